/*
 * Publishes a payload to matching ad sessions only when it differs from the payload stored in the
 * data provider. doInBackground compares and stores on the worker thread, then deliverResult on
 * the main thread publishes a non-empty result through sendCheckedEvent and finally notifies the
 * listener.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public class CheckedEventTask extends AbstractSessionTask {
    public CheckedEventTask(CallbackTask.DataProvider dataProvider, HashSet<String> sessions, JSONObject payload, double weight) {
        super(dataProvider, sessions, payload, weight);
    }

    private void publishCheckedEvent(String payload) {
        AdSessionManager manager = AdSessionManager.getInstance();
        if (manager != null) {
            Iterator<AdSession> it = manager.getAdSessions().iterator();
            while (it.hasNext()) {
                AdSession session = it.next();
                // Only sessions whose id was in the set given at construction receive the event.
                if (this.sessionIds.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().sendCheckedEvent(payload, this.weight);
                }
            }
        }
    }

    // Only publishes when the payload differs from the last stored one.
    protected String runChecked(Object... params) {
        // Example: the same payload sent twice in a row is stored the first time and yields null
        // the second, so it is not published again.
        if (JsonUtils.isSame(this.payload, this.dataProvider.getData())) {
            return null;
        }
        this.dataProvider.setData(this.payload);
        return this.payload.toString();
    }

    @Override
    protected void deliverResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            publishCheckedEvent(result);
        }
        // Called even when nothing was published, so the queue still moves on to its next task.
        super.deliverResult(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runChecked(params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((String) obj);
    }
}
