/*
 * Runs a full-screen launch activity that shows one GDT native ad, with title, description and
 * image, while a countdown runs, and then hands control to SplashManager to enter the main
 * activity. The app id, the position id and the ADParam come from the intent extras. If either id
 * is missing, it leaves at once with openFail. Otherwise the ad request and the countdown run side
 * by side. The countdown end, a tap on the countdown, an empty answer and a load error each report
 * to the param and finish the activity. The Back key is consumed while it is shown.
 */
package com.norneVio.ADAgents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.GDTnativeAD.GDTCountDownView;
import com.norneVio.SplashManager;
import com.libVigame.VigameLoader;
import com.qq.e.R;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 启动时开屏广告SplashActivity展示类
 */
public class GDTNativeSplashActivity extends Activity {
    private static final String TAG = "LandscapeSplashActivity";
    TextView tittle;
    TextView desc;
    RelativeLayout fullscreenView;
    GDTCountDownView count_down_view;
    private String APPID = "";
    private String splashADId = "";
    private ImageView imgAD;
    ADParam mADParam = null;
    /**
     * isOpened is set once an ad is displayed. isIn makes sure the countdown end, the skip tap and
     * a load failure enter the main activity only once between them; a load answer after that exit
     * is dropped.
     */
    boolean isOpened = false;
    boolean isIn = false;
    /**
     * Receives the message posted one second after loading starts and only passes it to the base
     * Handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The window attributes hide the navigation bar, and the fullscreen flag hides the status bar.
     * requestWindowFeature has to come before setContentView for the no-title feature to apply.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 隐藏底部黑色导航栏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().setAttributes(params);
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /* 横竖屏显示  */
        if (VigameLoader.isScreenPortrait()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gdt_native_activity_splash_fullscreen);
        fullscreenView = findViewById(R.id.fullscreen_view);
        count_down_view = findViewById(R.id.countDownView);
        imgAD = findViewById(R.id.img_ad);
        tittle = findViewById(R.id.tv_tittle);
        desc = findViewById(R.id.tv_desc);
        count_down_view.setCountDownTimerListener(new GDTCountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {
                Log.d(TAG, "Start time Count");
            }

            @Override
            public void onFinishCount() {
                Log.d(TAG, "Countdown time finish");
                // openFail is reported only when no ad was displayed, and setStatusClosed runs in
                // either case. The main activity is entered before this activity finishes.
                if (!isIn) {
                    isIn = true;
                    if (mADParam != null) {
                        if (!isOpened) {
                            mADParam.openFail();
                        }
                        mADParam.setStatusClosed();
                    }
                    SplashManager.getInstance().onEnterMainActivity(GDTNativeSplashActivity.this);
                    finish();
                }
            }
        });
        clickEvent();
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        // appid and code are passed to NativeAD as the app id and the ad position id; adparam is
        // the ADParam that receives the result.
        Intent intent = getIntent();
        APPID = intent.getStringExtra("appid");
        splashADId = intent.getStringExtra("code");
        mADParam = (ADParam) intent.getSerializableExtra("adparam");
        // A missing or empty id skips the ad. The activity enters the main activity, reports
        // openFail, closes the param and returns before any request or countdown starts.
        if (APPID == null || APPID.length() == 0 || splashADId == null || splashADId.length() == 0) {
            Log.d(TAG, "APPID == null || APPID.length() == 0 || splashADId == null || splashADId.length() == 0");
            SplashManager.getInstance().onEnterMainActivity(this);
            if (mADParam != null) {
                mADParam.openFail();
                mADParam.setStatusClosed();
            }
            finish();
            return;
        }
        NativeAD nativeAD = new NativeAD(this, APPID, splashADId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> adList) {
                if (isIn) return;
                if (adList.size() > 0) {
                    final NativeADDataRef nativeADDataRef = adList.get(0);
                    Log.i(TAG, "onAdLoadSucceeded===" + nativeADDataRef.toString());
                    // Title and description are set only when present, so otherwise the layout's
                    // own text stays.
                    if (nativeADDataRef.getTitle() != null) {
                        tittle.setText(nativeADDataRef.getTitle());
                    }
                    if (nativeADDataRef.getDesc() != null) {
                        desc.setText(nativeADDataRef.getDesc());
                    }

                    // AQuery loads the image into img_ad asynchronously, with memory cache off and
                    // file cache on. An ad without any image URL still counts as opened.
                    AQuery mAQ = new AQuery(GDTNativeSplashActivity.this);
                    if (nativeADDataRef.getImgUrl() != null) {
                        mAQ.id(R.id.img_ad).image(nativeADDataRef.getImgUrl(), false,
                                true);
                    } else if (nativeADDataRef.getImgList().size() > 0 && nativeADDataRef.getImgList().get(0) != null) {
                        mAQ.id(R.id.img_ad).image(nativeADDataRef.getImgList().get(0), false,
                                true);
                    }
                    // 一定要调这个方法上报曝光
                    nativeADDataRef.onExposured(fullscreenView);
                    // A tap anywhere on the full-screen view reports the click with the tapped
                    // view.
                    mAQ.id(R.id.fullscreen_view).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nativeADDataRef.onClicked(v);
                        }
                    });
                    // From here, a countdown end or a tap closes the param without openFail.
                    isOpened = true;

                    // Load success and open success are reported right away, before the image
                    // download has finished.
                    if (mADParam != null) {
                        mADParam.setStatusLoadSuccess();
                        mADParam.openSuccess();
                        ADManager.getInstance().onADTJ(mADParam, 0, 1);
                    }
                } else {
                    // An empty list is treated like a load failure, and this exit is claimed in
                    // isIn.
                    isIn = true;
                    SplashManager.getInstance().onEnterMainActivity(GDTNativeSplashActivity.this);
                    if (mADParam != null) {
                        mADParam.openFail();
                        mADParam.setStatusClosed();
                    }
                    finish();
                }
            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError arg1) {
                if (isIn) return;
                isIn = true;
                SplashManager.getInstance().onEnterMainActivity(GDTNativeSplashActivity.this);
                if (mADParam != null) {
                    mADParam.openFail();
                    mADParam.setStatusClosed();
                }
                finish();
            }

            @Override
            public void onNoAD(AdError arg0) {
                if (isIn) return;
                isIn = true;
                SplashManager.getInstance().onEnterMainActivity(GDTNativeSplashActivity.this);
                if (mADParam != null) {
                    mADParam.openFail();
                    mADParam.setStatusClosed();
                }
                finish();
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

        });
        // The countdown starts before the answer arrives, so a slow load ends when the countdown
        // finishes.
        count_down_view.start();
        nativeAD.loadAD(1);
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Tapping the countdown leaves early through the same steps as the countdown end.
     */
    public void clickEvent() {
        count_down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isIn) {
                    isIn = true;
                    if (mADParam != null) {
                        if (!isOpened) {
                            mADParam.openFail();
                        }
                        mADParam.setStatusClosed();
                    }
                    SplashManager.getInstance().onEnterMainActivity(GDTNativeSplashActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
