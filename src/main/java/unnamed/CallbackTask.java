/*
 * AsyncTask base whose result reaches deliverResult on the main thread; the default deliverResult
 * ignores the result and only tells the listener the task finished, and subclasses call it after
 * their own handling.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class CallbackTask extends AsyncTask {
    private TaskListener listener;
    protected final DataProvider dataProvider;

    public interface DataProvider {
        JSONObject getData();

        void setData(JSONObject data);
    }

    public interface TaskListener {
        void onTaskFinished(CallbackTask task);
    }

    public CallbackTask(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    protected void deliverResult(String result) {
        if (this.listener != null) {
            this.listener.onTaskFinished(this);
        }
    }

    /**
     * Runs on the given executor instead of AsyncTask's default one; TaskQueue passes its
     * single-thread executor.
     */
    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    @Override
    protected void onPostExecute(Object obj) {
        // The cast requires doInBackground to return a String or null.
        deliverResult((String) obj);
    }
}
