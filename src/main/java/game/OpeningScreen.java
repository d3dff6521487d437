/*
 * Builds one button rectangle per action in a centered column and draws the same image in each. On
 * reset it registers the rectangles with the shared ButtonGroup under their action ids. A press
 * hit-tests that group, plays a click and starts a fade with the action it hit.
 */
package game;

// the main screen: each button fades out to its state.
class OpeningScreen extends TimedSequence {
    // options, continue, rules, statistics, about, splash
    static final int[] ACTIONS = { 2, 4, 23, 24, 25, 5 };
    Rect[] buttonRects = new Rect[ACTIONS.length];
    Sprite buttonImage;

    public OpeningScreen() {
        for (int i = 0; i < ACTIONS.length; i++) {
            // Each button is 200 wide and 50 tall, and their tops are 70 apart from y 140, so the
            // sixth spans y 490 to 540.
            buttonRects[i] = new Rect(width / 2 - 100, 140 + i * 70, width / 2 + 100, 190 + i * 70);
        }
        buttonImage = loadRegion("opening.png");
        buttonImage.centerPivot();
    }

    @Override
    public void render() {
        super.render();
        for (Rect rect : buttonRects) {
            gameState.hudPanel.drawInRect(buttonImage, rect);
        }
        renderOverlay();
    }

    @Override
    public void reset() {
        super.reset();
        // Areas left over from the previous screen must go first, because hitTest returns the
        // first area that matches.
        gameState.buttons.reset();
        for (int i = 0; i < ACTIONS.length; i++) {
            addButton(ACTIONS[i], buttonRects[i]);
        }
    }

    @Override
    public void touchDown(int x, int y) {
        int action = gameState.buttons.hitTest(x, y);
        if (action != 0) {
            gameState.effects.playClick();
            startFade(action);
        }
    }
}
