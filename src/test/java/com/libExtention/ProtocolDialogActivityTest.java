/*
 * Robolectric tests for the user-agreement flow, the document web-view dialog and LightningView's
 * sweep animation. open asks ProtocolUtil to show the agreement, takes the intent it started on
 * the host, builds that ProtocolDialogActivity and checks that its dialog is showing; click
 * presses a dialog view by id and drains the main looper. The agreement test checks that close
 * hides the dialog with no answer, that a decline answers and finishes but the agreement is asked
 * again, and that an agree is remembered so later requests are answered without a new activity.
 */
package com.libExtention;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.webkit.WebView;

import com.google.extra.GameHelper;
import com.libExtention.View.LightningView;
import com.libVigame.VigameLoader;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogActivityTest {
    private Activity host;
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each answer in order, so the asserts check both the count and the sequence.
     */
    private final ProtocolUtil.ProtocolCallback callback = new ProtocolUtil.ProtocolCallback() {
        public void onUserAgree() { calls.add("agree"); }
        public void onUserDecline() { calls.add("decline"); }
    };

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        VigameLoader.mActivity = host;
    }

    private ProtocolDialogActivity open() {
        ProtocolUtil.getInstance(host).showProtocol(host, callback);
        // getNextStartedActivity pops the intent, so each open takes only the start it caused.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), intent.getComponent().getClassName());
        ProtocolDialogActivity activity = Robolectric.buildActivity(ProtocolDialogActivity.class, intent).setup().get();
        assertTrue(ProtocolDialogActivity.getDialog(activity).isShowing());
        return activity;
    }

    private static void click(ProtocolDialogActivity activity, int id) {
        ProtocolDialogActivity.getDialog(activity).findViewById(id).performClick();
        // Idling lets click handling that was posted to the main looper finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loadedUrl(AlertDialog dialog) {
        // The dialog's custom view must be a WebView or the cast fails; the shadow reports the
        // last URL it was told to load.
        return shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl();
    }

    @Test
    public void agreementDialog() {
        ProtocolDialogActivity activity = open();
        // The privacy-policy link opens its document in a separate alert dialog, which the next
        // line reads.
        click(activity, R.id.protocol_privacy_policy);
        assertEquals("http://docs.example/pro/statement.html?t=null", loadedUrl(ShadowAlertDialog.getLatestAlertDialog()));
        click(activity, R.id.protocol_close);
        assertFalse(ProtocolDialogActivity.getDialog(activity).isShowing());
        // Close only hides the dialog: no callback runs and the activity stays open.
        assertFalse(activity.isFinishing());
        assertTrue(calls.isEmpty());

        activity = open();
        click(activity, R.id.protocol_decline);
        assertEquals("[decline]", calls.toString());
        // A decline reports once and finishes the dialog activity.
        assertTrue(activity.isFinishing());

        activity = open(); // a decline is asked again
        click(activity, R.id.protocol_agree);
        assertEquals("[decline, agree]", calls.toString());
        assertFalse(ProtocolDialogActivity.getDialog(activity).isShowing());
        assertTrue(activity.isFinishing());
        // Same host and same ProtocolUtil instance, so the agreement is remembered: no activity
        // starts and agree is reported at once, in this call.
        ProtocolUtil.getInstance(host).showProtocol(host, callback); // agreed before: answered at once
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("[decline, agree, agree]", calls.toString());
    }

    @Test
    public void documentWebView() {
        GameHelper.getInstance().openDialogWebView("http://docs.example/a.html", "Doc", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Doc", shadowOf(dialog).getTitle().toString());
        assertEquals("http://docs.example/a.html", loadedUrl(dialog));
        // The negative button closes the dialog; idling lets the dismissal run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lightningSweep() {
        // The animator exists before the view is attached, so the listener is in place before any
        // start.
        LightningView view = new LightningView(host);
        List<Animator> started = new ArrayList<>();
        LightningView.getAnimator(view).addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) { started.add(animator); }
        });
        host.setContentView(view);
        // Attaching alone does not start the sweep; it starts only once the main looper runs.
        assertTrue(started.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, started.size());
        // Pins the animation at 75% to check the shader's translation at that point.
        LightningView.getAnimator(view).setCurrentFraction(0.75f);
        float[] values = new float[9];
        Matrix local = new Matrix();
        LightningView.getShader(view).getLocalMatrix(local);
        local.getValues(values);
        // Makes sure layout happened; with zero size the checks below would pass trivially.
        assertTrue(view.getWidth() > 0);
        // Expected X is the full width and expected Y is 0.75 of the height, within 0.01.
        assertEquals(view.getWidth(), values[Matrix.MTRANS_X], 0.01f);
        assertEquals(view.getHeight() * 0.75f, values[Matrix.MTRANS_Y], 0.01f);
    }
}
