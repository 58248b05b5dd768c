/*
 * Shows a TopOn splash ad in a frame added over the activity's content, then removes the frame
 * when the ad ends. InitCBCASplash creates the frame and the ATSplashAd. It then either shows a
 * cached ad at once or starts a load whose onAdLoaded callback shows the ad. Dismissal and a no-ad
 * error both lead to RemovCBCAeAd, which detaches the frame on the UI thread and destroys the ad.
 */
package com.oblarel.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class SplashCBCAAds {

    private static String toponCBCAAdsId = "YOUR_TOPON_SPLASH_PLACEMENT_ID";
    private static ATSplashAd atCBCASpAd;
    private static FrameLayout splashCBCAFL;
    /**
     * The activity that hosts the frame, cleared by RemovCBCAeAd once the frame is detached.
     */
    private static Activity curMainCBCAActivity;


    /**
     * Expects an Activity, since the context is cast and the frame is added to that activity's
     * content view.
     */
    public static void InitCBCASplash(Context con) {
        curMainCBCAActivity = (Activity) con;

        splashCBCAFL = new FrameLayout(con);
        splashCBCAFL.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams layoutParamsCBCA = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The screen size in pixels, for example 1080 by 2340, is only handed to the SDK through
        // the local extras below; these params are never attached to a view.
        layoutParamsCBCA.width = curMainCBCAActivity.getResources().getDisplayMetrics().widthPixels;
        layoutParamsCBCA.height = curMainCBCAActivity.getResources().getDisplayMetrics().heightPixels;


        atCBCASpAd = new ATSplashAd(con, toponCBCAAdsId, splashCBCAListener, 10000, "{\"unit_id\":2189698,\"ad_type\":-1,\"nw_firm_id\":2,\"adapter_class\":\"com.anythink.network.admob.AdmobATSplashAdapter\",\"content\":\"{\\\"unit_id\\\":\\\"ca-app-pub-0000000000000000\\\\\\/0000000000\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"ca-app-pub-0000000000000000~0000000000\\\"}\"}");
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", layoutParamsCBCA.width);
        localMap.put("key_height", layoutParamsCBCA.height);
        atCBCASpAd.setLocalExtra(localMap);
        // A cached ad is shown immediately; otherwise loadAd runs and the listener shows the ad
        // when it arrives.
        if (atCBCASpAd.isAdReady()) {
            curMainCBCAActivity.addContentView(splashCBCAFL, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            atCBCASpAd.show(curMainCBCAActivity, splashCBCAFL);
        } else {
            atCBCASpAd.loadAd();

        }
    }

    static ATSplashAdListener splashCBCAListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean b) {
            // The ad is shown only when the flag is false and the ad reports ready; when the flag
            // is true, nothing is attached or shown here.
            if (!b) {
                if (atCBCASpAd.isAdReady()) {
                    // The frame is attached to the activity just before show, as for a cached ad.
                    curMainCBCAActivity.addContentView(splashCBCAFL, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    atCBCASpAd.show(curMainCBCAActivity, splashCBCAFL);
                }
            }
        }

        // Nothing handles the timeout here, so the frame stays unattached unless an ad is shown
        // later.
        @Override
        public void onAdLoadTimeout() {
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo aTSplashAdExtraInfo) {
            // Dismissal and no-ad errors share one cleanup path.
            RemovCBCAeAd();
        }

        @Override
        public void onNoAdError(AdError adError) {
            RemovCBCAeAd();
        }
    };

    /**
     * Cleanup runs on the UI thread because it changes the view tree; once the frame field is
     * null, further calls do nothing.
     */
    public static void RemovCBCAeAd() {
        if (splashCBCAFL != null)
            curMainCBCAActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The parent check makes a second dismiss a no-op. The frame and activity
                    // references are dropped only after the frame has been detached.
                    ViewGroup parentLayout = (ViewGroup) splashCBCAFL.getParent();
                    if (parentLayout != null) {
                        parentLayout.removeView(splashCBCAFL);
                        splashCBCAFL = null;
                        curMainCBCAActivity = null;
                    }
                    // The ad is destroyed even when the frame was never attached, as after a no-ad
                    // error.
                    if (atCBCASpAd != null) {
                        atCBCASpAd.onDestory();
                        atCBCASpAd = null;
                    }
                }
            });

    }
}
