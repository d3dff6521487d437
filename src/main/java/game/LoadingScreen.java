package game;

// Shown while the game assets warm up.
public class LoadingScreen extends ScreenBase {

    private Sprite loadingImage = null;

    LoadingScreen() {
        loadingImage = loadRegion("load.png");
        loadingImage.centerPivot();
    }

    @Override
    public void render() {
        setColor(0x000000);
        fillRectAt(0, 0, width, height);
        drawRegion(loadingImage, width / 2, height / 2);
    }

    @Override
    public void update() {
        super.update();

        // leave the loading screen after a random short delay
        if (randomInRange(0, 20) == 0) {
            exitState = nextState;
        }
    }
}
