/*
 * Tests AliPayAgent end to end in Robolectric. Each test starts StandInServer, builds a host
 * activity and sets its appid metadata, then pays and checks what the agent writes back into the
 * same PayParams: result code, reason, fee code, description and the toast. pay clears the
 * finished list, calls the agent and idles the main looper until the result listener fires, so
 * results posted to the main thread are seen. One test covers success; the other walks through the
 * failure codes.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.extra.platform.Utils;
import com.libVigame.VigameLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.PayParams;

@RunWith(RobolectricTestRunner.class)
public class AliPayAgentTest {
    private Activity activity;
    private final List<PayParams> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standin.StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Points the shared static at this test's new activity, so it never keeps one from an
        // earlier test.
        VigameLoader.mActivity = activity;
        setAppId("2021000100");
    }

    /**
     * A null appid leaves the bundle empty; the last case of payErrorPaths uses that.
     */
    private void setAppId(String appid) {
        Bundle metaData = new Bundle();
        if (appid != null) {
            metaData.putString("appid", appid);
        }
        // Replaces the whole metaData bundle, so keys set earlier are dropped.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    }

    private AliPayAgent newAgent() {
        AliPayAgent agent = new AliPayAgent();
        // Every result the agent reports is added to finished; pay clears the list before each
        // call.
        agent.setPayResultListener(finished::add);
        return agent;
    }

    /** Pays and waits (up to ~10 s) until the agent hands the params back. */
    private PayParams pay(AliPayAgent agent, int payId, int payPrice) throws InterruptedException {
        PayParams params = new PayParams();
        params.setPayId(payId);
        params.setPayPrice(payPrice);
        params.setTradeId("T" + payId + "-" + payPrice);
        finished.clear();
        agent.pay(activity, params);
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, because posted results
        // run only when the looper is idled.
        for (int i = 0; i < 1000 && finished.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one report, and it is the object passed in, so the agent writes into the
        // caller's PayParams.
        assertEquals(1, finished.size());
        assertSame(params, finished.get(0));
        return params;
    }

    @Test
    public void paysThroughAlipay() throws Exception {
        AliPayAgent agent = newAgent();
        assertTrue(agent.init(activity));
        // Called before the only pay in this file that expects success.
        PayTask.answerPaidOnce();
        PayParams params = pay(agent, 2, 600);
        assertEquals(0, params.getPayResult());
        assertEquals("支付成功", params.getReason());
        // Fee point id 2 at price 600 gives this code; the description is the app name, a hyphen
        // and the fee point's text.
        assertEquals("ali_002", params.getPayCode());
        assertEquals(Utils.getAppName() + "-60 Gems", params.getPayDesc());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payErrorPaths() throws Exception {
        // a fee file the host lacks: init fails
        AliPayAgent noFile = new AliPayAgent() {
            @Override
            public String getFeeInfoFileName() {
                return "feedata_none.xml";
            }
        };
        assertFalse(noFile.init(activity));
        assertFalse(noFile.isInited());

        // not initialised: -2, and init starts
        AliPayAgent agent = newAgent();
        // A pay before init reports -2, and the next assert shows it has started init.
        assertEquals(-2, pay(agent, 2, 600).getPayResult());
        assertTrue(agent.isInited());

        // no fee point with that id and price: -3
        assertEquals(-3, pay(agent, 2, 601).getPayResult());

        // Alipay answers unpaid: 1 with the reason, told to the player
        PayParams unpaid = pay(agent, 1, 100);
        assertEquals(1, unpaid.getPayResult());
        assertEquals("支付失败", unpaid.getReason());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // the sign server answers nothing for a host without an appid: 1 with AliPayTask's reason
        setAppId(null);
        PayParams unsigned = pay(agent, 1, 100);
        assertEquals(1, unsigned.getPayResult());
        assertEquals("支付失败，获取支付信息错误，请稍后再试！", unsigned.getReason());
    }
}
