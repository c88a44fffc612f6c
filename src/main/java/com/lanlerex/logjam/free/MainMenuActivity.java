package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.impl.GLScreen;

/**
 * The launcher: the main menu.
 */
public class MainMenuActivity extends GLGame {

    @Override
    public GLScreen getStartScreen() {
        MainMenuAssets.load(this);
        // The screen's SettingsManager reads the saved settings, so the music follows them.
        GLScreen mainMenuScreen = new MainMenuScreen(this);
        if (Settings.enableMusic)
            MainMenuAssets.openingMusic.play();
        return mainMenuScreen;
    }

    @Override
    public void reloadAssets() {
        MainMenuAssets.reload();
    }
}
