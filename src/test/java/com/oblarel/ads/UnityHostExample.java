/*
 * Runs the whole plug-in once, as a game would use it, and prints each callback and state to
 * standard output instead of asserting. It covers start and splash, country code, limits and an
 * analytics event, the banner, three rounds of interstitial and rewarded shows, the GAID cache and
 * a media player. Every step that posts work is followed by a looper run, so its callbacks print
 * in order.
 */
package com.oblarel.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.expressad.foundation.media.MediaPlayerWrapper;
import com.bytedance.sdk.openadsdk.core.m;
import com.com.bytedance.overseas.sdk.identity.GaidCache;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The start: plays Unity's part, and no more, with Robolectric as the Android host.
 * Run with {@code mvn -q test -Dtest=UnityHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Drains only tasks already due; the splash countdown needs idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void say(String text) {
        System.out.println(text);
    }

    @Test
    public void playTheGame() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        UnityPlayer.currentActivity = game;
        // Same order as AdsTestBase: the plug-in starts, then the game registers its callback.
        new ADCBCAController().OnAdCBCAInit(game);
        ADCBCAController.CallInitCBCAForm(new AnroidCBCAProxyCallback() {
            public void OnCBCAInitSuccess() { say("OnCBCAInitSuccess()"); }
            public void OnCBCAVedioClose(String adType, String adKey, Boolean pResult) { say("OnCBCAVedioClose(" + adType + ", " + adKey + ", " + pResult + ")"); }
            public void OnCBCALoadFinish(String adType, String adKey) { say("OnCBCALoadFinish(" + adType + ", " + adKey + ")"); }
            public void OnCBCAVedioClick(String adType) { say("OnCBCAVedioClick(" + adType + ")"); }
            public void OnCBCAException(String adType, String error) { say("OnCBCAException(" + adType + ", " + error + ")"); }
            public void OnCBCADisplay(String adType) { say("OnCBCADisplay(" + adType + ")"); }
        });
        idle();
        // The one child of content is the splash frame.
        say("splash shown over the game: " + (content.getChildCount() == 1));
        // Five seconds covers the stub splash countdown, so the dismiss runs and the frame leaves
        // content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        say("splash frame removed after its countdown: " + (content.getChildCount() == 0));

        say("getCountryCode() = " + ADCBCAController.getCountryCode());
        // The controller tests show that the second argument limits interstitial MAX shows and the
        // first limits rewarded ones; the counters are not reset here.
        ADCBCAController.SyncCBCAServerData(1, 2);
        ADCBCAController.fireCBCABaseOnEvent("level_end", new String[]{"level", "result"}, new String[]{"3", "win"});
        // Prints every analytics line logged so far in this run, not only the event above.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            say(item.msg);
        }

        BannerCBCAAds.LoadCBCAAds(BannerCBCAAds.BannCBCAerId);
        BannerCBCAAds.ShowCBCAAds(BannerCBCAAds.BannCBCAerId);
        BannerCBCAAds.ShowCBCAAds(BannerCBCAAds.BannCBCAerId);
        idle();
        // The splash frame is gone by now, so this counts only the banner.
        say("banner views on screen: " + content.getChildCount());
        BannerCBCAAds.RemoveCBCAAds();
        idle();
        say("banner views after RemoveCBCAAds: " + content.getChildCount());

        // Each close callback prints the id of the network that showed, MAX or TopOn.
        for (int round = 1; round <= 3; round++) {
            say("-- round " + round);
            InterstialCBCAAds.LoadCBCAAds("inter");
            RewardCBCAAds.LoadCBCAAds("reward");
            idle();
            say("interstitial IsLoadCBCAed() = " + InterstialCBCAAds.IsLoadCBCAed());
            InterstialCBCAAds.ShowCBCAAds("inter");
            idle();
            say("rewarded IsLoadCBCAed() = " + RewardCBCAAds.IsLoadCBCAed());
            RewardCBCAAds.ShowCBCAAds("reward");
            idle();
        }

        // GaidCacheTest makes the same call before using GaidCache.
        m.a(game);
        GaidCache.saveGaid("38400000-8cf0-11bd-b23e-10b96e40000d");
        say("GaidCache.getInstance().getGaid() = " + GaidCache.getInstance().getGaid());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("intro.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("intro.mp4");
        MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
        // The listener prints the 3000 ms duration registered for intro.mp4.
        wrapper.setPreparedListener(prepared -> say("media player prepared, " + prepared.getDuration() + " ms"));
        wrapper.prepare(player, "intro.mp4");
        // False here, because preparation completes only when the main looper runs.
        say("isPrepared() before the looper runs = " + wrapper.isPrepared());
        idle();
        say("isPrepared() = " + wrapper.isPrepared());
    }
}
