/*
 * Shows a GDT native ad as a full-screen overlay added on top of the current activity's content,
 * and reports the outcome to an ADParam. openSplash asks NativeAD for one ad, downloads its image
 * with NormalLoadPictrue and passes ad and bitmap to addAD; openSplah skips the request and shows
 * an ad and bitmap it is given. Both paths call init, which inflates the overlay and stores it in
 * rootView, and removeSplash reports to mADParam and detaches it again. A non-null rootView means
 * an overlay is attached, and new requests are refused until it is cleared. The countdown view
 * closes the overlay when it finishes or is tapped.
 */
package com.norneVio.ADAgents;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.GDTnativeAD.GDTCountDownView;
import com.norneVio.utils.NormalLoadPictrue;
import com.libVigame.VigameLoader;
import com.qq.e.R;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class GDTNativeSplash {
    private static final String TAG = "GDTNativeSplash";
    private TextView appName;
    private ImageView imgAppIcon;
    private ImageView imgVertical;
    private ImageView imgLandscape;
    private RelativeLayout tt_native_splash_bg;
    private ImageView imgCheck;
    private GDTCountDownView count_down_view;
    private String APPID = "";
    private String splashADId = "";
    ADParam mADParam = null;
    private boolean screenPortrait;
    /**
     * Assigned by every constructor call, so getInstance returns the most recently built instance.
     */
    private static GDTNativeSplash mGDTNativeSplash;

    @SuppressLint("HandlerLeak")
    public GDTNativeSplash() {
        mGDTNativeSplash = this;
    }

    /**
     * Builds an instance on the first call; the constructor stores itself in mGDTNativeSplash,
     * which is then returned.
     */
    public static GDTNativeSplash getInstance() {
        if (mGDTNativeSplash == null)
            new GDTNativeSplash();
        return mGDTNativeSplash;
    }

    /**
     * Set when an overlay opens and cleared by removeSplash. While an overlay is attached it is
     * true, so a tap on the countdown reports success even before the ad image has arrived.
     */
    public boolean isAdOpen = false;

    /**
     * Shows an ad and bitmap that were already loaded. If an overlay is still attached, the new
     * param gets openFail and setStatusClosed, and the overlay on screen stays as it is.
     */
    protected void openSplah(final NativeADDataRef ref, ADParam param, Bitmap bmp) {
        isAdOpen = true;
        if (rootView != null) {
            param.openFail();
            param.setStatusClosed();
            return;
        }
        // mADParam is replaced only after the check, so a refused request does not take over the
        // param of the overlay on screen.
        mADParam = param;
        init();
        addAD(ref, bmp);
    }

    /**
     * Public start of the overlay: loads one ad for the app id and position id and reports to param.
     * Like openSplah, it refuses param while an overlay is attached.
     */
    public void openSplash(String AppID, String posID, ADParam param) {
        if (rootView != null) {
            param.openFail();
            param.setStatusClosed();
            return;
        }
        mADParam = param;
        openSlash(AppID, posID, "");
    }

    /**
     * Attaches the overlay with a placeholder background and starts the countdown before the
     * request goes out. If no ad arrives in time, onFinishCount closes the overlay through
     * removeSplash(true), so success is reported.
     */
    private void openSlash(String AppID, String posID, String from) {
        isAdOpen = true;
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        init();
        tt_native_splash_bg.setBackgroundResource(R.drawable.bg_splash_vigame);
        // Every failure in this listener ends in removeSplash(false), which reports openFail and
        // detaches the overlay.
        NativeAD nativeAD = new NativeAD(VigameLoader.mActivity, AppID, posID, new NativeAD.NativeAdListener() {

            @Override
            public void onADError(final NativeADDataRef ref, AdError arg1) {
                // arg1.getErrorCode() 发生错误的错误码,arg1.getErrorMsg()发生错误的具体原因
                Log.i(TAG, "Splash onADError,errorCode=" + arg1.getErrorCode() + ",errorMsg=" + arg1.getErrorMsg());
                ADManager.getInstance().onADTJ(mADParam, 0, 0);
                if (mADParam != null) {
                    mADParam.setStatusLoadFail();
                }
                removeSplash(false);
            }


            @Override
            public void onADLoaded(List<NativeADDataRef> adList) {
                // Only the first ad is used. Its image is the main image URL, or else the first
                // entry of its image list; an ad with neither closes the overlay as a failure.
                if (adList.size() > 0) {
                    final NativeADDataRef ref = adList.get(0);
                    String imgUrl;
                    if (ref.getImgUrl() != null) {
                        imgUrl = ref.getImgUrl();
                    } else if (ref.getImgList().size() > 0 && ref.getImgList().get(0) != null) {
                        imgUrl = ref.getImgList().get(0);
                    } else {
                        removeSplash(false);
                        return;
                    }
                    NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
                    // The download is asynchronous. onADTJ is still called when the overlay was
                    // closed in the meantime, because addAD does its own check after that.
                    normalLoadPictrue.getPicture(imgUrl, new NormalLoadPictrue.PicLoadListener() {
                        @Override
                        public void onLoaded(Bitmap bmp) {
                            ADManager.getInstance().onADTJ(mADParam, 0, 1);
                            addAD(ref, bmp);
                        }

                        @Override
                        public void onFail() {
                            Log.e(TAG, "Ad picture is load failed");
                            removeSplash(false);
                        }
                    });
                } else {
                    removeSplash(false);
                }
            }

            @Override
            public void onADStatusChanged(NativeADDataRef ref) {

            }

            @Override
            public void onNoAD(AdError arg0) {
                // 广告载入失败，arg0.getErrorCode()发生错误的错误码,arg0.getErrorMsg()发生错误的具体原因
                Log.i(TAG, "Splash onNoAD,errorCode=" + arg0.getErrorCode() + ",errorMsg=" + arg0.getErrorMsg());
                ADManager.getInstance().onADTJ(mADParam, 0, 0);
                if (mADParam != null) {
                    mADParam.setStatusLoadFail();
                }
                removeSplash(false);
            }
        });
        count_down_view.start();
        count_down_view.bringToFront();
        tt_native_splash_bg.setBackgroundResource(R.drawable.bg_splash_vigame);
        // Requests one ad; the answer comes back through the listener above.
        nativeAD.loadAD(1);
    }

    /**
     * The attached overlay, or null when none is attached. The open methods refuse a new param
     * while it is set, and addAD and removeSplash return early while it is null.
     */
    RelativeLayout rootView;

    /**
     * Inflates the overlay, adds it at full size over the activity's content and looks up its
     * views. It must run before any view field is used. The orientation read here decides the
     * layout that addAD fills.
     */
    private void init() {
        screenPortrait = VigameLoader.isScreenPortrait();
        rootView = (RelativeLayout) VigameLoader.mActivity.getLayoutInflater().inflate(R.layout.gdt_native_splash, null);
        VigameLoader.mActivity.addContentView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        tt_native_splash_bg = rootView.findViewById(R.id.tt_native_splash_bg);
        count_down_view = rootView.findViewById(R.id.countDownView);
        imgLandscape = rootView.findViewById(R.id.img_landscape_big);
        imgVertical = rootView.findViewById(R.id.img_vertical_big);
        imgCheck = rootView.findViewById(R.id.img_check_immediately);
        imgAppIcon = rootView.findViewById(R.id.img_app_icon);
        appName = rootView.findViewById(R.id.tv_app_name);
        count_down_view.setCountDownTimerListener(new GDTCountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {
                Log.d(TAG, "Start time Count");
            }

            @Override
            public void onFinishCount() {
                Log.d(TAG, "Countdown time finish");
                removeSplash(true);
            }
        });
        clickEvent();
    }

    /**
     * Fills the attached overlay with the ad; an image that arrives after the overlay was removed
     * (skip or countdown end) is dropped.
     */
    final void addAD(final NativeADDataRef ref, Bitmap bmp) {
        if (rootView == null) return;
        // Starts the countdown again now that the ad is shown; on the openSplah path this is its
        // first start.
        count_down_view.start();
        count_down_view.bringToFront();
        /* 横竖屏显示  */
        if (screenPortrait) {
            imgVertical.setImageBitmap(bmp);
            imgCheck.setVisibility(View.VISIBLE);
            imgAppIcon.setImageBitmap(getAppIconBitmap());
            appName.setText(getAppName());
        } else {
            imgLandscape.setImageBitmap(bmp);
        }
        // Hides the placeholder background so the ad image is visible.
        tt_native_splash_bg.setVisibility(View.INVISIBLE);
        // Reports the impression for the root view. Taps on the overlay are passed to onClicked,
        // while the countdown keeps its own close listener.
        ref.onExposured(rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ref.onClicked(rootView);
            }
        });
    }

    /**
     * Tapping the countdown closes the overlay, with the result taken from isAdOpen.
     */
    public void clickEvent() {
        count_down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSplash(isAdOpen);

            }
        });
    }

    /**
     * Reports the outcome to mADParam if there is one and closes it, then detaches the overlay.
     * Clearing rootView lets a later openSplah attach a new overlay. A load answer that comes after
     * that finds nothing left to report or detach.
     */
    final void removeSplash(boolean isSuc) {
        if (rootView == null) return;
        if (mADParam != null) {
            if (isSuc) {
                mADParam.openSuccess();
            } else {
                mADParam.openFail();
            }
            mADParam.setStatusClosed();
        }
        isAdOpen = false;
        if (rootView != null) {
            // Removes the overlay from the parent that addContentView attached it to.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            rootView = null;
        }
    }

    /**
     * Launcher icon of this app, shown in the portrait layout. An icon that is no BitmapDrawable,
     * such as an adaptive icon, is drawn into a bitmap of its own size.
     */
    private Bitmap getAppIconBitmap() {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = VigameLoader.mActivity.getPackageManager();
            applicationInfo = pm.getApplicationInfo(VigameLoader.mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Drawable drawable = pm.getApplicationIcon(applicationInfo);
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        // The bitmap takes the drawable's intrinsic size, and the drawable is drawn across all of
        // it.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
        drawable.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * Label of this app from PackageManager, shown next to the icon in the portrait layout.
     */
    private String getAppName() {
        PackageManager pm = VigameLoader.mActivity.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(VigameLoader.mActivity.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return pm.getApplicationLabel(applicationInfo).toString();
    }
}
