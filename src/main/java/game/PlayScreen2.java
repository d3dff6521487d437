package game;

class PlayScreen2 extends TimedSequence {

    Point center;     // anchor for the review panel
    private boolean bonusAvailable; // the current player is the computer
    private int bonusState;
    private ReviewPanel panel;

    public PlayScreen2() {
        center = new Point(width / 2, height * 0.66f);
        panel = new ReviewPanel(center);
    }

    @Override
    public void render() {
        super.render();
        gameState.rules.clearAll();
        refreshDefault();
        syncLayers(true);
        syncSideBoards();
        gameState.hudPanel.updateButtons();
        gameState.hudPanel.drawStartButton();
        gameState.hudPanel.drawWindow(bonusAvailable);
        if (bonusState == 1) { // review panel is active
            gameState.hudPanel.drawFullShadow();
            panel.drawSlideIn(); // slides the review panel in or out
        }
        renderOverlay();
    }

    @Override
    public void reset() {
        super.reset();
        // Deals the hand of players[1] to the configured hand position.
        gameState.arranger.arrangeRow(gameState.players[1].getShots(), gameState.config.bottomBar);
        bonusAvailable = gameState.currentPlayer.isBot();
        if (bonusAvailable) {
            gameState.effects.playLose();
        } else {
            gameState.effects.playWin();
        }

        bonusState = 0;

        int totalWins = 0;
        for (int i = 0; i < 5; i++) {
            totalWins += gameState.winsPerLevel[i];
        }

        panel.reset(); // panel starts hidden
        bonusState = 0;

        // The review panel can open only for a bot turn when total wins leave remainder 2 modulo
        // 30.
        if (bonusAvailable && (totalWins % 30) == 2) {
            bonusState = 1; // trigger review panel
            // Suppressed when less than 365 days have passed since ratedDay.
            if (gameState.clock.currentDay() - gameState.ratedDay < 365) {
                bonusState = 0;
            }
        }

        if (bonusState == 1) {
            panel.restart(); // begin review panel animation
        }
    }

    @Override
    public void update() {
        super.update();

        // bonusState returns to 0 once the panel reports it is hidden, which lets touches reach
        // the normal path again.
        if (bonusState == 1) {
            panel.update();
            if (!panel.isActive()) {
                bonusState = 0; // panel has gone back to hidden
            }
        }
    }

    @Override
    public void touchDown(int x, int y) {
        if (bonusState != 1) {
            gameState.effects.stop();
            exitState = nextState;
        } else {
            panel.onTouch(x, y);
            // isShown is true only while the panel slides out, so this fires right after a button
            // press.
            if (panel.isShown()) {
                gameState.mapBuilder.pushState();
            }
        }
    }
}
