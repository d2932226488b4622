/*
 * Keeps one process-wide WeChat session: its config, the login state and the pending callbacks.
 * init fetches the app's config in the background or reuses the one it kept, and applyWxAppConfig
 * fills the static appid, secret and pay fields, registers the IWXAPI and tells every waiting
 * InitListener. login and the share methods send requests through that api; the answers come back
 * into onResp_SendAuth and onResp_SendMessage, which turn them into AuthResponse and ShareResult
 * objects for listeners held in fields. A successful login is kept in authResponse, and
 * updateUserInfo uses it to skip logging in again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.extra.platform.Utils;
import com.libSocial.WeChat.WeChatLoginAccessTokenResult;
import com.libVigame.base.HttpUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's WeChat side: its config, login, user info and sharing; WeChat Pay uses its config and IWXAPI.
 */
public class WeChatManager {
    static private final String TAG = "WeChatApi";
    /**
     * Width in pixels of share thumbnails; sendMessage derives the height from the image's aspect
     * ratio.
     */
    static private final int THUMB_SIZE = 150;

    /**
     * These stay empty until a config with a non-empty appid is applied; WeChatHelper builds its
     * api from APP_ID, and the token exchange sends APP_ID and APP_SECRET.
     */
    public static String APP_ID = "";
    public static String APP_SECRET = "";
    /**
     * MCH_ID and API_KEY decide isSupportPay; optString leaves them empty when the config lacks
     * them.
     */
    public static String MCH_ID = "";
    public static String API_KEY = "";
    public static String NOTIFYURL = "";

    /**
     * Created on the first getInstance call and then kept for the rest of the process.
     */
    protected static WeChatManager instance = null;

    /**
     * The activity from the latest init; the login worker posts its answer back through it, so
     * init must come before login.
     */
    Activity activity = null;
    /**
     * sendMessage and onResp_SendMessage report to this field, not to a listener argument, so it
     * must be set before a share ends; onResp_SendMessage drops the result when it is null.
     */
    ShareListener shareListener = null;
    /**
     * The last fully successful login, set only after the token exchange succeeds; updateUserInfo
     * reuses it instead of logging in.
     */
    AuthResponse authResponse = null;
    UserInfo userInfo = null;

    private IWXAPI api = null;
    /**
     * Raw config JSON kept for the run; it is null until saveWxAppConfig stores it, and while it
     * is null each init starts a fetch.
     */
    private String wxAppConfig = null;
    /**
     * Listener of the latest login; a second login before the first answer replaces it, so the
     * first caller never hears back.
     */
    private AuthListener authListener = null;
    /**
     * Callers of init that wait for a config; each listener is told once, by the first apply after
     * it was added.
     */
    private final List<InitListener> initListeners = new ArrayList<InitListener>();

    static public WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    /**
     * Gets the app's WeChat config (once a run: later calls use the one kept) and applies it;
     * the listener hears whether it is usable.
     */
    public void init(Activity activity, InitListener listener) {
        this.activity = activity;
        // Queued before either path, so when a kept config exists the listener is told within this
        // same call.
        initListeners.add(listener);
        if (wxAppConfig != null) {
            applyWxAppConfig(activity, wxAppConfig);
        } else {
            // Runs each time init is called while no config is kept, so two early inits start two
            // fetches.
            new WxAppConfigFetcher(this, Utils.get_appid(), false).start();
        }
    }

    /**
     * Static, with the manager passed in; storing the config makes later inits apply it directly
     * instead of fetching.
     */
    static void saveWxAppConfig(WeChatManager manager, String config) {
        manager.wxAppConfig = config;
    }

    public void applyWxAppConfig(Activity activity, String config) {
        boolean usable = false;
        try {
            JSONObject jsonObject = new JSONObject(config);
            // A config is usable only with a non-empty appid; otherwise, or on bad JSON, the
            // static fields and api keep their earlier values and listeners hear false.
            if (jsonObject.optString("appid").length() > 0) {
                APP_ID = jsonObject.getString("appid");
                APP_SECRET = jsonObject.optString("secret");
                MCH_ID = jsonObject.optString("mchid");
                API_KEY = jsonObject.optString("apikey");
                NOTIFYURL = jsonObject.optString("notifyurl");
                // Recreated and registered under the new appid on every apply, including the apply
                // that each later init triggers.
                api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
                api.registerApp(APP_ID);
                usable = true;
            }
        } catch (JSONException e) {
            Log.d(TAG, "bad WeChat config: " + e.getMessage());
        }
        // Copying before clearing lets a listener call init from onInitFinish without breaking
        // this loop or losing the newly added listener.
        List<InitListener> listeners = new ArrayList<InitListener>(initListeners);
        initListeners.clear();
        for (InitListener listener : listeners) {
            listener.onInitFinish(usable);
        }
    }

    public boolean isSupportPay() {
        // Pay needs both the merchant id and the API key from the config; a config with only an
        // appid does not enable it.
        return MCH_ID.length() > 0 && API_KEY.length() > 0;
    }

