/*
 * Maps a horizontal slider knob to a level index. setLevel places the knob proportionally between
 * x 14 and 580, touchDown, touchDrag and touchUp move it by finger, and getLevel reads the index
 * back. The touch fields persist between calls, so touchDrag only moves the knob after a touchDown
 * inside the bar's band and before the next touchUp.
 */
package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.gl.SpriteBatcher;

public class TrackBar {

    boolean touchingTrackBar = false;
    int touchDownX = 300;
    int trackBallStartingX = 0;
    int trackBallCurrentX = 300;

    private final static int TRACKBAR_MIN_X = 14;
    private final static int TRACKBAR_MAX_X = 580;

    public void setLevel(int levelIndex, int maxLevelIndex) {
        // Example: level 5 of max 10 gives 0.5, so x = 0.5 * 566 + 14 = 297.
        double percent = levelIndex/(1.0*maxLevelIndex);
        trackBallCurrentX = (int)(percent*(TRACKBAR_MAX_X-TRACKBAR_MIN_X) + TRACKBAR_MIN_X);
    }

    public int getLevel(int maxLevelIndex) {
        // Inverse of setLevel; rounded to the nearest level, as setLevel truncates the x.
        double percent = (trackBallCurrentX - TRACKBAR_MIN_X)/(1.0*(TRACKBAR_MAX_X - TRACKBAR_MIN_X));
        return (int)Math.round(maxLevelIndex * percent);
    }

    public void touchDown(int x, int y) {
        // Only touches in the vertical band strictly between 887 and 940, where draw puts the
        // knob, are handled.
        if (y > 887 && y < 940) {
            // A hit within 40 px of either side of the knob grabs it where it is; any other x in
            // the band first centres the knob on the finger.
            if (x > trackBallCurrentX - 40 && x < trackBallCurrentX + 40 + Assets.trackbarBall.width) {
                touchingTrackBar = true;
                touchDownX = x;
                trackBallStartingX = trackBallCurrentX;
            } else {
                // touched somewhere else, but within the trackbar
                touchingTrackBar = true;

                trackBallCurrentX = (int)(x - Assets.trackbarBall.width/2f);
                touchDownX = x;
                trackBallStartingX = trackBallCurrentX;
            }
            keepTrackBallXInBounds();
        }
    }

    private void keepTrackBallXInBounds() {
        if (trackBallCurrentX < TRACKBAR_MIN_X) {
            trackBallCurrentX = TRACKBAR_MIN_X;
        }

        if (trackBallCurrentX > TRACKBAR_MAX_X) {
            trackBallCurrentX = TRACKBAR_MAX_X;
        }
    }

    public void touchDrag(int x) {
        if (touchingTrackBar) {
            // The knob moves by the drag distance from the touch-down point, relative to its
            // position at that time, so grabbing it off-centre does not make it jump.
            int deltaX = x - touchDownX;
            trackBallCurrentX = trackBallStartingX + deltaX;
            keepTrackBallXInBounds();
        }
    }

    public void touchUp() {
        touchingTrackBar = false;
    }

    public void draw(SpriteBatcher batcher) {
        batcher.drawSprite(trackBallCurrentX, 887, Assets.trackbarBall.width, Assets.trackbarBall.height, Assets.trackbarBall);
    }

    public boolean isTouchingTrackBar() {
        return touchingTrackBar;
    }
}
