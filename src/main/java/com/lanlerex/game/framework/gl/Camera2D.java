package com.lanlerex.game.framework.gl;

import com.lanlerex.game.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * A fixed world of frustumWidth x frustumHeight units, origin at the lower left, y up, stretched
 * over the whole view.
 */
public class Camera2D {
    public final float frustumWidth;
    public final float frustumHeight;
    final GLGraphics glGraphics;

    public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Turns view pixels (y down) into world units (y up) in place.
     */
    public void touchToWorld(Vector2 touch) {
        touch.x = touch.x / glGraphics.getWidth() * frustumWidth;
        touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
    }
}
