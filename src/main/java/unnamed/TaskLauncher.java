/*
 * DataProvider that keeps the last checked payload and turns each request into a task on the
 * shared TaskQueue, so resets, checked events and session events run one after another in the
 * order requested.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public class TaskLauncher implements CallbackTask.DataProvider {
    private JSONObject data;
    private final TaskQueue queue;

    public TaskLauncher(TaskQueue queue) {
        this.queue = queue;
    }

    public void clearData() {
        this.queue.enqueue(new ResetDataTask(this));
    }

    @Override
    @VisibleForTesting
    public void setData(JSONObject data) {
        this.data = data;
    }

    public void startPublishEvent(JSONObject payload, HashSet<String> sessions, double weight) {
        this.queue.enqueue(new CheckedEventTask(this, sessions, payload, weight));
    }

    @Override
    @VisibleForTesting
    public JSONObject getData() {
        return this.data;
    }

    /**
     * Session events never read or write data, so they neither update nor depend on the stored
     * checked payload.
     */
    public void startSessionEvent(JSONObject payload, HashSet<String> sessions, double weight) {
        this.queue.enqueue(new SessionEventTask(this, sessions, payload, weight));
    }
}
