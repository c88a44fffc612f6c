package com.lanlerex.game.framework;

/**
 * Told when a Music that doesn't loop reaches its end.
 */
public interface MusicCompletedHandler {

    public void musicCompleted(Music music);
}
