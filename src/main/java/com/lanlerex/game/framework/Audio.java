/*
 * Creates Music and Sound objects from file names; GLGame supplies AndroidAudio.
 */
package com.lanlerex.game.framework;

public interface Audio {

    public Music newMusic(String fileName);

    public Sound newSound(String fileName);
}
