package game;

// the wins and losses of each level, one row a level; a press fades back.
class StatsScreen extends TimedSequence {

    @Override
    public void render() {
        super.render();
        gameState.hudPanel.drawFullShadow();
        for (int i = 0; i < 5; i++) {
            // Rows are 60 apart around the middle; level 3's row sits at height / 2.
            float y = height / 2 + (i - 2) * 60;
            // The level number, then that level's wins and losses 100 to the right of each other.
            gameState.hudPanel.placeFont.drawText("" + (i + 1), width / 2 - 100, y, 0, 0);
            gameState.hudPanel.userFont.drawText("" + gameState.winsPerLevel[i], width / 2, y, 0, 0);
            gameState.hudPanel.compFont.drawText("" + gameState.lossesPerLevel[i], width / 2 + 100, y, 0, 0);
        }
        renderOverlay();
    }

    @Override
    public void touchDown(int x, int y) {
        // Cuts off any sound still playing before fading back to nextState.
        gameState.effects.stop();
        startFade(nextState);
    }
}
