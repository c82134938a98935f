package com.selbebex;


/** Steps the menu tests share: where the menu's buttons are. */
final class MenuSteps {
    static final float[] PLAY = {400, 270};
    static final float[] STONES = {700, 410};

    private MenuSteps() {
    }

    static void tap(Play play, float[] point, double secondsAfter) {
        play.tap(point[0], point[1], secondsAfter);
    }

}
