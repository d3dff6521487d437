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
        onInit();
    }

    @Override
    public void touchDown(int x, int y) {
        gameState.renderer2.stop();
        startFade(nextState);
    }
}
