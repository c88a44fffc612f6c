/*
 * Controls one music track: play, pause, stop, looping, volume, seeking in milliseconds, state
 * queries, a completion handler and a dispose call.
 */
package com.lanlerex.game.framework;

public interface Music {

    public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean looping);

    public void setVolume(float volume);

    public void dispose();
    
    public boolean isPlaying();
    
    public boolean isStopped();
    
    public boolean isLooping();

    public void seekTo(int timeInMilliSeconds);

    public void setMusicCompletedHandler(MusicCompletedHandler musicCompletedHandler);
}
