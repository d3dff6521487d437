/*
 * Loads the splash image once with a centered pivot and draws it at the area's middle, between the
 * base render and the overlay. Any press stops the sounds and fades to nextState.
 */
package game;

// a picture over the background; a press fades back.
class SplashScreen extends TimedSequence {
    Sprite splashImage;

    public SplashScreen() {
        splashImage = loadRegion("splash.png");
        splashImage.centerPivot();
    }

    @Override
    public void render() {
        super.render();
        drawRegion(splashImage, width / 2, height / 2);
        renderOverlay();
    }

    @Override
    public void touchDown(int x, int y) {
        gameState.effects.stop();
        startFade(nextState);
    }
}
