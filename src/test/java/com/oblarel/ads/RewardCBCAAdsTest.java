/*
 * Checks rewarded loading, the reward flag in close reports, and the folding of TopOn failures
 * into one retry, in the same way as the interstitial tests.
 */
package com.oblarel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import org.junit.Test;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class RewardCBCAAdsTest extends AdsTestBase {

    /**
     * Counts onRewardedVideoAdLoaded on the static TopOn rewarded ad while forwarding to the
     * project listener.
     */
    private AtomicInteger countTopOnLoads() throws Exception {
        return countLoads(field(RewardCBCAAds.class, "mATRVCBCAAd"), ATRewardVideoListener.class,
                RewardCBCAAds.atCBCAListen, "onRewardedVideoAdLoaded");
    }

    @Test
    public void loadReportsMaxAndStartsOneTopOnLoadAtATime() throws Exception {
        AtomicInteger topOnLoads = countTopOnLoads();
        assertFalse(RewardCBCAAds.IsLoadCBCAed());
        RewardCBCAAds.LoadCBCAAds("r");
        // Issued before the first TopOn load reports back, yet no second TopOn load starts.
        RewardCBCAAds.LoadCBCAAds("r");
        idle();
        assertEquals(1, topOnLoads.get());
        assertTrue(events.contains("loaded CBCA3 " + REWARD_MAX));
        assertTrue(RewardCBCAAds.IsLoadCBCAed());
    }

    @Test
    public void closeReportsTrueOnlyForAViewThatEarnedItsReward() {
        RewardCBCAAds.LoadCBCAAds("r");
        idle();
        events.clear();
        // MAX shows first (count 0, limit 99), giving a display and then a close with true.
        RewardCBCAAds.ShowCBCAAds("r");
        idle();
        assertTrue(RewardCBCAAds.IsLoadCBCAed());
        // TopOn, loaded alongside MAX, now shows; the stub plays to the end and calls onReward, so
        // its close reports true.
        RewardCBCAAds.ShowCBCAAds("r");
        idle();
        // a TopOn view that the player closes before its end
        RewardCBCAAds.atCBCAListen.onRewardedVideoAdPlayStart(new ATAdInfo());
        // No onReward comes between this start and close, so the close reports false.
        RewardCBCAAds.atCBCAListen.onRewardedVideoAdClosed(new ATAdInfo());
        assertFalse(RewardCBCAAds.IsLoadCBCAed());
        // Nothing is ready, so this show adds no event.
        RewardCBCAAds.ShowCBCAAds("r");
        idle();
        assertEquals(List.of("display CBCA3", "close CBCA3 " + REWARD_MAX + " true",
                "close CBCA3 " + REWARD_TOPON + " true", "close CBCA3 " + REWARD_TOPON + " false"), events);
    }

    @Test
    public void topOnFailuresFoldIntoOneRetryThatSkipsAReadyAd() throws Exception {
        AtomicInteger topOnLoads = countTopOnLoads();
        RewardCBCAAds.atCBCAListen.onRewardedVideoAdFailed(new AdError("no fill"));
        // The load failure has scheduled this retry; a play failure while it is pending keeps the
        // same task.
        TimerTask retry = (TimerTask) field(RewardCBCAAds.class, "mRetryCBCATask");
        RewardCBCAAds.atCBCAListen.onRewardedVideoAdPlayFailed(new AdError("video"), new ATAdInfo());
        assertSame(retry, takeRetry(RewardCBCAAds.class, "mRetryCBCATask"));
        retry.run();
        idle();
        assertEquals(1, topOnLoads.get());

        RewardCBCAAds.atCBCAListen.onRewardedVideoAdPlayFailed(new AdError("video"), new ATAdInfo());
        // A new retry after the first has run; running it starts no load, since the TopOn ad is
        // ready.
        TimerTask next = takeRetry(RewardCBCAAds.class, "mRetryCBCATask");
        assertNotSame(retry, next);
        next.run();
        idle();
        assertEquals(1, topOnLoads.get());
    }
}
