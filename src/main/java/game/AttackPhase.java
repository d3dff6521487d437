/*
 * At the start of this screen both players' shot tiles are turned face down, the second player's
 * row is laid out along the bottom bar, and the difference between the two pip totals becomes a
 * bonus. render draws that bonus as a number that rises and fades over one second. update clears
 * it once that second has passed. Any touch then hands control to the stored next state.
 */
package game;

class AttackPhase extends TimedSequence {
    int pendingLeft;
    int delayLeft;
    double timeMark;
    int cellX, cellY;

    /**
     * Rounds the pip difference to the nearest multiple of five, with halves rounding up. The
     * result goes in delayLeft when the first player has fewer pips and in pendingLeft when they
     * have more. Example: totals 20 and 28 give (8 + 2) / 5 * 5 = 10 in delayLeft, while a
     * difference of 1 or 2 rounds to 0.
     */
    void scheduleStrikes() {
        pendingLeft = 0;
        delayLeft = 0;
        if (context.players[0].getShots().totalPips() != context.players[1].getShots().totalPips()) {
            if (context.players[0].getShots().totalPips() < context.players[1].getShots().totalPips()) {
                delayLeft = (((context.players[1].getShots().totalPips() - context.players[0].getShots().totalPips()) + 2) / 5) * 5;
            } else {
                pendingLeft = (((context.players[0].getShots().totalPips() - context.players[1].getShots().totalPips()) + 2) / 5) * 5;
            }
        }

        // When there is a bonus to show, it starts at the screen centre and lives for one second.
        // Otherwise the position is parked at -1 and timeMark is moved one second earlier.
        if (delayLeft > 0 || pendingLeft > 0) {
            cellX = this.width / 2;
            cellY = this.height / 2;
            timeMark = context.clock.currentTime() + 1.0;
        } else {
            cellX = cellY = -1;
            timeMark = timeMark - 1.0;
        }
    }

    public void render() {
        super.render();
        context.rules.clearAll();

        refreshDefault();
        syncLayers(true);
        syncSideBoards();

        if (delayLeft > 0) {
            // factor climbs from 0 when timeMark is set to 1 a second later and is capped there.
            // It lifts the number by up to one spacing and takes its alpha from 1 to 0. The
            // boolean argument tells drawBonus which of the two cases is shown.
            float factor = (float) (1 - ((timeMark - context.clock.currentTime()) / 1.0));
            if (factor > 1.0)
                factor = 1.0f;
            context.hudPanel.drawBonus(delayLeft, cellX, cellY - (factor * context.config.spacing), true, 1.0f - factor);
        }

        if (pendingLeft > 0) {
            float factor = (float) (1 - ((timeMark - context.clock.currentTime()) / 1.0));
            if (factor > 1.0)
                factor = 1.0f;
            context.hudPanel.drawBonus(pendingLeft, cellX, cellY - (factor * context.config.spacing), false, 1.0f - factor);

        }

        context.hudPanel.updateButtons();
        context.hudPanel.drawMenuButton();
        context.hudPanel.drawWindowBottom();

        renderOverlay();
    }

    public void reset() {
        super.reset();
        context.players[0].getShots().flipAllDown();
        context.players[1].getShots().flipAllDown();

        context.arranger.arrangeRow(context.players[1].getShots(), context.config.bottomBar);
        this.scheduleStrikes();
        context.effects.playBlocked();
    }

    public void update() {
        super.update();
        // Once the one-second window has passed, both counts are zeroed so render stops drawing
        // the bonus.
        if (this.timeMark < context.clock.currentTime()) {
            pendingLeft = 0;
            delayLeft = 0;
        }
    }

    /**
     * A touch anywhere ends the screen with the stored next state, replacing the base class's
     * button handling.
     */
    @Override
    public void touchDown(int screenX, int screenY) {
        exitState = nextState;
    }

}
