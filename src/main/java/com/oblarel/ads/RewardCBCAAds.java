/*
 * Runs the rewarded-video slot with an AppLovin MAX ad and a TopOn ad held in static fields,
 * forwarding events to ADCBCAController's proxy with the tag "CBCA3". InitCBCAReward must run
 * first; LoadCBCAAds then requests both networks. ShowCBCAAds picks MAX or TopOn by comparing a
 * display counter with ADCBCAController.MaxRvTimesCBCARemoteConfig. IsCBCAReward collects reward
 * signals from either network during one show, is passed with the close callback, and is then
 * cleared. A failed TopOn load or playback schedules a delayed retry.
 */
package com.oblarel.ads;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class RewardCBCAAds {
    private static String maxAdsId = "YOUR_MAX_REWARDED_AD_UNIT_ID";
    private static String toponAdsId = "YOUR_TOPON_REWARDED_PLACEMENT_ID";

    private static MaxRewardedAd mMAXCBCARvAd;

    private static ATRewardVideoAd mATRVCBCAAd;

    /**
     * Counts MAX rewarded displays since TopOn last had priority. Starting at 99 lets the first
     * show try TopOn first whenever the threshold is 99 or less.
     */
    static int maxRvCBCATimes = 99;

    private static Activity curMainCBCAActivity;

    /**
     * Set when a TopOn load is requested and cleared on load, load failure or playback failure, so
     * LoadCBCAAds and the retry skip loading while a load is in flight.
     */
    private static boolean isATCBCALoading;

    // Retries the TopOn load once after a minute
    static void ErrorCBCALoad() {
        // Only one retry is pending at a time, and later failures before it fires are absorbed by
        // it.
        if (mRetryCBCATask != null) {
            return;
        }

        Timer mTimer = new Timer();
        mRetryCBCATask = new TimerTask() {
            @Override
            public void run() {
                // The Timer serves this one retry, so its thread ends once the task has run.
                mTimer.cancel();
                // Clearing the field first lets a failure of this retry's own load schedule the
                // next retry.
                mRetryCBCATask = null;

                if (isATCBCALoading) {
                    return;
                }
                // There is nothing to do if the ad was never created or one is already waiting to
                // be shown.
                if (mATRVCBCAAd == null || mATRVCBCAAd.isAdReady()) {
                    return;
                }

                isATCBCALoading = true;
                mATRVCBCAAd.load();
            }
        };
        // Fires once, after 60,000 ms.
        mTimer.schedule(mRetryCBCATask, 1000 * 60);
    }

    static void InitCBCAATRV() {
        isATCBCALoading = false;
        mATRVCBCAAd = new ATRewardVideoAd(curMainCBCAActivity, toponAdsId);
        mATRVCBCAAd.setAdListener(atCBCAListen);
    }

    static void InitCBCAMAXRV() {
        // getInstance binds the rewarded ad to the unit id and activity, and the listener set
        // below handles every MAX event.
        mMAXCBCARvAd = MaxRewardedAd.getInstance(maxAdsId, curMainCBCAActivity);
        mMAXCBCARvAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADCBCAController.anroidCBCAProxyCallback.OnCBCALoadFinish("CBCA3", maxAdsId);
                    }
                });
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADCBCAController.anroidCBCAProxyCallback.OnCBCADisplay("CBCA3");
                        // Only MAX displays advance the counter that ShowCBCAAds checks.
                        maxRvCBCATimes += 1;
                    }
                });
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports whether a reward was earned during this show, then clears the
                        // flag so the next show starts from false.
                        ADCBCAController.anroidCBCAProxyCallback.OnCBCAVedioClose("CBCA3", maxAdsId, IsCBCAReward);
                        IsCBCAReward = false;
                    }
                });
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADCBCAController.anroidCBCAProxyCallback.OnCBCAVedioClick("CBCA3");
                    }
                });
            }

            @Override
            public void onAdLoadFailed(String s, MaxError error) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADCBCAController.anroidCBCAProxyCallback.OnCBCAException("CBCA3", "errorCode:" + error.getMessage());
                    }
                });
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADCBCAController.anroidCBCAProxyCallback.OnCBCAException("CBCA3", "errorCode:" + error.getMessage());
                    }
                });
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                // Either the completed video or the reward callback marks the show as rewarded;
                // both set the same flag, so receiving both changes nothing.
                IsCBCAReward = true;
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                IsCBCAReward = true;
            }
        });
    }

    /**
     * Shared by both listeners: set by MAX completion or reward and by TopOn play end or reward.
     * It is read and reset by either close callback and reset again at the start of each show.
     */
    public static boolean IsCBCAReward;

    /**
     * Must be called with an Activity before loading or showing; it builds MAX first, then TopOn.
     */
    public static void InitCBCAReward(Context con) {
        curMainCBCAActivity = (Activity) con;
        InitCBCAMAXRV();
        InitCBCAATRV();
    }

    /**
     * Asks MAX for an ad whenever none is ready, and asks TopOn only when it is neither ready nor
     * loading. The argument is unused.
     */
    public static void LoadCBCAAds(String s) {
        if (mMAXCBCARvAd != null && !mMAXCBCARvAd.isReady()) {
            mMAXCBCARvAd.loadAd();
        }

        if (!isATCBCALoading && mATRVCBCAAd != null && !mATRVCBCAAd.isAdReady()) {
            isATCBCALoading = true;
            mATRVCBCAAd.load();
        }
    }

    public static void ShowCBCAAds(String s) {
        curMainCBCAActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears any leftover reward flag before choosing an ad, so a stale true cannot
                // reach this show's close callback.
                IsCBCAReward = false;
                // Example with a threshold of 2: 99 >= 2, so the first show resets the counter to
                // 0 and uses TopOn if it is ready. Two MAX displays bring the counter to 2, and
                // the next show prefers TopOn again. If TopOn is not ready, the counter is still
                // reset and MAX is tried.
                if (maxRvCBCATimes >= ADCBCAController.MaxRvTimesCBCARemoteConfig) {
                    maxRvCBCATimes = 0;
                    if (mATRVCBCAAd != null && mATRVCBCAAd.isAdReady()) {
                        mATRVCBCAAd.show(curMainCBCAActivity);
                        return;
                    }
                }
                // Otherwise MAX goes first with TopOn as fallback; when neither is ready, the call
                // shows nothing.
                if (mMAXCBCARvAd != null && mMAXCBCARvAd.isReady()) {
                    mMAXCBCARvAd.showAd();
                } else if (mATRVCBCAAd != null && mATRVCBCAAd.isAdReady()) {
                    mATRVCBCAAd.show(curMainCBCAActivity);
                }
            }
        });
    }

    /**
     * True when either network has an ad ready. The checks follow the show order but leave the
     * counter untouched.
     */
    public static boolean IsLoadCBCAed() {

        boolean isLoaded = maxRvCBCATimes >= ADCBCAController.MaxRvTimesCBCARemoteConfig && mATRVCBCAAd != null && mATRVCBCAAd.isAdReady();
        if (!isLoaded) {
            isLoaded = mMAXCBCARvAd != null && mMAXCBCARvAd.isReady();
        }
        if (!isLoaded) {
            isLoaded = mATRVCBCAAd != null && mATRVCBCAAd.isAdReady();
        }
        return isLoaded;
    }

    /**
     * TopOn load outcomes maintain the loading flag and retry, and reward signals set
     * IsCBCAReward; only the close event is forwarded to the proxy.
     */
    static ATRewardVideoListener atCBCAListen = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            isATCBCALoading = false;
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            isATCBCALoading = false;
            ErrorCBCALoad();
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            IsCBCAReward = true;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            // A playback failure also clears the flag and schedules a fresh load a minute later.
            isATCBCALoading = false;
            ErrorCBCALoad();
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADCBCAController.anroidCBCAProxyCallback.OnCBCAVedioClose("CBCA3", toponAdsId, IsCBCAReward);
                    IsCBCAReward = false;
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            IsCBCAReward = true;
        }
    };

    /**
     * Non-null while a delayed TopOn retry is pending; only ErrorCBCALoad reads and writes it.
     */
    private static TimerTask mRetryCBCATask;

}
