/*
 * Queued task that clears the provider's stored payload on the worker thread, so the next checked
 * event is compared against no stored payload.
 */
package unnamed;

public class ResetDataTask extends CallbackTask {
    public ResetDataTask(CallbackTask.DataProvider dataProvider) {
        super(dataProvider);
    }

    protected String runTask(Object... params) {
        this.dataProvider.setData(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runTask(params);
    }
}
