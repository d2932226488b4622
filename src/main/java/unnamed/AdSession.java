/*
 * Ties one ad's WebView, its main view and any extra views to a measurement session with a random
 * id. The constructor makes the state publisher for the WebView and adds the session to
 * AdSessionManager. start and finish then move the session into and out of that manager's running
 * and held lists.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One ad's measurement session. Made with the ad's WebView, which receives the published state; it
 * joins AdSessionManager at once, runs from start() and is gone after finish(). It is trackable once
 * its main view is registered; further views (e.g. a close button over the ad) are added apart.
 */
public class AdSession {
    /**
     * A new random UUID for each session, fixed for its whole life.
     */
    private final String adSessionId = UUID.randomUUID().toString();
    private final AdSessionStatePublisher publisher;
    private ViewReference adView;
    private final ArrayList<ViewReference> viewRefs = new ArrayList<>();

    public AdSession(WebView adWebView) {
        this.publisher = new AdSessionStatePublisher(adWebView);
        // Added at construction, so a session is held even if start is never called.
        AdSessionManager.getInstance().add(this);
    }

    public void registerAdView(View view) {
        // A later call replaces the earlier main view.
        this.adView = new ViewReference(view);
    }

    public void addFriendlyView(View view) {
        // Views are only ever added, and getViewRefs returns the live list.
        this.viewRefs.add(new ViewReference(view));
    }

    public void start() {
        AdSessionManager.getInstance().start(this);
    }

    public void finish() {
        AdSessionManager.getInstance().finish(this);
    }

    public String getAdSessionId() {
        return this.adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return this.publisher;
    }

    public List<ViewReference> getViewRefs() {
        return this.viewRefs;
    }

    // Null when no view was registered or the registered one is gone.
    public View getView() {
        return this.adView == null ? null : this.adView.get();
    }

    public boolean isTrackable() {
        // True once a main view was registered, even if getView now gives null.
        return this.adView != null;
    }
}
