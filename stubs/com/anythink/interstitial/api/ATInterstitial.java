package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the TopOn interstitial (an ad service, not rebuilt). load makes the ad ready;
 * show plays a ready ad through the callbacks a viewer causes, and the ad is then no longer
 * ready. Callbacks are posted to the main thread.
 */
public class ATInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo();
        main.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
