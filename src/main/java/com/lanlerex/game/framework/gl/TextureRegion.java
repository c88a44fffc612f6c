/*
 * Turns a pixel rectangle of a texture into u and v from 0 to 1: in a 512-pixel-wide texture, x
 * 128 and width 64 give u1 0.25 and u2 0.375.
 */
package com.lanlerex.game.framework.gl;

/**
 * A rectangle of a texture in pixels, (x, y) its top-left corner.
 */
public class TextureRegion {
    public final float u1, v1;
    public final float u2, v2;
    public final int width, height;
    public final Texture texture;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.u1 = x / (float) texture.width;
        this.v1 = y / (float) texture.height;
        this.u2 = this.u1 + width / (float) texture.width;
        this.v2 = this.v1 + height / (float) texture.height;
        this.width = width;
        this.height = height;
        this.texture = texture;
    }
}
