/*
 * Tests WeChat login, sharing and payment under Robolectric, with the test acting as WeChat
 * itself. installWeChat registers a package that passes the OpenSDK's checks, sent() takes the
 * Intent the OpenSDK starts toward that package, and fromWeChat sends a response back through
 * MMessageActV2 to a host activity. Every callback result is appended to answers, and next() and
 * reason() take them in arrival order while the main looper is idled. setUp clears the
 * WeChatManager and WeChatPayManager singletons and runs init for game 1001, so each test starts
 * from a fresh configuration.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.lanreLio.PayAgents.WeChatAgent;
import com.libSocial.WeChat.WeChatSocialAgent;
import com.libVigame.VigameLoader;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private static final String WX = "com.tencent.mm";
    private Activity activity;
    /**
     * Shared by every callback in a test; an answer left unread shifts all later assertions by
     * one.
     */
    private final List<Object> answers = new ArrayList<>();
    private final WeChatSocialAgent social = new WeChatSocialAgent();

    @Before
    public void setUp() throws Exception {
        standin.StandInServer.start();
        // Cleared so the first pay in paysWithWeChatPay meets a manager that has not been
        // initialised.
        WeChatPayManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VigameLoader.mActivity = activity;
        initFor("1001");
    }

    /** A run of the game with this appid: its WeChat config is fetched. */
    private void initFor(String game) throws Exception {
        WeChatManager.instance = null;
        Bundle metaData = new Bundle();
        metaData.putString("appid", game);
        // Writes the "appid" meta-data straight into the package info the shadow package manager
        // serves for this app, so init reads the given game id.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        WeChatManager.getInstance().init(activity, answers::add);
        // Init's first answer must be true for every game id except "9999", for which it is false.
        assertEquals(!game.equals("9999"), next());
    }

    /** Plays WeChat's part: its package, signed as the OpenSDK checks. */
    private void installWeChat() throws Exception {
        // The expected signature sits in a private static field, read by reflection so the
        // installed package carries exactly what the OpenSDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = WX;
        wx.signatures = new Signature[] {new Signature((String) signature.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = WX;
        Bundle metaData = wx.applicationInfo.metaData = new Bundle();
        // The OpenSDK reads this value to judge which requests the installed WeChat supports; its
        // own Build.SDK_INT makes every request here count as supported.
        metaData.putInt(WX + ".BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        metaData.putString(WX + ".BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WX + ".PayEntry");
        shadowOf(activity.getPackageManager()).installPackage(wx);
    }

    private void await(BooleanSupplier done) throws Exception {
        // Up to 1000 passes of 10 ms, about 10 s, idling the main looper first so work posted to
        // it runs before each check.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private Object next() throws Exception {
        await(() -> !answers.isEmpty());
        // Oldest first, so answers are matched in the order the callbacks fired.
        return answers.remove(0);
    }

    private String reason() throws Exception {
        Object result = next();
        // Payment results arrive as PayParams and the others as BaseResult; any other type fails
        // with a ClassCastException.
        return result instanceof PayParams ? ((PayParams) result).getReason() : ((BaseResult) result).getReason();
    }

    /** The request the OpenSDK sent to WeChat. */
    private Bundle sent() throws Exception {
        // peekNextStartedActivity only looks; getNextStartedActivity then removes the Intent so
        // the next call sees the following request, and its extras hold the request as the OpenSDK
        // wrote it.
        await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WX, intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    /** WeChat's answer, as the host's wxapi entry activity receives it. */
    private Activity fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts the host's entry activity; that started Intent is then taken from the shadow
        // application and used to create a plain Activity, as the system would deliver it.
        MMessageActV2.send(activity, args);
        return Robolectric.buildActivity(Activity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).create().get();
    }

    /** WeChat answers the login request through the host's entry activity. */
    private Bundle answerLogin(int errCode, String code) throws Exception {
        // The login request is consumed first and handed back, so a caller can check it, e.g. its
        // scope.
        Bundle req = sent();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        new WeChatHelperFactory().createHelper().onCreate(fromWeChat(resp));
        return req;
    }

    @Test
    public void initHearsConfigOrFalse() throws Exception {
        assertEquals("wx5d1c0e2f3a4b6c7d", WeChatManager.APP_ID);
        // The Runnable given to init only records that it ran.
        social.init(activity, () -> answers.add("ran"));
        assertEquals("ran", next());
        initFor("9999");
    }

    @Test
    public void loginAndUserInfo() throws Exception {
        installWeChat();
        social.updateUserInfo(answers::add); // not logged in: logs in first, the user cancels
        // errCode -2 is the OpenSDK's user-cancel code; the request must ask for the
        // snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", answerLogin(-2, null).getString("_wxapi_sendauth_req_scope"));
        assertEquals("更新用户信息错误，登录失败", reason());

        social.login(answers::add);
        answerLogin(0, "code-1");
        AuthResponse auth = (AuthResponse) next();
        // A fresh code gives retCode 1 and an openid that the user info below must repeat.
        assertEquals(1, auth.getRetCode());
        String openid = auth.getWeChatLoginAccessTokenResult().openid;
        social.login(answers::add);
        // The same code again must fail with a reason naming the used code, since a WeChat
        // authorization code is good for one exchange only.
        answerLogin(0, "code-1");
        assertTrue(reason().contains("code been used"));

        // Now logged in: no login round trip is answered here, and the UserInfo arrives directly.
        social.updateUserInfo(answers::add);
        HashMap<String, String> user = new HashMap<>();
        ((UserInfo) next()).getHashMap(user);
        assertEquals("1", user.get("retCode"));
        assertEquals(openid, user.get("openid"));
        // an app bound to no open platform account gets no unionid
        assertTrue(new UserInfo().parse("{\"openid\":\"o1\",\"nickname\":\"P\",\"sex\":1,\"province\":\"\",\"city\":\"\",\"country\":\"CN\",\"headimgurl\":\"\"}"));
    }

    @Test
    public void sharesTextImageWebpageMiniProgram() throws Exception {
        installWeChat();
        // The 300×200 bitmap serves both as the shared image and as the thumbnail.
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        int scene = SendMessageToWX.Req.WXSceneSession;
        String url = "https://cfg.example/p";
        Runnable[] shares = {() -> social.shareText("Title", "Hello", scene, answers::add),
                () -> social.shareImage(image, "Title", "Look", scene, answers::add),
                () -> social.shareWebpage(url, "Title", "Read", image, scene, answers::add),
                () -> social.shareMiniProgram(url, "gh_0123", "pages/index", "Title", "Play", image, scene, answers::add)};
        String[] kinds = {"Text", "Image", "Webpage", "MiniProgram"};
        String[] reasons = {"分享成功", "分享取消", "分享失败", "分享成功"};
        for (int i = 0; i < 4; i++) {
            shares[i].run();
            // The identifier names the OpenSDK media class, so the first share must end in
            // WXTextObject.
            assertTrue(sent().getString("_wxobject_identifier_").endsWith("WX" + kinds[i] + "Object"));
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            // Codes 0, -2, -1 and 0 are the OpenSDK's success, user cancel and generic error,
            // matched in turn to the four expected reasons; the handler gets the response directly
            // rather than through an activity.
            resp.errCode = new int[] {0, -2, -1, 0}[i];
            new WeChatEventHandler().onResp(resp);
            assertEquals(reasons[i], reason());
        }
        shadowOf(activity.getPackageManager()).deletePackage(WX);
        shares[0].run();
        assertEquals("分享失败，微信未安装或尚未初始化", reason());
    }

    @Test
    public void paysWithWeChatPay() throws Exception {
        // Before any agent init the pay manager answers with a not-initialised failure.
        WeChatPayManager.getInstance().pay(100, "Gems", "", "T0", answers::add);
        assertEquals("微信支付失败，尚未初始化完成，请稍后再试！", reason());
        WeChatAgent agent = new WeChatAgent();
        agent.setPayResultListener(answers::add);
        agent.init(activity);
        // init completes later, so pay is only tried once isInited is true.
        await(agent::isInited);
        PayParams params = new PayParams();
        params.setPayId(1);
        params.setPayPrice(100);
        agent.pay(activity, params);
        assertEquals("微信尚未安装，无法支付！", reason());

        installWeChat();
        String[] reasons = {"微信支付成功", "微信支付失败", "微信支付取消"};
        // Each pass uses a new trade id, T0 to T2; errCode -i gives 0, -1 and -2 (success, generic
        // error, cancel), matched to the three reasons, and the pay result stored on params must
        // equal i.
        for (int i = 0; i < 3; i++) {
            params.setTradeId("T" + i);
            agent.pay(activity, params);
            // WeChat Pay prepay ids begin with "wx", so this checks the request carries one.
            assertTrue(sent().getString("_wxapi_payreq_prepayid").startsWith("wx"));
            PayResp resp = new PayResp();
            resp.errCode = -i;
            new WeChatPayActivityHandler().onCreate(fromWeChat(resp));
            assertEquals(reasons[i], reason());
            assertEquals(i, params.getPayResult());
        }

        // Re-init with game ids 1003 and 1002 must each give its own failure reason on pay.
        initFor("1003");
        agent.pay(activity, params);
        assertEquals("支付失败，获取订单信息失败，请稍后再试", reason());
        initFor("1002");
        agent.pay(activity, params);
        assertEquals("微信支付暂不可用，请尝试其它支付方式！", reason());
    }
}
