/*
 * Lists the states a game screen can be in, with three of them marked as tutorial steps.
 */
package com.lanlerex.logjam.free;

public enum State {
    TUTORIAL_DRAG_KNOB,
    TUTORIAL_LEAST_MOVES,
    TUTORIAL_PERSONAL_BEST,
    PLAYING,
    SOLVED,
    HINTS,
    HINT_IN_PROGRESS,
    ENTERING_HINTS,
    EXITING_HINTS,
    CONFIRM_HINTS;

    /**
     * True only for the three TUTORIAL_ constants; every other state returns false.
     */
    public boolean isTutorial() {
        return this == TUTORIAL_DRAG_KNOB ||
                this == TUTORIAL_LEAST_MOVES ||
                this == TUTORIAL_PERSONAL_BEST;
    }
}
