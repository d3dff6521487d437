/*
 * Base for timed game screens. It fades a shadow overlay in and out, draws the shared background,
 * shot rows and score totals, and handles four buttons. reset arms a 0.3-second fade from dark to
 * clear, and update advances it. After startFade runs the fade back to dark, update copies
 * nextState into exitState. update also reloads the bone images shortly after the selected set
 * changes.
 */
package game;

class TimedSequence extends ScreenBase {
    /**
     * Updates left before the bone set is reloaded; 0 means no reload is due.
     */
    private int counter;
    protected boolean armed;
    protected boolean pending;
    protected double expireTime;

    public TimedSequence() {
        this.expireTime = -1;
        this.armed = false;
        this.pending = false;
    }

    /**
     * Returns the shadow opacity. While armed, it is 1 until update sets expireTime, then falls
     * linearly to 0 over 0.3 s. While pending, it rises from 0 to 1 over 0.3 s. Example: 0.15 s
     * before expireTime, the fade-in gives 0.5.
     */
    protected double computeFade() {
        double now = context.clock.currentTime();
        double factor = 0;
        if (armed) {
            if (expireTime < 0)
                factor = 1;
            else {
                factor = ((expireTime - now) / 0.3);
                if (factor < 0)
                    factor = 0;
            }
        }

        if (pending) {
            factor = 1 - ((expireTime - now) / 0.3);
            if (factor > 1)
                factor = 1;
        }
        return factor;
    }

    protected void reset2() {
        this.expireTime = -1;
        this.armed = true;
        this.pending = false;
    }

    /**
     * Calls made during a fade-out are ignored. A call during a fade-in sets expireTime so the
     * fade-out starts at the current opacity: at 0.6 it gives now + 0.12, and computeFade then
     * returns 1 - 0.12 / 0.3 = 0.6. For this to work, computeFade must run before armed is
     * cleared.
     */
    protected void startFade(int action) {
        if (pending)
            return;

        double now = context.clock.currentTime();
        if (armed) {
            expireTime = now + ((1.0 - computeFade()) * 0.3);
        } else {
            expireTime = now + 0.3;
        }

        armed = false;
        pending = true;
        // The action is held in nextState and copied to exitState only once the fade-out ends.
        nextState = action;
    }

    /**
     * Draws a box around each non-empty row, then each row's sliders before its bodies, so every
     * body lies above all sliders. The first player's face-down tiles get a ghost while
     * inputMapper reports isUpToStage3. lastZero chooses body or tail drawing for the second
     * player's tiles.
     */
    protected void syncLayers(boolean lastZero) {
        if (context.players[0].getShots().size() > 0) {
            Rect shotRegion = context.arranger.computeLayoutBounds(context.players[0].getShots(), this.context.config.header);
            this.context.hudPanel.drawBox(shotRegion);
        }

        if (context.players[1].getShots().size() > 0) {
            Rect shotRegion = context.arranger.computeLayoutBounds(context.players[1].getShots(), this.context.config.footer);
            this.context.hudPanel.drawBox(shotRegion);
        }

        TileStack shotTiles = this.context.players[0].getShots();
        for (int ix = 0; ix < shotTiles.size(); ix++) {
            Tile tile = shotTiles.get(ix);
            this.context.hudPanel.drawSliderBottom(tile);
        }
        for (int ix = 0; ix < shotTiles.size(); ix++) {
            Tile tile = shotTiles.get(ix);
            this.context.hudPanel.drawBody(tile);
            if (this.context.inputMapper.isUpToStage3() && !tile.isFaceUp()) {
                this.context.hudPanel.drawGhost(tile);
            }
        }

        shotTiles = this.context.players[1].getShots();
        for (int ix = 0; ix < shotTiles.size(); ix++) {
            Tile tile = shotTiles.get(ix);
            this.context.hudPanel.drawSliderBottom(tile);
        }
        for (int ix = 0; ix < shotTiles.size(); ix++) {
            Tile tile = shotTiles.get(ix);
            if (lastZero)
                this.context.hudPanel.drawBody(tile);
            else
                this.context.hudPanel.drawTail(tile);
        }
    }

    @Override
    public void render() {
        float centerX = context.config.deckPosition.x;
        float centerY = context.config.deckPosition.y;
        float curScale = 0;

        // The background centres on the head tile only when more than one node is used. A scale
        // below 0.001, including the default 0, falls back to the minimum scale.
        if (context.rules.countUsed() > 1) {
            centerX = context.rules.getHead().getPayload().x;
            centerY = context.rules.getHead().getPayload().y;
            curScale = context.rules.getHead().getPayload().scale;
        }

        if (curScale < 0.001) curScale = context.config.getMinScale();
        context.hudPanel.drawBackground(centerX, centerY, curScale);
    }

    public void reset() {
        super.reset();
        reset2();
        this.counter = 0;

        context.buttons.reset();
        addButton(1000, context.config.btnPos0);
        addButton(1010, context.config.btnPos1);
        addButton(1020, context.config.btnPos2);
        addButton(1030, context.config.btnPos3);
    }

    void renderOverlay() {
        this.context.hudPanel.drawShadow((float) computeFade());
    }

    protected void refreshDefault() {
        setLayerAlpha(0.0f);
    }

    protected void setLayerAlpha(float alpha) {
        this.context.hudPanel.drawShots(context.stock, alpha);
    }

    protected void refreshHidden() {
        syncLayers(false);
    }

    protected void syncSideBoards() {
        this.context.hudPanel.drawScoreTotals(context.players[0].score, context.players[1].score);
    }

    public void update() {
        super.update();
        // The first update after reset starts the 0.3 s fade-in clock, and armed is cleared once
        // the shadow reaches 0.
        if (armed) {
            if (expireTime < 0)
                expireTime = (context.clock.currentTime() + 0.3);
            armed &= computeFade() > 0;
        }

        // Only a completed fade-out releases the held action.
        if (pending && computeFade() == 1)
            exitState = nextState;

        // When the shown bones differ from boneSet, the counter is set to 2. The next update drops
        // it to 1 and the one after loads the bones, so the reload lands two updates after the
        // change is noticed.
        if (counter > 0) {
            if (counter == 1) this.context.hudPanel.loadBones(this.context.boneSet);
            counter--;
        }

        if (this.context.hudPanel.differsFrom(this.context.boneSet)) {
            if (counter == 0) counter = 2;
        }

    }

    public void touchDown(int screenX, int screenY) {
        int action = context.buttons.hitTest(screenX, screenY); // hit area
        switch (action) {
            case 1000:
                this.context.effects.playClick();
                exitState = 1;
                break;
            case 1010:
                this.context.effects.playClick();
                // Cycles the index through 0 to 4: from 4, (4 + 1 + 5) % 5 = 0. backgroundSet
                // below cycles the same way.
                context.boneSet = ((context.boneSet + 1 + 5) % 5);
                break;
            case 1020:
                this.context.effects.playClick();
                context.backgroundSet = ((context.backgroundSet + 1 + 5) % 5);
                break;
            case 1030:
                // Turns 0 into 1 and 1 into 0; unlike the other buttons, no click sound is played.
                context.showHandFrames = 1 - context.showHandFrames;
                break;
        }
    }

    /**
     * Rect edges are inclusive, so width and height add 1: left 10 and right 19 give a width of
     * 10.
     */
    protected void addButton(int id, Rect b) {
        context.buttons.addButton(id, b.left, b.top, b.right - b.left + 1, b.bottom - b.top + 1);
    }
}
