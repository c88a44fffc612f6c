package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.impl.GLScreen;

/**
 * Plays the levels of the board size in the "boardSize" extra. The back key finishes it, which
 * returns to the main menu.
 */
public class GameActivity extends GLGame {

    @Override
    public GLScreen getStartScreen() {
        Assets.load(this);
        return new GameScreen(this, getIntent().getIntExtra("boardSize", Settings.boardSize));
    }

    @Override
    public void reloadAssets() {
        Assets.reload();
    }
}