    /**
     * Needs a usable config applied first, because api is null until then.
     */
    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isWXAppSupportAPI() {
        // Compares the installed app's API level with the SDK's pay-support level, so true means
        // pay is supported.
        return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public IWXAPI getIWXAPI() {
        return api;
    }

    /**
     * Stores the listener before sending, because the answer arrives later through
     * onResp_SendAuth; if api is missing or sendReq refuses, the listener hears at once, with
     * retCode still 0.
     */
    public void login(AuthListener listener) {
        authListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value goes out with the request and comes back in the response, where
        // onResp_SendAuth copies it into AuthResult.state.
        req.state = "wechat_login";
        if (api == null || !api.sendReq(req)) {
            AuthResponse response = new AuthResponse();
            response.setReason("登录失败，微信未安装或尚未初始化");
            listener.onResult(response);
        }
    }

    public void updateUserInfo(UserInfoListener listener) {
        // Without a kept login, this logs in first and passes a UserInfoAuthCallback that wraps
        // the listener.
        if (authResponse != null) {
            updateUserInfo2(listener);
        } else {
            login(new UserInfoAuthCallback(this, listener));
        }
    }

    /**
     * Package-private second step; UserInfoFetchTask runs on a new thread so the caller is not
     * blocked.
     */
    void updateUserInfo2(UserInfoListener listener) {
        new Thread(new UserInfoFetchTask(this, listener)).start();
    }

    public void shareText(String title, String text, int scene, ShareListener listener) {
        // Each share builds its message on a new thread through its task, which gets this manager
        // and the listener; the listener is not stored here.
        new Thread(new SendTextDelayTask(this, listener, text, title, scene)).start();
    }

    public void shareImage(Bitmap image, String title, String description, int scene, ShareListener listener) {
        new Thread(new SendImageDelayTask(this, listener, image, title, description, scene)).start();
    }

    public void shareWebpage(String url, String title, String description, int scene, Bitmap thumbnail, ShareListener listener) {
        new Thread(new SendWebpageDelayTask(this, listener, url, title, description, scene, thumbnail)).start();
    }

    public void shareMiniProgram(String webpageUrl, String userName, String path, String title, String description, int scene, Bitmap thumbnail, ShareListener listener) {
        new Thread(new SendMiniProgramDelayTask(this, listener, webpageUrl, userName, path, title, description, scene, thumbnail)).start();
    }

    /**
     * Shared last step of every share: wraps the media object with title and description, adds an
     * optional thumbnail and sends the request.
     */
    void sendMessage(String title, String description, int scene, Bitmap thumb, WXMediaMessage.IMediaObject mediaObject) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // Keeps the aspect ratio at 150 px wide, e.g. 600x400 becomes 150x100; integer
            // division truncates, so 600x401 also gives 100.
            int height = THUMB_SIZE * thumb.getHeight() / thumb.getWidth();
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, height, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Based on the time, so requests made in different milliseconds get different transaction
        // strings.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // On a send failure retCode stays 0, and the reason says WeChat is missing or not
        // initialised.
        if (api == null || !api.sendReq(req)) {
            ShareResult result = new ShareResult();
            result.setReason("分享失败，微信未安装或尚未初始化");
            shareListener.onResult(result);
        }
    }

    public void onResp_SendAuth(BaseResp baseResp) {
        // Without a pending login listener, the answer is dropped.
        if (authListener == null) {
            return;
        }
        final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        final AuthResponse response = new AuthResponse();
        // The raw WeChat fields are copied first, so failed answers also carry code, state, url,
        // lang and country.
        final AuthResult authResult = response.getWeChatLoginAuthResult();
        authResult.code = resp.code;
        authResult.state = resp.state;
        authResult.url = resp.url;
        authResult.lang = resp.lang;
        authResult.country = resp.country;
        // On failure retCode stays 0 on both objects; the reason separates cancel, denial and
        // other errors and is copied onto the response.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                authResult.setReason("用户取消登录");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                authResult.setReason("用户拒绝授权");
            } else {
                authResult.setReason("微信登录失败");
            }
            response.setReason(authResult.getReason());
            authListener.onResult(response);
            return;
        }
        // This 1 marks only the authorisation step; the response itself gets 1 only after the
        // token exchange succeeds.
        authResult.setRetCode(1);
        authResult.setReason("微信授权成功");
        // exchange the code for the access token off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exchanges the one-time code for an access token, so APP_ID and APP_SECRET must
                // come from a usable applied config.
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                        + "&code=" + resp.code + "&grant_type=authorization_code";
                final WeChatLoginAccessTokenResult tokenResult = response.getWeChatLoginAccessTokenResult();
                // The blocking GET runs here on the worker thread; parse returns whether the body
                // gave a token.
                final boolean succ = tokenResult.parse(HttpUtil.get(url));
                // The result goes back to the UI thread, so listeners run where they can touch
                // views; activity must still be the one set by init.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (succ) {
                            // Only a full success is kept, so updateUserInfo never reuses a failed
                            // login.
                            authResponse = response;
                            response.setRetCode(1);
                            response.setReason("登录成功");
                        } else {
                            response.setReason("登录失败，" + tokenResult.getReason());
                        }
                        // Reads authListener when this runs, so if a newer login has replaced it,
                        // that newer listener gets this answer.
                        authListener.onResult(response);
                    }
                });
            }
        }).start();
    }

    public void onResp_SendMessage(BaseResp resp) {
        ShareResult result = new ShareResult();
        // Maps WeChat's code: OK becomes 1, user cancel 2, and anything else stays 0, the same
        // code as a failed send in sendMessage.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            result.setRetCode(1);
            result.setReason("分享成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            result.setRetCode(2);
            result.setReason("分享取消");
        } else {
            result.setReason("分享失败");
        }
        if (shareListener != null) {
            shareListener.onResult(result);
        }
    }

    public interface InitListener {
        /**
         * isSucc is true only when the config parsed and had a non-empty appid.
         */
        public void onInitFinish(boolean isSucc);
    }

    public interface AuthListener {
        public void onResult(AuthResponse response);
    }

    public interface ShareListener {
        public void onResult(ShareResult shareResult);
    }

    public interface UserInfoListener {
        public void onResult(UserInfo userInfo);
    }
}
