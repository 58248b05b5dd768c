/*
 * Checks interstitial loading and the choice between MAX and TopOn. Overlapping loads start one
 * TopOn load. MAX shows until the limit, then TopOn gets one show, and TopOn fills in when MAX is
 * not ready. TopOn failures share one pending retry, which loads nothing when the ad is already
 * ready.
 */
package com.oblarel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class InterstialCBCAAdsTest extends AdsTestBase {

    /**
     * Counts onInterstitialAdLoaded on the static TopOn interstitial while forwarding to the
     * project listener.
     */
    private AtomicInteger countTopOnLoads() throws Exception {
        return countLoads(field(InterstialCBCAAds.class, "mIntCBCAAd"), ATInterstitialListener.class,
                InterstialCBCAAds.atInterCBCAListener, "onInterstitialAdLoaded");
    }

    @Test
    public void loadReportsMaxAndStartsOneTopOnLoadAtATime() throws Exception {
        AtomicInteger topOnLoads = countTopOnLoads();
        assertFalse(InterstialCBCAAds.IsLoadCBCAed());
        InterstialCBCAAds.LoadCBCAAds("i");
        // Issued before the first TopOn load reports back, yet no second TopOn load starts.
        InterstialCBCAAds.LoadCBCAAds("i");
        idle();
        assertEquals(1, topOnLoads.get());
        assertTrue(events.contains("loaded CBCA2 " + INTER_MAX));
        assertTrue(InterstialCBCAAds.IsLoadCBCAed());
    }

    @Test
    public void maxShowsUpToTheLimitThenTopOnHasOneTurn() {
        // Trace with the interstitial limit 2 and the count at 0 from startGame: shows 1 and 2 go
        // to MAX, show 3 goes to TopOn, which reports only a close, and show 4 goes to MAX again.
        ADCBCAController.SyncCBCAServerData(99, 2);
        List<String> shown = new ArrayList<>();
        for (int show = 0; show < 4; show++) {
            InterstialCBCAAds.LoadCBCAAds("i");
            idle();
            assertTrue(InterstialCBCAAds.IsLoadCBCAed());
            assertTrue(InterstialCBCAAds.IsLoadCBCAed());
            // Drops load reports, so shown collects only show events.
            events.clear();
            InterstialCBCAAds.ShowCBCAAds("i");
            idle();
            shown.addAll(events);
        }
        String maxClose = "close CBCA2 " + INTER_MAX + " false";
        assertEquals(List.of("display CBCA2", maxClose, "display CBCA2", maxClose,
                "close CBCA2 " + INTER_TOPON + " false", "display CBCA2", maxClose), shown);
    }

    @Test
    public void topOnFillsInWhenMaxIsNotReadyAndNothingLoadedShowsNothing() {
        InterstialCBCAAds.LoadCBCAAds("i");
        idle();
        // This show uses MAX; the TopOn ad loaded alongside it stays ready, so IsLoadCBCAed is
        // still true.
        InterstialCBCAAds.ShowCBCAAds("i");
        idle();
        events.clear();
        assertTrue(InterstialCBCAAds.IsLoadCBCAed());
        InterstialCBCAAds.ShowCBCAAds("i");
        idle();
        assertFalse(InterstialCBCAAds.IsLoadCBCAed());
        // Nothing is ready, so this show adds no event.
        InterstialCBCAAds.ShowCBCAAds("i");
        idle();
        assertEquals(List.of("close CBCA2 " + INTER_TOPON + " false"), events);
    }

    @Test
    public void topOnFailuresFoldIntoOneRetryThatSkipsAReadyAd() throws Exception {
        AtomicInteger topOnLoads = countTopOnLoads();
        InterstialCBCAAds.atInterCBCAListener.onInterstitialAdLoadFail(new AdError("no fill"));
        // The load failure has scheduled this retry; a video error while it is pending keeps the
        // same task.
        TimerTask retry = (TimerTask) field(InterstialCBCAAds.class, "mRetryCBCATask");
        InterstialCBCAAds.atInterCBCAListener.onInterstitialAdVideoError(new AdError("video"));
        assertSame(retry, takeRetry(InterstialCBCAAds.class, "mRetryCBCATask"));
        retry.run();
        idle();
        assertEquals(1, topOnLoads.get());

        InterstialCBCAAds.atInterCBCAListener.onInterstitialAdVideoError(new AdError("video"));
        // The first retry has run, so this error schedules a new one. Running it starts no load,
        // because the TopOn ad is still ready from the first retry.
        TimerTask next = takeRetry(InterstialCBCAAds.class, "mRetryCBCATask");
        assertNotSame(retry, next);
        next.run();
        idle();
        assertEquals(1, topOnLoads.get());
    }
}
