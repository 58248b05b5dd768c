/*
 * Manages one interstitial slot backed by two ad networks, AppLovin MAX and TopOn, through static
 * state and methods. InitCBCAInter stores the activity and builds both ad objects. LoadCBCAAds
 * requests whichever network is not yet ready, and ShowCBCAAds picks one to display. MAX events
 * and the TopOn close event are forwarded on the UI thread to ADCBCAController's proxy callback
 * with the tag "CBCA2". A display counter shared by the MAX listener and ShowCBCAAds decides when
 * TopOn gets priority, and a failed TopOn load or video schedules a delayed retry.
 */
package com.oblarel.ads;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class InterstialCBCAAds {
    /**
     * The MAX ad unit id, also passed back with the load and close callbacks.
     */
    private static String maxAdsId = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    /**
     * The TopOn placement id, reported with the TopOn close callback.
     */
    private static String toponAdsId = "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID";

    private static MaxInterstitialAd mMaxCBCAInterAd;
    private static ATInterstitial mIntCBCAAd;

    private static Activity curMainCBCAActivity;
    /**
     * Set from the moment a TopOn load is requested until it succeeds or fails, so LoadCBCAAds and
     * the retry never start an overlapping TopOn load.
     */
    private static boolean isTopCBCALoading;
    /**
     * Non-null while a retry is pending, which keeps at most one retry scheduled.
     */
    private static TimerTask mRetryCBCATask;
    /**
     * Counts MAX interstitial displays since TopOn last got priority. Starting at 99 lets the
     * first ShowCBCAAds reach any remote threshold up to 99 and try TopOn first.
     */
    static float maxINTCBCATimes = 99;


    // Retries the TopOn load once after a minute
    static void ErrorCBCALoad() {
        // A failure that arrives while a retry is already pending adds nothing, because the
        // pending task covers it.
        if (mRetryCBCATask != null) {
            return;
        }

        Timer mTimer = new Timer();
        mRetryCBCATask = new TimerTask() {
            @Override
            public void run() {
                // The Timer serves this one retry, so its thread ends once the task has run.
                mTimer.cancel();
                // Clearing the field before loading lets a failure of this retry's own load
                // schedule the next retry, so retries repeat every minute until a load succeeds.
                mRetryCBCATask = null;

                // State may have changed during the minute, so the retry is skipped if a load is
                // running, the ad was never created, or an ad is already ready.
                if (isTopCBCALoading || mIntCBCAAd == null || mIntCBCAAd.isAdReady()) {
                    return;
                }

                isTopCBCALoading = true;
                // The load is posted to the UI thread because run executes on the Timer's own
                // thread.
                UnityPlayer.currentActivity.runOnUiThread(() -> {
                    mIntCBCAAd.load();
                });
            }
        };
        // 1000 * 60 ms gives a 60-second delay.
        mTimer.schedule(mRetryCBCATask, 1000 * 60);
    }


    /**
     * The MAX listener has no retry of its own, so a failed MAX load is only reported and waits
     * for the next LoadCBCAAds call.
     */
    static MaxAdListener maxCBCAlistener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADCBCAController.anroidCBCAProxyCallback.OnCBCALoadFinish("CBCA2", maxAdsId);
                }
            });
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADCBCAController.anroidCBCAProxyCallback.OnCBCADisplay("CBCA2");
                    // Only MAX displays advance the counter that ShowCBCAAds compares with the
                    // remote threshold.
                    maxINTCBCATimes += 1;
                }
            });
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The last argument is the reward flag, which this class always passes as
                    // false.
                    ADCBCAController.anroidCBCAProxyCallback.OnCBCAVedioClose("CBCA2", maxAdsId,false);

                }
            });
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADCBCAController.anroidCBCAProxyCallback.OnCBCAVedioClick("CBCA2");
                }
            });
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Load failures and display failures both reach the same exception callback,
                    // carrying the MAX error message.
                    ADCBCAController.anroidCBCAProxyCallback.OnCBCAException("CBCA2", "errorCode:" + error.getMessage());
                }
            });

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADCBCAController.anroidCBCAProxyCallback.OnCBCAException("CBCA2", "errorCode:" + error.getMessage());
                }
            });
        }
    };

    /**
     * The loading flag is cleared because the new ATInterstitial has no load in flight.
     */
    static void InitCBCAAnyThink() {
        isTopCBCALoading = false;
        mIntCBCAAd = new ATInterstitial(curMainCBCAActivity, toponAdsId);
        mIntCBCAAd.setAdListener(atInterCBCAListener);
    }

    static void InitCBCAMaxAds() {
        mMaxCBCAInterAd = new MaxInterstitialAd(maxAdsId, curMainCBCAActivity);
        mMaxCBCAInterAd.setListener(maxCBCAlistener);
    }

    /**
     * Must run before the other public methods, because ShowCBCAAds dereferences the stored
     * activity. The Context must be an Activity, or the cast throws ClassCastException.
     */
    public static void InitCBCAInter(Context con) {
        curMainCBCAActivity = (Activity) con;
        InitCBCAMaxAds();
        InitCBCAAnyThink();
    }

    /**
     * Requests both networks at once, each only when it has no ready ad; TopOn is also skipped
     * while it is loading. The argument is unused.
     */
    public static void LoadCBCAAds(String s) {
        if (!isTopCBCALoading && mIntCBCAAd != null && !mIntCBCAAd.isAdReady()) {
            isTopCBCALoading = true;
            mIntCBCAAd.load();
        }
        if (mMaxCBCAInterAd != null && !mMaxCBCAInterAd.isReady()) {
            mMaxCBCAInterAd.loadAd();
        }
    }

    public static void ShowCBCAAds(String s) {
        curMainCBCAActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example with a threshold of 3: the counter starts at 99, so the first show
                // resets it to 0 and shows TopOn if it is ready. Three MAX displays then raise the
                // counter to 3, and the next call prefers TopOn again. The reset happens even when
                // TopOn is not ready, and control then falls through to MAX.
                if (maxINTCBCATimes >= ADCBCAController.MaxINTTimesCBCARemoteConfig) {
                    maxINTCBCATimes = 0;
                    if (mIntCBCAAd != null && mIntCBCAAd.isAdReady()) {
                        mIntCBCAAd.show(curMainCBCAActivity);
                        return;
                    }
                }
                // The default order is MAX first with TopOn as fallback; if neither is ready,
                // nothing is shown and no callback fires.
                if (mMaxCBCAInterAd != null && mMaxCBCAInterAd.isReady()) {
                    mMaxCBCAInterAd.showAd();
                } else if (mIntCBCAAd != null && mIntCBCAAd.isAdReady()) {
                    mIntCBCAAd.show(curMainCBCAActivity);
                }
            }
        });
    }

    /**
     * Returns true when either network has an ad ready. It checks in the same order as ShowCBCAAds
     * but never resets the counter.
     */
    public static boolean IsLoadCBCAed() {
        boolean isLoaded = maxINTCBCATimes >= ADCBCAController.MaxINTTimesCBCARemoteConfig && mIntCBCAAd != null && mIntCBCAAd.isAdReady();
        if (!isLoaded) {
            isLoaded = mMaxCBCAInterAd != null && mMaxCBCAInterAd.isReady();
        }
        if (!isLoaded) {
            isLoaded = mIntCBCAAd != null && mIntCBCAAd.isAdReady();
        }
        return isLoaded;
    }

    /**
     * TopOn load results only update the loading flag and, on failure, schedule the retry; the
     * close event is the only one forwarded to the proxy.
     */
    static ATInterstitialListener atInterCBCAListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            isTopCBCALoading = false;
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            isTopCBCALoading = false;
            ErrorCBCALoad();
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADCBCAController.anroidCBCAProxyCallback.OnCBCAVedioClose("CBCA2", toponAdsId, false);
                }
            });
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            // A video error is handled like a load failure, so a fresh TopOn load is attempted
            // after the delay.
            isTopCBCALoading = false;
            ErrorCBCALoad();
        }
    };
}
