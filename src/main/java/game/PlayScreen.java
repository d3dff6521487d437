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
        onInit();
    }

    @Override
    public void reset() {
        super.reset();
        context.renderer.reset();
        TileStack hand = context.currentPlayer.getShots();
        Tile tile = context.leftStack.pop();
        // The stock lies on an arc; the hand stands upright.
        tile.rotation = 0;
        hand.add(tile);

        context.audioPlayer.clearTiles();
        context.audioPlayer.snapshot(hand);
        context.boardLayout.arrangeRow(hand, context.currentPlayer == context.players[0] ? context.config.header : context.config.footer);
        context.audioPlayer.startWithDuration(0.5);
    }

    @Override
    public void update() {
        super.update();
        context.audioPlayer.update();
        if (!context.audioPlayer.hasTiles()) {
            exitState = nextState;
        }
    }
}
