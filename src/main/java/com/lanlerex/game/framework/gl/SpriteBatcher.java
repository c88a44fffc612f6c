/*
 * Batches textured quads into one vertex array and draws them with one indexed draw call.
 * beginBatch binds the texture and resets the counters, each drawSprite appends the four vertices
 * of one quad to a Java array, and endBatch copies them into a direct buffer and draws numSprites
 * * 6 indices. The index buffer is built once in the constructor for maxSprites quads, so at most
 * maxSprites sprites fit between one beginBatch and its endBatch. Calls must come in the order
 * begin, draw, end.
 */
package com.lanlerex.game.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprites of one texture and draws them with one call. Each sprite is x, y, u, v at its
 * four corners, (x, y) being its lower-left corner in world units.
 */
public class SpriteBatcher {
    final GLGraphics glGraphics;
    final float[] verticesBuffer;
    final FloatBuffer vertices;
    final ShortBuffer indices;
    int bufferIndex;
    int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        // Four vertices per sprite and four floats per vertex (x, y, u, v), so 100 sprites take
        // 1600 floats.
        this.verticesBuffer = new float[maxSprites * 4 * 4];
        // GL10 pointer calls read direct buffers in native byte order; each float takes 4 bytes.
        this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Six shorts of 2 bytes per sprite, three for each of its two triangles.
        this.indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();

        // Sprite i uses vertices j = 4i to 4i + 3, in the order lower-left, lower-right,
        // upper-right, upper-left, giving triangles (j, j+1, j+2) and (j+2, j+3, j).
        for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
            indices.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2),
                    (short) (j + 2), (short) (j + 3), (short) j });
        }
        // flip sets the limit to the filled length and the position back to 0, so the indices are
        // read from the start.
        indices.flip();
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        vertices.clear();
        // Only the floats written since beginBatch are copied.
        vertices.put(verticesBuffer, 0, bufferIndex);
        vertices.flip();

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(0);
        // The stride is 16 bytes, four floats: positions start at float 0 of each vertex and
        // texture coordinates at float 2.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        indices.position(0);
        // Only the indices of the sprites added are drawn; with zero sprites nothing is drawn.
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    public void drawSprite(float x, float y, TextureRegion region) {
        drawSprite(x, y, region.width, region.height, region);
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float x2 = x + width;
        float y2 = y + height;
        // The region's top (v1) goes to the sprite's top, since the world's y points up.
        float[] sprite = { x, y, region.u1, region.v2,
                x2, y, region.u2, region.v2,
                x2, y2, region.u2, region.v1,
                x, y2, region.u1, region.v1 };
        System.arraycopy(sprite, 0, verticesBuffer, bufferIndex, sprite.length);
        // bufferIndex grows by 16 floats per sprite and numSprites by one.
        bufferIndex += sprite.length;
        numSprites++;
    }
}
