/*
 * Checks the splash put over the game at start. It leaves when its countdown dismisses it or when
 * no ad comes, and a splash already cached when InitCBCASplash runs is shown at once.
 */
package com.oblarel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.time.Duration;

public class SplashCBCAAdsTest extends AdsTestBase {

    @Test
    public void splashLoadedAtStartIsRemovedAndDestroyedOnDismiss() {
        // The frame that startGame put in content, holding the ad view.
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        assertEquals(1, frame.getChildCount());
        // Advances the clock past the stub's 5000 ms countdown so that onAdDismiss runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, content.getChildCount());
        assertEquals(0, frame.getChildCount());
        // A dismiss after the frame is gone leaves content unchanged.
        SplashCBCAAds.splashCBCAListener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
        idle();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void aNoAdErrorRemovesTheSplash() {
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        SplashCBCAAds.splashCBCAListener.onNoAdError(new AdError("no fill"));
        idle();
        assertEquals(0, content.getChildCount());
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void aSplashAlreadyCachedAtInitIsShownOverTheGame() throws Exception {
        ATSplashAdListener ignoring = (ATSplashAdListener) Proxy.newProxyInstance(
                ATSplashAdListener.class.getClassLoader(), new Class<?>[]{ATSplashAdListener.class}, (proxy, method, args) -> null);
        // The stub keeps ready ads per placement in a static set, so loading with the project's
        // placement id lets InitCBCASplash find an ad ready.
        new ATSplashAd(activity, (String) field(SplashCBCAAds.class, "toponCBCAAdsId"), ignoring, 10000, "").loadAd();
        idle();
        SplashCBCAAds.InitCBCASplash(activity);
        ViewGroup frame = (ViewGroup) field(SplashCBCAAds.class, "splashCBCAFL");
        // Checked without idle(), so the frame is added and the ad shown during InitCBCASplash
        // itself.
        assertSame(content, frame.getParent());
        assertEquals(1, frame.getChildCount());
    }
}
