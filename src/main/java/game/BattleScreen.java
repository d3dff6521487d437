/*
 * Gathers every tile back into one animated drop. reset snapshots a background anchor, collects
 * all tiles into choices and starts the TileDropAnimator on them. update advances the animation
 * and leaves for the stored next state once no tiles remain, and a touch expires the animation
 * early. render draws the background from the anchor captured at reset, not from the live board.
 */
package game;

class BattleScreen extends TimedSequence {

    TileDropAnimator pathScheduler;
    float anchorX;
    float anchorY;
    float anchorScale;
    TileStack choices;

    public BattleScreen() {
        pathScheduler = new TileDropAnimator();
        choices = new TileStack(false);
    }

    public void render() {
        context.hudPanel.drawBackground(this.anchorX, this.anchorY, this.anchorScale);
        context.rules.removeAll(true);
        refreshDefault();
        syncLayers(true);
        syncSideBoards();
        context.hudPanel.updateButtons();

        renderOverlay();
    }

    public void reset() {
        super.reset();
        context.buttons.reset();

        // The anchor comes from the head tile when any tile is on the board, and otherwise from
        // the deck position at the minimum scale. It stays fixed for the rest of the screen.
        if (context.rules.countUsed() > 0) {
            anchorX = context.rules.getHead().getPayload().x;
            anchorY = context.rules.getHead().getPayload().y;
            anchorScale = context.rules.getHead().getPayload().scale;
        } else {
            anchorX = context.config.deckPosition.x;
            anchorY = context.config.deckPosition.y;
            anchorScale = context.config.getMinScale();
        }

        choices.clear();
        // Copy order fixes the animation order: second player's shots, board tiles, stock,
        // then first player's shots.
        context.players[1].getShots().copyTo(choices);
        context.boardTiles.copyTo(choices);
        context.stock.copyTo(choices);
        context.players[0].getShots().copyTo(choices);

        // The scheduler is emptied first so that only the tiles just collected are animated.
        pathScheduler.clearTiles();
        pathScheduler.start(choices);
        context.effects.playGather();
    }

    public void update() {
        super.update();

        pathScheduler.update();
        if (!pathScheduler.hasTiles())
            exitState = nextState;
    }

    /**
     * A touch does not leave the screen directly; leaving is still decided in update through
     * hasTiles.
     */
    @Override
    public void touchDown(int screenX, int screenY) {
        pathScheduler.expire();
    }

}
