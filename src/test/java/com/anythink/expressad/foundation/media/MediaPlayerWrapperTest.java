/*
 * Checks MediaPlayerWrapper against Robolectric's shadow MediaPlayer. A player with a registered
 * data source becomes prepared only after the main looper runs, and the listener set beforehand
 * receives that same player once. A player with no data source stays unprepared.
 */
package com.anythink.expressad.foundation.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerWrapperTest {

    @Test
    public void preparedOnlyOnceThePlayerIsAndTheListenerSetBeforeIsCalled() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("clip.mp4");
        MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
        List<MediaPlayer> prepared = new ArrayList<>();
        wrapper.setPreparedListener(prepared::add);
        wrapper.prepare(player, "clip.mp4");
        // The shadow completes preparation on the main looper, so nothing is prepared before
        // idle() runs it.
        assertFalse(wrapper.isPrepared());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.isPrepared());
        // Exactly one call, carrying the player that was passed to prepare.
        assertEquals(List.of(player), prepared);
    }

    @Test
    public void aPlayerThatRejectsPreparingStaysUnprepared() {
        // This player has no data source, so it cannot be prepared; the test expects prepare to
        // return without throwing and isPrepared to stay false.
        MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
        wrapper.prepare(new MediaPlayer(), "clip.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrapper.isPrepared());
    }
}
