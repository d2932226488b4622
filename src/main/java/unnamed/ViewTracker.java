/*
 * Collects, for one pass, which running ad sessions have a visible, focused view, and indexes
 * their ids by view. reset clears all state, collectSessions fills it, and callers then read each
 * view's type and pop its session ids; markObstructed changes how non-parent views are classed
 * until the next reset.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class ViewTracker {
    /**
     * Set by markObstructed and cleared only by reset.
     */
    private boolean obstructed;
    private final HashMap<View, String> viewSessionIds = new HashMap<>();
    private final HashMap<View, ArrayList<String>> viewSessionLists = new HashMap<>();
    /**
     * Every view on a chain that passed, including the session view itself.
     */
    private final HashSet<View> parentViews = new HashSet<>();
    private final HashSet<String> trackedSessionIds = new HashSet<>();
    /**
     * Trackable sessions with no view, or with an unfocused or hidden chain.
     */
    private final HashSet<String> failedSessionIds = new HashSet<>();

    private void addSessionToView(View view, AdSession session) {
        ArrayList<String> list = this.viewSessionLists.get(view);
        if (list == null) {
            list = new ArrayList<>();
            this.viewSessionLists.put(view, list);
        }
        // Ids are appended in session order; if several references of one session point to the
        // same view, its id is added once per reference.
        list.add(session.getAdSessionId());
    }

    private void addSessionToViews(AdSession session) {
        for (ViewReference ref : session.getViewRefs()) {
            View view = ref.get();
            // References whose view is gone are skipped.
            if (view != null) {
                addSessionToView(view, session);
            }
        }
    }

    // Walks up the parent chain; every ancestor must be visible for the view to count.
    private boolean isViewChainVisible(View view) {
        // A view whose window lacks focus fails before any ancestor is checked.
        if (!view.hasWindowFocus()) {
            return false;
        }
        HashSet<View> walked = new HashSet<>();
        View current = view;
        while (current != null) {
            if (!ViewUtils.isVisible(current)) {
                return false;
            }
            walked.add(current);
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        // Added only after the whole chain passes, so a failed walk leaves parentViews unchanged;
        // a view inside a FrameLayout inside the root view adds all three.
        this.parentViews.addAll(walked);
        return true;
    }

    public String popSessionId(View view) {
        if (this.viewSessionIds.size() == 0) {
            return null;
        }
        // Removing the entry makes a second call for the same view return null.
        String id = this.viewSessionIds.get(view);
        if (id != null) {
            this.viewSessionIds.remove(view);
        }
        return id;
    }

    public HashSet<String> getTrackedSessionIds() {
        return this.trackedSessionIds;
    }

    public ArrayList<String> popSessionIdList(View view) {
        if (this.viewSessionLists.size() == 0) {
            return null;
        }
        ArrayList<String> ids = this.viewSessionLists.get(view);
        if (ids != null) {
            this.viewSessionLists.remove(view);
            // Sorted in place, so the returned list is the same object that was stored.
            Collections.sort(ids);
        }
        return ids;
    }

    public HashSet<String> getFailedSessionIds() {
        return this.failedSessionIds;
    }

    public com.iab.omid.library.mintegral.walking.c getViewType(View view) {
        // Parent membership is checked first, so a parent view stays PARENT_VIEW even after
        // markObstructed.
        return this.parentViews.contains(view) ? com.iab.omid.library.mintegral.walking.c.PARENT_VIEW : this.obstructed ? com.iab.omid.library.mintegral.walking.c.OBSTRUCTION_VIEW : com.iab.omid.library.mintegral.walking.c.UNDERLYING_VIEW;
    }

    public void collectSessions() {
        AdSessionManager manager = AdSessionManager.getInstance();
        if (manager != null) {
            for (AdSession session : manager.getRunningSessions()) {
                View view = session.getView();
                // Sessions that are not trackable land in neither the tracked nor the failed set.
                if (session.isTrackable()) {
                    if (view == null || !isViewChainVisible(view)) {
                        this.failedSessionIds.add(session.getAdSessionId());
                    } else {
                        this.trackedSessionIds.add(session.getAdSessionId());
                        // If two sessions share a view, the later one's id replaces the earlier
                        // one here.
                        this.viewSessionIds.put(view, session.getAdSessionId());
                        addSessionToViews(session);
                    }
                }
            }
        }
    }

    public void reset() {
        this.viewSessionIds.clear();
        this.viewSessionLists.clear();
        this.parentViews.clear();
        this.trackedSessionIds.clear();
        this.failedSessionIds.clear();
        this.obstructed = false;
    }

    public void markObstructed() {
        this.obstructed = true;
    }
}
