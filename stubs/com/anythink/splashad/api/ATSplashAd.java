package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * Stand-in for the TopOn splash ad (an ad service, not rebuilt). loadAd makes the ad ready;
 * show adds the ad's view to the given container and dismisses it after its countdown;
 * onDestory releases it. Callbacks are posted to the main thread.
 */
public class ATSplashAd {
    private static final long COUNTDOWN_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ATSplashAdListener listener;
    private boolean ready;
    private View adView;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        adView = new View(activity);
        container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
        ATAdInfo info = new ATAdInfo();
        main.post(() -> listener.onAdShow(info));
        main.postDelayed(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()), COUNTDOWN_MS);
    }

    public void onDestory() {
        main.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
