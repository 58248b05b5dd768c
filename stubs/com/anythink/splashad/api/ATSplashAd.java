package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the TopOn splash ad (an ad service, not rebuilt). loadAd makes an ad ready in the
 * placement's cache, which every ATSplashAd of that placement sees;
 * show adds the ad's view to the given container and dismisses it after its countdown;
 * onDestory releases it. Callbacks are posted to the main thread.
 */
public class ATSplashAd {
    private static final long COUNTDOWN_MS = 5000;

    private static final Set<String> READY_PLACEMENTS = new HashSet<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private View adView;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return READY_PLACEMENTS.contains(placementId);
    }

    public void loadAd() {
        main.post(() -> {
            READY_PLACEMENTS.add(placementId);
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!READY_PLACEMENTS.remove(placementId)) {
            return;
        }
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
