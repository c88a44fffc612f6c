/*
 * Draws every brick on the board at its pixel position and image size with its texture region, in
 * the board set's undefined order.
 */
package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.gl.SpriteBatcher;

public class BoardDrawer {

    private Board board;

    public BoardDrawer (Board board) {
        this.board = board;
    }
    
    public void draw(SpriteBatcher batcher) {
        for (Brick brick : board.getBricks()) {
            batcher.drawSprite(brick.getX(), brick.getY(), brick.getImageWidth(), brick.getImageHeight(), brick.getTextureRegion());
        }
    }
}
