/*
 * Draws the sequence with a full shadow over it; a touch stops effects and starts a fade to
 * nextState.
 */
package game;

class TitleScreen extends TimedSequence {

    @Override
    public void render() {
        super.render();
        gameState.hudPanel.drawFullShadow();
    }

    @Override
    public void touchDown(int x, int y) {
        gameState.effects.stop();
        startFade(nextState);
    }
}
