package com.oblarel.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;

import org.junit.Test;

import java.time.Duration;

public class SplashCBCAAdsTest extends AdsTestBase {

    @Test
    public void splashLoadedAtStartIsRemovedAndDestroyedOnDismiss() {
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        assertEquals(1, frame.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, content.getChildCount());
        assertEquals(0, frame.getChildCount());
        SplashCBCAAds.lisCBCAtener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
        idle();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void aNoAdErrorRemovesTheSplash() {
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        SplashCBCAAds.lisCBCAtener.onNoAdError(new AdError("no fill"));
        idle();
        assertEquals(0, content.getChildCount());
        assertEquals(0, frame.getChildCount());
    }
}
