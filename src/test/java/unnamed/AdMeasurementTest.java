/*
 * Exercises the ad-measurement classes under Robolectric: event delivery through TaskLauncher and
 * TaskQueue, session sorting by ViewTracker, and script insertion by ScriptInjector. Every session
 * gets a WebView whose evaluateJavascript only appends "name:script" to log, so a test can compare
 * the exact scripts each session received and their order. Sessions are reached later through the
 * AdSessionManager singleton, which outlives a test instance, so the @After method finishes them
 * all before the next test collects sessions.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.iab.omid.library.mintegral.walking.c;

@RunWith(RobolectricTestRunner.class)
public class AdMeasurementTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own created, started and
     * resumed Activity and an empty log.
     */
    private final ActivityController<Activity> ctl = Robolectric.buildActivity(Activity.class).setup();
    private final Activity act = ctl.get();
    private final List<String> log = new ArrayList<>();

    @After
    public void finishSessions() {
        // The copy lets finish() alter the manager's collection without breaking this loop.
        for (AdSession s : new ArrayList<>(AdSessionManager.getInstance().getAdSessions())) {
            s.finish();
        }
    }

    private AdSession session(String name, View view, View friend) {
        AdSession s = new AdSession(new WebView(act) {
            @Override
            public void evaluateJavascript(String js, ValueCallback<String> cb) {
                log.add(name + ":" + js);
            }
        });
        if (view != null) s.registerAdView(view);
        if (friend != null) s.addFriendlyView(friend);
        s.start();
        return s;
    }

    /**
     * Order is lost and repeats collapse, which matches the id sets the launcher takes and the
     * tracker returns.
     */
    private static HashSet<String> ids(AdSession... ss) {
        HashSet<String> set = new HashSet<>();
        for (AdSession s : ss) set.add(s.getAdSessionId());
        return set;
    }

    @Test
    public void publishesInQueueOrderSkippingRepeats() throws Exception {
        AdSession a = session("A", null, null), b = session("B", null, null);
        TaskLauncher launcher = new TaskLauncher(new TaskQueue());
        // Expected trace: A's session event at 0.5, the first publish to A and B, nothing for the
        // key-reordered repeat, B's session event at 2, the changed y to A, then after clearData
        // the same y to B. So repeats are judged by JSON content whatever the key order, clearData
        // forgets what was sent, and the double argument prints as 1.0 and 2.0.
        launcher.startSessionEvent(new JSONObject("{\"s\":1}"), ids(a), 0.5);
        launcher.startPublishEvent(new JSONObject("{\"x\":1,\"y\":[2]}"), ids(a, b), 1);
        launcher.startPublishEvent(new JSONObject("{\"y\":[2],\"x\":1}"), ids(a), 1); // repeat
        launcher.startSessionEvent(new JSONObject("{\"s\":1}"), ids(b), 2);
        launcher.startPublishEvent(new JSONObject("{\"x\":1,\"y\":[3]}"), ids(a), 1);
        launcher.clearData();
        launcher.startPublishEvent(new JSONObject("{\"x\":1,\"y\":[3]}"), ids(b), 1);
        // Gives posted work time to run: for up to 10 s the main looper is idled every 5 ms until
        // six scripts are logged, and the exact comparison below then fails on any missing entry.
        for (long end = System.currentTimeMillis() + 10000; log.size() < 6 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList("A:adSessionBridge.sendEvent({\"s\":1},0.5)",
                "A:adSessionBridge.sendCheckedEvent({\"x\":1,\"y\":[2]},1.0)",
                "B:adSessionBridge.sendCheckedEvent({\"x\":1,\"y\":[2]},1.0)",
                "B:adSessionBridge.sendEvent({\"s\":1},2.0)",
                "A:adSessionBridge.sendCheckedEvent({\"x\":1,\"y\":[3]},1.0)",
                "B:adSessionBridge.sendCheckedEvent({\"x\":1,\"y\":[3]},1.0)"), log);
    }

    @Test
    public void tracksSessionsByViewVisibility() {
        FrameLayout root = new FrameLayout(act), hidden = new FrameLayout(act);
        View ad1 = new View(act), ad2 = new View(act), ad3 = new View(act), friend = new View(act);
        hidden.addView(ad2);
        hidden.setVisibility(View.INVISIBLE);
        root.addView(ad1);
        root.addView(ad3);
        root.addView(friend);
        root.addView(hidden);
        act.setContentView(root);
        ctl.windowFocusChanged(true);
        AdSession s1 = session("1", ad1, friend), s3 = session("3", ad3, friend);
        AdSession s2 = session("2", ad2, null), detached = session("d", new View(act), null);
        session("n", null, null); // not trackable
        // Finished at once, so it lands in neither set even though ad1 is visible.
        session("f", ad1, null).finish();
        new AdSession(null).registerAdView(ad1); // never started
        ViewTracker tracker = new ViewTracker();
        tracker.collectSessions();
        // Only started, unfinished sessions with an ad view count: ad1 and ad3 are tracked, while
        // ad2 under the invisible parent and the view never added to a layout are failed.
        assertEquals(ids(s1, s3), tracker.getTrackedSessionIds());
        assertEquals(ids(s2, detached), tracker.getFailedSessionIds());
        // Ad views and their ancestors are PARENT_VIEW; hidden only holds a failed session's view,
        // so like friend it is UNDERLYING_VIEW, the type also given for views the tracker does not
        // know.
        assertEquals(c.PARENT_VIEW, tracker.getViewType(ad1));
        assertEquals(c.PARENT_VIEW, tracker.getViewType(root));
        assertEquals(c.UNDERLYING_VIEW, tracker.getViewType(hidden));
        assertEquals(c.UNDERLYING_VIEW, tracker.getViewType(friend));
        assertEquals(s1.getAdSessionId(), tracker.popSessionId(ad1));
        assertNull(tracker.popSessionId(ad1));
        List<String> both = new ArrayList<>(ids(s1, s3));
        Collections.sort(both);
        // Popping consumes the entry; the list holds every session that named friend, in sorted
        // order.
        assertEquals(both, tracker.popSessionIdList(friend));
        assertNull(tracker.popSessionIdList(friend));
        // friend becomes OBSTRUCTION_VIEW although its list was already popped, while ad views
        // stay PARENT_VIEW.
        tracker.markObstructed();
        assertEquals(c.OBSTRUCTION_VIEW, tracker.getViewType(friend));
        assertEquals(c.PARENT_VIEW, tracker.getViewType(ad1));
        // reset drops both sets and every view entry, so ad1 falls back to UNDERLYING_VIEW and
        // ad3, never popped, now pops null.
        tracker.reset();
        assertTrue(tracker.getTrackedSessionIds().isEmpty() && tracker.getFailedSessionIds().isEmpty());
        assertEquals(c.UNDERLYING_VIEW, tracker.getViewType(ad1));
        assertNull(tracker.popSessionId(ad3));
    }

    @Test
    public void injectsScriptElement() {
        // Expected placement: right after an opening head tag matched case-insensitively with its
        // attributes kept, else right after the opening html tag (header does not count as head,
        // the doctype stays first), else at the very start.
        String js = "<script type=\"text/javascript\">go()</script>";
        assertEquals("<html><HEAD id=\"h\">" + js + "<title>t</title></HEAD></html>",
                ScriptInjector.injectScriptContentIntoHtml("<html><HEAD id=\"h\"><title>t</title></HEAD></html>", "go()"));
        assertEquals("<!DOCTYPE html><html lang=\"en\">" + js + "<header></header></html>",
                ScriptInjector.injectScriptContentIntoHtml("<!DOCTYPE html><html lang=\"en\"><header></header></html>", "go()"));
        assertEquals(js + "<p>x</p>", ScriptInjector.injectScriptContentIntoHtml("<p>x</p>", "go()"));
    }
}
