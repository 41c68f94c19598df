/*
 * Drives the ad-union SDK for interstitial, rewarded video and banner ads from static state tied
 * to the activity passed to Init. Init starts the SDK, and only on success does the init listener
 * run the permission check and then open SplashActivity. The interstitial, video and banner
 * objects are each created on first request and cached in static fields. Pending-show flags let a
 * request made before loading finishes show the ad once the load callback arrives. The banner view
 * is added over the activity content and removed by hideBanner, destroyBanner or the SDK's close
 * callback.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class APP4399AD {

    private static String TAG = "APP4399AD";

    private static String appId = "YOUR_ADUNION_APP_ID";                       //广告联盟Id
    /**
     * Slot ids passed to the SDK constructors below; SPLASH_POS_ID is not read anywhere in this
     * class.
     */
    private static final String INTERSTITIAL_POS_ID = "17336";      //广告联盟广告位Id
    public static final String SPLASH_POS_ID = "17335";
    public static final String BANNER_POS_ID = "17334";
    private static final String VIDEO_POS_ID = "17337";

    private static AdUnionRewardVideo videoAd;

    /**
     * Pending-show flags: raised when a show is requested and lowered when the ad is shown, so a
     * load callback shows an ad only while a request is waiting.
     */
    private static boolean isVideoAd = false;
    private static boolean isAdUnionInterstitial = false;
    private static AdUnionInterstitial adUnionInterstitial;
    private static AppActivity mainTarget;

    private static View mBannerView;
    private static AdUnionBanner adUnionBanner;

    /**
     * Success chains into initSdk, so ads are requested only after the SDK reports ready; failure
     * is only logged, and nothing retries.
     */
    private static OnAuInitListener onAuInitListener = new OnAuInitListener() {
        @Override
        public void onSucceed() {
            Log.i(TAG, "SDK initialize succeed");
            initSdk();
        }

        @Override
        public void onFailed(String errorMsg) {
            Log.i(TAG, "SDK initialize onFailed,error msg = " + errorMsg);
        }
    };

    /*
     * 广告联盟的初始化，初始化之后才能调用代码中广告
     */
    public static void Init(AppActivity context) {
        mainTarget = context;
        AdUnionParams params = new AdUnionParams.Builder(appId).setDebug(true).build();
        AdUnionSDK.init(mainTarget, params, onAuInitListener);
    }

    /**
     * SDK初始化成功后再请求广告
     */
    private static void initSdk() {
        AppActivity.checkAndRequestPermissions(new Callback() {
            @Override
            public void call(Message msg) {
                fetchAD();
            }
        });
    }

    private static void fetchAD() {
        // Depends on Init having stored mainTarget, since the splash activity is launched from it.
        mainTarget.startActivity(new Intent(mainTarget, SplashActivity.class));
    }

    public static void showAdUnionInterstitial() {
        // Raised before the branch so that, on first use, onInterstitialLoaded knows a show is
        // pending; on later calls the cached ad is shown at once and the flag is dropped.
        isAdUnionInterstitial = true;
        if (null != adUnionInterstitial) {
            isAdUnionInterstitial = false;
            adUnionInterstitial.show();
        } else {
            adUnionInterstitial = new AdUnionInterstitial(mainTarget, INTERSTITIAL_POS_ID, new OnAuInterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    Log.e(TAG, "Intertitial loaded and show");
                    // The flag is cleared before show, so a second loaded callback without a new
                    // request does not show the ad again.
                    if (isAdUnionInterstitial) {
                        isAdUnionInterstitial = false;
                        adUnionInterstitial.show();
                    }
                }

                @Override
                public void onInterstitialLoadFailed(String error) {
                    Log.e(TAG, error);

                }

                @Override
                public void onInterstitialClicked() {
                    Log.e(TAG, "Intertitial clicked");
                }

                @Override
                public void onInterstitialClosed() {
                    Log.e(TAG, "Intertitial closed");
                }
            });
        }
    }

    public static void showVideoAd(final Callback callback) {
        // Raised outside the permission callback and lowered only when a video is shown.
        isVideoAd = true;
        AppActivity.checkAndRequestPermissions(new Callback() {
            @Override
            public void call(Message msg) {
                if (null != videoAd) {
                    // A cached ad that is not ready yet is not shown here; the flag left raised
                    // lets onVideoAdLoaded show it once loading ends.
                    if (videoAd.isReady()) {
                        isVideoAd = false;
                        videoAd.show();
                    }
                } else {
                    // This listener captures the callback from the first call only. Callbacks
                    // passed on later calls are never invoked.
                    videoAd = new AdUnionRewardVideo(mainTarget, VIDEO_POS_ID, new OnAuRewardVideoAdListener() {

                        @Override
                        public void onVideoAdLoaded() {
                            Log.e(TAG, "VideoAd loaded");
                            if (isVideoAd) {
                                isVideoAd = false;
                                videoAd.show();
                            }
                        }

                        @Override
                        public void onVideoAdShow() {
                            Log.e(TAG, "onVideoAdShow ");
                        }

                        @Override
                        public void onVideoAdFailed(String msg) {
                            Log.e(TAG, "onVideoAdFailed " + msg);
                        }

                        @Override
                        public void onVideoAdClicked() {
                            Log.e(TAG, "VideoAd clicked");
                        }

                        @Override
                        public void onVideoAdClosed() {
                            Log.e(TAG, "VideoAd closed");
                        }

                        @Override
                        public void onVideoAdComplete() {
                            Log.e(TAG, "VideoAd complete");
                            // Runs only on completion, not on close or failure, so a video closed
                            // early or failed sends nothing to the caller.
                            if (callback != null) {
                                callback.call(null);
                            }
                        }
                    });
                }
            }
        });

    }

    public static void showBanner() {
        Log.e(TAG, " showBanner,");
        // With a banner cached, only loadAd is called; the listener registered when it was created
        // handles the result.
        if (null != adUnionBanner) {
            adUnionBanner.loadAd();
        } else {
            adUnionBanner = new AdUnionBanner(mainTarget, BANNER_POS_ID, new OnAuBannerAdListener() {
                @Override
                public void onBannerLoaded(View view) {
                    // The view is detached from any earlier parent first, because adding a view
                    // that already has a parent throws IllegalStateException.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    mBannerView = view;

                    //添加到布局，需单独设置布局参数
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Full width and wrapped height, pinned to the bottom-right corner of the
                    // activity's content frame.
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

                    mainTarget.addContentView(view, layoutParams);
                }

                @Override
                public void onBannerFailed(String errorMsg) {

                    Log.e(TAG, "banner load failed," + errorMsg);
                }

                @Override
                public void onBannerClicked() {
                    Log.i(TAG, "banner click");
                }

                @Override
                public void onBannerClosed() {
                    // mBannerView keeps its reference after removal; the next onBannerLoaded
                    // replaces it.
                    if (mBannerView != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                    Log.i(TAG, "banner closed");
                }
            });
            // 请求加载广告
            adUnionBanner.loadAd();
        }
    }

    /**
     * Takes the shown banner off the screen. A later showBanner loads the cached banner again,
     * which adds the view again.
     */
    public static void hideBanner() {
        // View changes must be made on the UI thread, so the removal is posted there instead of
        // run on the caller's thread.
        mainTarget.runOnUiThread(new Runnable() {
            public void run() {
                // The parent check makes hiding twice, or hiding before any banner has loaded, do
                // nothing.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }
        });
    }

    /**
     * Hides the banner and drops the cached one, so a later showBanner makes a new banner.
     */
    public static void destroyBanner() {
        // hideBanner only queues the removal while the null is stored at once, so the next
        // showBanner builds a new banner even if the removal has not yet run.
        hideBanner();
        adUnionBanner = null;
    }
}
