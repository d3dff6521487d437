package game;

import com.badlogic.gdx.Gdx;

// a panel that GameScreen drives: it takes the input, updates and renders.
class ScreenBase extends ViewportCanvas {
    /**
     * The action to run; GameScreen.tick hands a non-zero value to handleState.
     */
    int exitState;
    /**
     * The action given by setPanel.
     */
    int nextState;

    public void reset() {
        // Clears any pending action, so a reused panel does not leave again at once.
        exitState = 0;
    }

    public void update() {
    }

    public void render() {
    }

    public void touchDown(int x, int y) {
    }

    public void onRelease(int x, int y) {
    }

    public void onDrag(int x, int y) {
    }

    public void onChar(char c) {
    }

    /**
     * Window pixels to the area's.
     */
    void toViewport(GridPoint point) {
        // Scales by area over window size: with width 360, x 400 in a 720-wide window maps to 200.
        point.set(point.x * width / Gdx.graphics.getWidth(), point.y * height / Gdx.graphics.getHeight());
    }
}
