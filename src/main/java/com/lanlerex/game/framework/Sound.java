/*
 * A loaded sound effect, played at a volume per call.
 */
package com.lanlerex.game.framework;

public interface Sound {

    public void play(float volume);
}
