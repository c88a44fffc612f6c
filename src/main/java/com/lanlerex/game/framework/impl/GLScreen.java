/*
 * Base for one screen driven by GLGame: update and present run each frame on the GL thread, resume
 * after each new surface, pause and dispose when the activity pauses or finishes.
 */
package com.lanlerex.game.framework.impl;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.GLGraphics;

public abstract class GLScreen {
    protected final GLGame glGame;
    protected final GLGraphics glGraphics;

    public GLScreen(GLGame glGame) {
        this.glGame = glGame;
        this.glGraphics = glGame.getGLGraphics();
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
