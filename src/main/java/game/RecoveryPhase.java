/*
 * Shows the opponent's remaining pips as a score bonus. reset lays out the second player's row and
 * calls planStrike. render draws the amount rising and fading over one second, update drops it
 * afterwards, and any touch moves to the stored next state.
 */
package game;

class RecoveryPhase extends TimedSequence {

    double strikeTime;
    int cellX;
    int damage;
    int cellY;

    void planStrike() {
        // Rounds the opponent's pip total to the nearest multiple of five, with halves rounding
        // up: 12 gives 14 / 5 * 5 = 10, and 13 gives 15. Totals of 0 to 2 give 0, which parks the
        // position at -1 and moves strikeTime one second earlier.
        this.damage = (((context.currentPlayer.opponent.getShots().totalPips() + 2) / 5)) * 5;
        if (damage > 0) {
            cellX = this.width / 2;
            cellY = this.height / 2;
            strikeTime = context.clock.currentTime() + 1.0;
        } else {
            cellX = cellY = -1;
            strikeTime = strikeTime - 1.0;
        }
    }

    public void render() {
        super.render();
        context.rules.clearAll();

        refreshDefault();
        syncLayers(true);
        syncSideBoards();

        if (damage > 0) {
            // factor climbs from 0 to 1 over the second and is capped there. The number rises by
            // up to one spacing while its alpha falls to 0. The current player's isBot picks the
            // drawBonus style.
            float factor = (float) (1 - ((strikeTime - context.clock.currentTime()) / 1));
            if (factor > 1.0)
                factor = 1.0f;
            context.hudPanel.drawBonus(damage, cellX, cellY - (factor * context.config.spacing), context.currentPlayer.isBot(), 1.0f - factor);
        }
        context.hudPanel.updateButtons();
        context.hudPanel.drawMenuButton();

        renderOverlay();
    }

    public void reset() {
        super.reset();
        context.arranger.arrangeRow(context.players[1].getShots(), context.config.bottomBar);

        this.planStrike();
        context.effects.playDomino();
    }

    public void update() {
        super.update();
        if (strikeTime < context.clock.currentTime()) {
            damage = 0;
        }
    }

    @Override
    public void touchDown(int screenX, int screenY) {
        exitState = nextState;
    }

}
