/*
 * Publishes its payload to matching ad sessions every time it runs, without comparing against or
 * updating the provider's stored payload as CheckedEventTask does.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public class SessionEventTask extends AbstractSessionTask {
    public SessionEventTask(CallbackTask.DataProvider dataProvider, HashSet<String> sessions, JSONObject payload, double weight) {
        super(dataProvider, sessions, payload, weight);
    }

    private void publishEvent(String payload) {
        AdSessionManager manager = AdSessionManager.getInstance();
        if (manager != null) {
            Iterator<AdSession> it = manager.getAdSessions().iterator();
            while (it.hasNext()) {
                AdSession session = it.next();
                if (this.sessionIds.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().sendEvent(payload, this.weight);
                }
            }
        }
    }

    protected String toJsonString(Object... params) {
        return this.payload.toString();
    }

    @Override
    protected void deliverResult(String result) {
        // Runs on the main thread after doInBackground: sendEvent goes to each session from the
        // manager whose id is in sessionIds, then the listener is told so the queue continues.
        publishEvent(result);
        super.deliverResult(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return toJsonString(params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((String) obj);
    }
}
