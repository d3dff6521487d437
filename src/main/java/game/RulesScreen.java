/*
 * Draws the rules image over a full shadow, with HUD button 2 fitted into a rectangle near the
 * bottom; any touch stops effects and sets exitState to nextState.
 */
package game;

class RulesScreen extends TimedSequence {

    Sprite rulesImage = null;
    Rect bounds;

    public RulesScreen() {
        // A 200×40 rectangle centred horizontally at 90% of the screen height.
        bounds = new Rect(width / 2 - 100, height * 0.9f - 20, width / 2 + 100, height * 0.9f + 20);
        rulesImage = loadRegion("rules.png");
        rulesImage.centerPivot();
    }

    @Override
    public void render() {
        super.render();
        gameState.hudPanel.drawFullShadow();
        drawRegion(rulesImage, width / 2, height / 2);
        gameState.hudPanel.drawInRect(gameState.hudPanel.buttons[2], bounds);
        renderOverlay();
    }

    @Override
    public void touchDown(int x, int y) {
        gameState.effects.stop();
        exitState = nextState;
    }
}
