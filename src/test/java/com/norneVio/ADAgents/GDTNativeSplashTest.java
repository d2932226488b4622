/*
 * Robolectric tests for GDTNativeSplash, which shows a native ad as an overlay in the host window,
 * and GDTNativeSplashActivity, which shows it full screen and then starts the main activity.
 * Before each open, NativeAD is given ads or errors per app id and position with putAds and
 * putError; image URLs under IMG are fetched from StandInServer, and the asserted bitmap sizes
 * follow the WxH in the path. Each ADParam gets a listener that records status changes as their
 * value and report callbacks as tj plus the result, so each test compares the whole event sequence
 * as one string. until polls the main looper until a condition holds.
 */
package com.norneVio.ADAgents;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.libVigame.VigameLoader;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.qq.e.R;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GDTNativeSplashTest {
    private static final String IMG = "https://cfg.example/adimg/";
    private Activity host;

    @Before
    public void setUp() throws Exception {
        standin.StandInServer.start();
        host = Robolectric.setupActivity(Activity.class);
        VigameLoader.mActivity = host;
        // Sets Activity as the class the splash activity starts when it ends; the activity tests
        // check that class.
        SplashManager.getInstance().setMainActivity(Activity.class);
    }

    private static ADParam param(final List<Object> ev) {
        ADParam p = new ADParam();
        ADManager.getInstance().setListener(p, new ADManager.ADListener() {
            // Status values go in as numbers and reports as tj plus their result; the step
            // argument is ignored.
            public void onStatusChanged(ADParam p) { ev.add(p.getStatus()); }
            public void onADTJ(ADParam p, int step, int result) { ev.add("tj" + result); }
        });
        return p;
    }

    private static NativeADDataRef ad(String img) {
        return new NativeADDataRef("Title", "Desc", img, new ArrayList<String>());
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep and a looper idle, about 10 s; it returns without
        // failing on a timeout, so the assert that follows catches it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void overlayShowsAdAndSkipEndsWithSuccess() throws Exception {
        BitmapDrawable layer = new BitmapDrawable(Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888));
        // An adaptive icon with bitmap layers; the splash turns it into a bitmap, and the assert
        // expects width 8 from these 12x12 layers.
        shadowOf(host.getPackageManager()).setApplicationIcon(host.getPackageName(), new AdaptiveIconDrawable(layer, layer));
        NativeADDataRef ad = ad(IMG + "40x60/00ff00.png");
        NativeAD.putAds("a1", "p1", Arrays.asList(ad));
        List<Object> ev = new ArrayList<>();
        GDTNativeSplash splash = new GDTNativeSplash();
        splash.openSplash("a1", "p1", param(ev));
        View root = splash.rootView;
        // The overlay is added into the host's own decor view, not a separate window.
        assertSame(host.getWindow().getDecorView(), root.getRootView());
        // The exposure count rises only after the ad is shown, which comes after its image is
        // fetched.
        until(() -> ad.getExposureCount() > 0);
        ImageView img = root.findViewById(R.id.img_vertical_big);
        assertEquals(60, ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight());
        ImageView icon = root.findViewById(R.id.img_app_icon);
        assertEquals(8, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        // A click on the root counts as an ad click, while the countdown view acts as skip and
        // detaches the overlay.
        root.performClick();
        assertEquals(1, ad.getClickCount());
        root.findViewById(R.id.countDownView).performClick();
        assertNull(root.getParent());
        // One report with result 1, then statuses 3 and 5 when the skip ends the splash.
        assertEquals("[tj1, 3, 5]", ev.toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void fetchedAdEndsAtCountdownAndRefusesSecond() {
        List<Object> ev = new ArrayList<>();
        List<Object> ev2 = new ArrayList<>();
        Bitmap bmp = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        GDTNativeSplash splash = new GDTNativeSplash();
        splash.openSplah(ad(null), param(ev), bmp);
        View root = splash.rootView;
        ImageView img = root.findViewById(R.id.img_landscape_big);
        assertSame(bmp, ((BitmapDrawable) img.getDrawable()).getBitmap());
        // A second open while one is showing fails at once with 4, 5 and leaves the first overlay
        // in place.
        splash.openSplah(ad(null), param(ev2), bmp);
        assertEquals("[4, 5]", ev2.toString());
        assertSame(root, splash.rootView);
        // Six seconds of looper time run out the countdown, which ends the splash the same way a
        // skip does.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(root.getParent());
        assertEquals("[3, 5]", ev.toString());
    }

    @Test
    public void overlayFailuresEndWithFailure() throws Exception {
        NativeAD.putError("a3", "err", new AdError(1, "broken"));
        NativeAD.putAds("a3", "img", Arrays.asList(ad(IMG + "missing")));
        // none has nothing queued, err returns an AdError, and img has an ad whose image fails to
        // load; the first two record tj0, while the image failure records no report.
        String[] pos = {"none", "err", "img"};
        String[] want = {"[tj0, 2, 4, 5]", "[tj0, 2, 4, 5]", "[4, 5]"};
        for (int i = 0; i < pos.length; i++) {
            List<Object> ev = new ArrayList<>();
            GDTNativeSplash splash = new GDTNativeSplash();
            splash.openSplash("a3", pos[i], param(ev));
            View root = splash.rootView;
            // Each failure detaches the overlay on its own, so the wait ends when it has no
            // parent.
            until(() -> root.getParent() == null);
            assertEquals(want[i], ev.toString());
        }
    }

    @Test
    public void answersAfterSkipOrSecondOpenChangeNothing() throws Exception {
        NativeAD.putAds("a6", "p6", Arrays.asList(ad(IMG + "40x60/00ff00.png")));
        // p6 answers with an ad and none with nothing; in both cases the skip comes before the
        // answer.
        String[] pos = {"p6", "none"};
        String[] want = {"[3, 5, tj1]", "[3, 5, tj0, 2]"};
        for (int i = 0; i < pos.length; i++) {
            List<Object> ev = new ArrayList<>();
            List<Object> ev2 = new ArrayList<>();
            GDTNativeSplash splash = new GDTNativeSplash();
            splash.openSplash("a6", pos[i], param(ev));
            View root = splash.rootView;
            splash.openSplash("a6", "p6", param(ev2));
            assertEquals("[4, 5]", ev2.toString());
            root.findViewById(R.id.countDownView).performClick(); // before the ad answers
            assertNull(root.getParent());
            // A late answer still adds its report, tj1 or tj0, and a late failure also adds its 2,
            // but 3, 5 do not repeat and the overlay stays detached.
            until(() -> ev.size() > 2);
            assertEquals(want[i], ev.toString());
        }
    }

    private ActivityController<GDTNativeSplashActivity> build(String appid, String code, ADParam p) {
        // Passes the app id, position code and ADParam to the activity as intent extras.
        Intent i = new Intent(host, GDTNativeSplashActivity.class)
                .putExtra("appid", appid).putExtra("code", code).putExtra("adparam", p);
        return Robolectric.buildActivity(GDTNativeSplashActivity.class, i);
    }

    @Test
    public void activityShowsAdAndEntersMainOnce() throws Exception {
        NativeADDataRef ad = ad(IMG + "30x20/ff0000.png");
        NativeAD.putAds("a4", "p4", Arrays.asList(ad));
        List<Object> ev = new ArrayList<>();
        GDTNativeSplashActivity a = build("a4", "p4", param(ev)).setup().get();
        ImageView img = a.findViewById(R.id.img_ad);
        // The image arrives in the background, so the test waits until a drawable is set.
        until(() -> img.getDrawable() != null);
        assertEquals(20, ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight());
        assertEquals("Title", a.tittle.getText().toString());
        assertEquals("Desc", a.desc.getText().toString());
        assertEquals(1, ad.getExposureCount());
        a.fullscreenView.performClick();
        assertEquals(1, ad.getClickCount());
        // Back is consumed, returning true, yet the activity keeps running until the countdown
        // ends.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
        // After the six-second countdown the activity finishes and starts the main activity set in
        // setUp.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(a.isFinishing());
        assertEquals(Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.count_down_view.performClick();
        // A skip after finishing starts nothing more, so the main activity starts only once.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("[1, 3, tj1, 5]", ev.toString());
    }

    @Test
    public void activityFailuresEnterMainAtOnce() {
        NativeAD.putError("a5", "err", new AdError(2, "broken"));
        NativeAD.putAds("a5", "ok", Arrays.asList(ad(null)));
        // Cases: an empty app id, a null code, nothing queued, an AdError, and two with a skip;
        // three-element cases run create only, so the skip comes before the rest of setup.
        String[][] cases = {{"", "p5"}, {"a5", null}, {"a5", "none"}, {"a5", "err"}, {"a5", "err", "skip"}, {"a5", "ok", "skip"}};
        for (String[] c : cases) {
            List<Object> ev = new ArrayList<>();
            ActivityController<GDTNativeSplashActivity> ac = build(c[0], c[1], param(ev));
            GDTNativeSplashActivity a = (c.length > 2 ? ac.create() : ac.setup()).get();
            if (c.length > 2) {
                a.count_down_view.performClick(); // before the ad answers
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6)); // the countdown would end too
            assertTrue(a.isFinishing());
            // Exactly one start: the second poll finds nothing, so the countdown that runs out
            // later does not start the main activity again.
            assertNotNull(shadowOf(a).getNextStartedActivity());
            assertNull(shadowOf(a).getNextStartedActivity());
            // Every case, even the good ad skipped early, records only 4 then 5.
            assertEquals("[4, 5]", ev.toString());
        }
    }
}
