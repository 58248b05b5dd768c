package com.applovin.mediation.ads;

import android.app.Activity;

/**
 * Stand-in for the AppLovin MAX rewarded ad (an ad service, not rebuilt): one instance per ad
 * unit and Activity, played like the interstitial stand-in with the reward callbacks.
 */
public class MaxRewardedAd extends MaxInterstitialAd {
    private static MaxRewardedAd instance;
    private final String adUnitId;
    private final Activity activity;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        if (instance == null || !instance.adUnitId.equals(adUnitId) || instance.activity != activity) {
            instance = new MaxRewardedAd(adUnitId, activity);
        }
        return instance;
    }
}
