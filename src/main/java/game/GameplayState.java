/*
 * Runs the deal as a phase machine: reset sets phase to 0 and advances to phase 1, and each update
 * steps the active animation, advancing a phase whenever it runs out of tiles. The stock is
 * scattered, a hand is drawn and slid into the first player's shots at the header, a second hand
 * goes to the second player at the footer, and the leftovers drift, shuffle and return to the
 * stock. Past phase 8 exitState takes nextState, which stops further updates.
 */
package game;

class GameplayState extends TimedSequence {
	int phase;
	TileAnimationBase activeAnimation;
	ScatterLayout dealer;
	AnimatedTreeLayout collector;
	BounceLayout cleanup;
	TileStack drawPile;
	TileStack discardPile;

	public GameplayState() {
		activeAnimation = null;
		dealer = new ScatterLayout();
		collector = new AnimatedTreeLayout();
		cleanup = new BounceLayout();
		drawPile = new TileStack(true);
		discardPile = new TileStack(false);
	}

	void advancePhase() {
		phase++;
		switch (phase) {
		case 1:
			drawPile.clear();
			context.stock.moveAllTo(drawPile);

			dealer.clearTiles();
			dealer.initNodes(drawPile, context.config.leftArea);
			activeAnimation = dealer;
			context.effects.onDeal();

			break;
		case 2:
			context.slideAnimator.clearTiles();
			context.slideAnimator.snapshot(drawPile);
			dealer.scatterNodes(drawPile, context.config.leftArea, false);
			// Tile i finishes 0.5 + 0.02*i seconds from now, so with 28 tiles the last lands 0.54
			// s after the first.
			context.slideAnimator.start(0.5, 0.02);
			activeAnimation = context.slideAnimator;
			context.effects.onScatter();

			break;
		case 3:
			discardPile.clear();

			// removeAndShift moves each pick to the end of drawPile without shrinking it, so a
			// tile can be picked again; the contains check retries until an undrawn tile comes up.
			// handSize must not exceed the number of tiles in drawPile, or the retry loop never
			// ends.
			for (int count = 0; count < context.handSize; count++) {
				Tile tile;
				do {
					int randomIndex = randomInRange(0, drawPile.size() - 1);
					tile = drawPile.get(randomIndex);
				} while (discardPile.contains(tile));

				discardPile.add(tile);
				drawPile.removeAndShift(tile);
			}

			discardPile.sortByValue();
			collector.initSpread(discardPile, context.config.header);
			activeAnimation = collector;
			context.effects.onCollect();

			break;
		case 4:
			context.slideAnimator.clearTiles();
			// Snapshot comes before arrangeRow so the prev values hold the old positions and the
			// slide runs from there to the arranged ones.
			context.slideAnimator.snapshot(discardPile);
			context.arranger.arrangeRow(discardPile, context.config.header);
			context.slideAnimator.startWithDuration(0.2);

			// Popping from the end hands the tiles over in reverse sorted order; remove here is
			// what finally drops each tile from drawPile.
			while (discardPile.size() > 0) {
				Tile tile = discardPile.pop();
				drawPile.remove(tile);
				context.players[0].getShots().add(tile);
			}

			context.players[0].getShots().flipAllUp();
			activeAnimation = context.slideAnimator;

			break;
		case 5:
			discardPile.clear();

			for (int count = 0; count < context.handSize; count++) {
				Tile tile;
				do {
					int randomIndex = randomInRange(0, drawPile.size() - 1);
					tile = drawPile.get(randomIndex);
				} while (discardPile.contains(tile));

				discardPile.add(tile);
				drawPile.removeAndShift(tile);
			}

			discardPile.sortByValue();
			collector.initSpread(discardPile, context.config.footer);
			activeAnimation = collector;
			context.effects.onCollect();

			break;
		case 6:
			context.slideAnimator.clearTiles();
			context.slideAnimator.snapshot(discardPile);
			context.arranger.arrangeRow(discardPile, context.config.footer);
			context.slideAnimator.startWithDuration(0.2);

			while (discardPile.size() > 0) {
				Tile tile = discardPile.pop();
				drawPile.remove(tile);
				context.players[1].getShots().add(tile);
				// Moving each popped tile to the front undoes the reversal, so this hand sits
				// ahead of any earlier shots in sorted order.
				context.players[1].getShots().moveToFront(tile);
			}

			context.players[1].getShots().flipAllUp();
			activeAnimation = context.slideAnimator;

			break;
		case 7:
			cleanup.clearTiles();
			cleanup.initDrift(drawPile);
			activeAnimation = cleanup;
			context.effects.onStack();

			break;
		case 8:
			context.slideAnimator.clearTiles();
			// Shuffling before the snapshot means the circle arrangement follows the new order.
			drawPile.shuffle();
			context.slideAnimator.snapshot(drawPile);
			context.arranger.arrangeCircle(drawPile, context.config.rightArea);
			context.slideAnimator.startWithDuration(0.2);
			// The tiles return to the stock at once; the slide still runs because snapshot gave
			// the animator its own references.
			drawPile.moveAllTo(context.stock);
			activeAnimation = context.slideAnimator;

			break;
		default:
			exitState = nextState;

			break;
		}
	}

	/**
	 * Draws the draw pile in two passes: first the bottom layer of every tile, then a body for
	 * face-up tiles or a tail for face-down ones, so no tile's lower layer covers another's upper
	 * layer.
	 */
	@Override
	public void render() {
		super.render();
		int tileCount = drawPile.size();

		for (int index = 0; index < tileCount; index++) {
			Tile tile = drawPile.get(index);
			if (tile.isFaceUp()) {
				context.hudPanel.drawSliderBottom(tile);
				continue;
			}
			context.hudPanel.drawSliderBottom(tile);
		}

		for (int index = 0; index < tileCount; index++) {
			Tile tile = drawPile.get(index);
			if (tile.isFaceUp()) {
				context.hudPanel.drawBody(tile);
				continue;
			}
			context.hudPanel.drawTail(tile);
		}

		refreshDefault();
		refreshHidden();
		context.hudPanel.updateButtons();
		syncSideBoards();
		renderOverlay();
	}

	@Override
	public void reset() {
		super.reset();
		context.buttons.reset();
		phase = 0;
		advancePhase();
	}

	@Override
	public void touchDown(int i, int j) {
	}

	@Override
	public void update() {
		super.update();
		// Once exitState is set, animations stop advancing.
		if (exitState != 0) {
			return;
		}

		// activeAnimation is only assigned by advancePhase, so reset must run before the first
		// update.
		activeAnimation.update();

		if (!activeAnimation.hasTiles()) {
			advancePhase();
		}
	}
}
