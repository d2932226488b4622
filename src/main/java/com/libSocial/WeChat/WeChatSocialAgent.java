/*
 * Forwards each request to the WeChatManager singleton, wrapping the host's Runnable or
 * ResultCallback in an adapter built with this agent. The agent keeps no state of its own, so
 * every method is a single call on WeChatManager.
 */
package com.libSocial.WeChat;

import android.app.Activity;
import android.graphics.Bitmap;

import unnamed.AuthCallbackAdapter;
import unnamed.InitRunnableListener;
import unnamed.ResultCallback;
import unnamed.ShareCallbackAdapter;
import unnamed.UserInfoCallbackAdapter;
import unnamed.WeChatManager;

/**
 * The host's entry to WeChat login, user info and sharing. Each answer reaches the given
 * ResultCallback: an AuthResponse, a UserInfo or a ShareResult. The scene of a share is
 * SendMessageToWX.Req.WXSceneSession (a chat) or WXSceneTimeline (Moments).
 */
public class WeChatSocialAgent {

    /**
     * Gets the app's WeChat config; onInitFinish runs once it is usable.
     */
    public void init(Activity activity, Runnable onInitFinish) {
        // onInitFinish runs through InitRunnableListener rather than directly.
        WeChatManager.getInstance().init(activity, new InitRunnableListener(this, onInitFinish));
    }

    public void login(ResultCallback callback) {
        // The callback is wrapped on each call, so every login gets its own adapter.
        WeChatManager.getInstance().login(new AuthCallbackAdapter(this, callback));
    }

    /**
     * The user's WeChat profile; logs in first when not logged in yet.
     */
    public void updateUserInfo(ResultCallback callback) {
        WeChatManager.getInstance().updateUserInfo(new UserInfoCallbackAdapter(this, callback));
    }

    public void shareText(String title, String text, int scene, ResultCallback callback) {
        // scene is passed on unchanged.
        WeChatManager.getInstance().shareText(title, text, scene, new ShareCallbackAdapter(this, callback));
    }

    public void shareImage(Bitmap image, String title, String description, int scene, ResultCallback callback) {
        WeChatManager.getInstance().shareImage(image, title, description, scene, new ShareCallbackAdapter(this, callback));
    }

    public void shareWebpage(String url, String title, String description, Bitmap thumbnail, int scene, ResultCallback callback) {
        // WeChatManager takes scene before thumbnail, the reverse of this method's order.
        WeChatManager.getInstance().shareWebpage(url, title, description, scene, thumbnail, new ShareCallbackAdapter(this, callback));
    }

    /**
     * Shares a mini program page: userName is its original id, path the page, webpageUrl the page
     * older WeChat versions open instead.
     */
    public void shareMiniProgram(String webpageUrl, String userName, String path, String title, String description, Bitmap thumbnail, int scene, ResultCallback callback) {
        // The same reordering as shareWebpage: scene goes before thumbnail.
        WeChatManager.getInstance().shareMiniProgram(webpageUrl, userName, path, title, description, scene, thumbnail, new ShareCallbackAdapter(this, callback));
    }
}
