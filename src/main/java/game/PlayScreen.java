package game;

// the player to move, with no playable tile, draws one from the stock.
class PlayScreen extends TimedSequence {

    @Override
    public void render() {
        super.render();
        refreshHidden();
        context.rules.removeAll(true);
        refreshDefault();
        syncSideBoards();
        context.hudPanel.updateButtons();
        renderOverlay();
    }

    @Override
    public void reset() {
        super.reset();
        context.buttons.reset();
        TileStack hand = context.currentPlayer.getShots();
        Tile tile = context.stock.pop();
        // The stock lies on an arc; the hand stands upright.
        tile.rotation = 0;
        hand.add(tile);

        context.slideAnimator.clearTiles();
        context.slideAnimator.snapshot(hand);
        // Player 0's hand is laid out in the header row, the other player's in the footer.
        context.arranger.arrangeRow(hand, context.currentPlayer == context.players[0] ? context.config.header : context.config.footer);
        // Slides over half a second from the snapshot positions to the arranged row.
        context.slideAnimator.startWithDuration(0.5);
    }

    @Override
    public void update() {
        super.update();
        context.slideAnimator.update();
        // Moves on only once the slide holds no tiles, so the drawn tile finishes moving first.
        if (!context.slideAnimator.hasTiles()) {
            exitState = nextState;
        }
    }
}
