/*
 * Base for queued tasks that publish a JSON payload, with a weight, to a chosen set of ad
 * sessions.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class AbstractSessionTask extends CallbackTask {
    protected final JSONObject payload;
    protected final HashSet<String> sessionIds;
    protected final double weight;

    public AbstractSessionTask(CallbackTask.DataProvider dataProvider, HashSet<String> sessions, JSONObject payload, double weight) {
        super(dataProvider);
        // Copies the set so later changes to the caller's set do not change which sessions this
        // task targets.
        this.sessionIds = new HashSet<>(sessions);
        this.payload = payload;
        this.weight = weight;
    }
}
