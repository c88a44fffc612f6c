/*
 * Copies stored preferences into the static Settings fields and writes them back, using the same
 * five keys in both directions. The constructor loads immediately, so Settings is filled once a
 * manager exists.
 */
package com.lanlerex.logjam.free.io;

import com.lanlerex.game.framework.FileIO;
import com.lanlerex.logjam.free.Settings;

public class SettingsManager {
    private final FileIO fileIo;

    public SettingsManager(FileIO fileIo) {
        this.fileIo = fileIo;
        loadSettings();
    }

    public void loadSettings() {
        // The second argument is the fallback passed to FileIO, for example board size 6.
        Settings.enableMusic = fileIo.getBoolean("enableMusic", true);
        Settings.enableSoundEffects = fileIo.getBoolean("enableSoundEffects", true);
        Settings.boardSize = fileIo.getInt("defaultBoardSize", 6);
        Settings.hideAds = fileIo.getBoolean("hideAds", false);
        Settings.showTutorial = fileIo.getBoolean("showTutorial", true);
    }

    public void saveSettings() {
        // All five puts sit between a single begin and end call.
        fileIo.begin();
        fileIo.putBoolean("enableMusic", Settings.enableMusic);
        fileIo.putBoolean("enableSoundEffects", Settings.enableSoundEffects);
        fileIo.putInt("defaultBoardSize", Settings.boardSize);
        fileIo.putBoolean("hideAds", Settings.hideAds);
        fileIo.putBoolean("showTutorial", Settings.showTutorial);
        fileIo.end();
    }
}
