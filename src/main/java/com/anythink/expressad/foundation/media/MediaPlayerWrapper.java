/*
 * Wraps a MediaPlayer so a caller can start asynchronous preparation and later ask whether it
 * finished, with a listener that can be set before or after prepare; the prepared flag and the
 * listener are both read and written under one shared lock.
 */
package com.anythink.expressad.foundation.media;

import android.media.MediaPlayer;

public final class MediaPlayerWrapper {
    private volatile boolean prepared = false;
    private volatile boolean preparing;
    private MediaPlayer player;
    private String dataSource;
    private volatile MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Guards prepared and preparedListener so the callback sets the flag and reads the listener in
     * one step.
     */
    Object lock = new Object();

    private boolean isPreparing() {
        synchronized (lock) {
            return preparing;
        }
    }

    private String getDataSource() {
        return dataSource;
    }

    public final void prepare(MediaPlayer player, String dataSource) {
        this.player = player;
        this.dataSource = dataSource;

        preparing = true;
        // Registered before prepareAsync so a quick preparation cannot finish before the callback
        // is in place.
        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                synchronized (lock) {
                    prepared = true;
                    if (null != preparedListener) {
                        preparedListener.onPrepared(mediaPlayer);
                    }
                }
            }
        });

        // If the player is in a state that rejects preparing, prepared stays false and the wrapper
        // is no longer preparing.
        try {
            this.player.prepareAsync();
        } catch (Throwable t) {
            preparing = false;
        }
    }

    public final MediaPlayer getPlayer() {
        return player;
    }

    public final boolean isPrepared() {
        synchronized (lock) {
            return prepared;
        }
    }

    /**
     * Setting a listener after onPrepared has already run does not replay that call; check
     * isPrepared for that case.
     */
    public final void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        synchronized (lock) {
            this.preparedListener = preparedListener;
        }
    }
}
