/*
 * Wraps one MediaPlayer for a music track and keeps a flag telling whether it is prepared, because
 * a stopped MediaPlayer must be prepared again before it can start. play, stop, isStopped and the
 * completion callback share that flag under the object's lock; the callback clears it and then
 * tells the handler, if one is set. After dispose the player is released and can't be used again.
 */
package com.lanlerex.game.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.lanlerex.game.framework.Music;
import com.lanlerex.game.framework.MusicCompletedHandler;

import java.io.IOException;

/**
 * A MediaPlayer that is prepared at once. After stop() it is prepared again by the next play().
 */
public class AndroidMusic implements Music, MediaPlayer.OnCompletionListener {
    MediaPlayer mediaPlayer;
    boolean isPrepared = false;
    MusicCompletedHandler musicCompletedHandler;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            // Prepared synchronously, so the constructor blocks until the track is ready to start.
            mediaPlayer.prepare();
            isPrepared = true;
            mediaPlayer.setOnCompletionListener(this);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music");
        }
    }

    @Override
    public synchronized void play() {
        // Calling play while the track plays does nothing.
        if (mediaPlayer.isPlaying())
            return;
        try {
            // Preparing is needed only after stop or after the track completed; a paused player is
            // still prepared and resumes where it was.
            if (!isPrepared)
                mediaPlayer.prepare();
            isPrepared = true;
            mediaPlayer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized void stop() {
        // After MediaPlayer.stop the player needs prepare before start, which the cleared flag
        // records for play.
        mediaPlayer.stop();
        isPrepared = false;
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void dispose() {
        // release frees the native player; no call can use it afterwards.
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public synchronized boolean isStopped() {
        // True after stop and after a track that doesn't loop has completed.
        return !isPrepared;
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void seekTo(int timeInMilliSeconds) {
        mediaPlayer.seekTo(timeInMilliSeconds);
    }

    @Override
    public void setMusicCompletedHandler(MusicCompletedHandler musicCompletedHandler) {
        this.musicCompletedHandler = musicCompletedHandler;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // A looping track never completes, so this is the end of one that doesn't loop.
        synchronized (this) {
            isPrepared = false;
        }
        // The handler is called after the flag is cleared, so a handler that calls play prepares
        // the track again and starts it from the beginning.
        if (musicCompletedHandler != null)
            musicCompletedHandler.musicCompleted(this);
    }
}
