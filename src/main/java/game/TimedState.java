/*
 * Runs the scoring pause after a play. reset slides the board and the second player's shots into
 * place, and update waits for that slide to finish. It then scores the chain once, fires an effect
 * depending on whether the current player's hand is empty, and exits when the deadline passes.
 * While a score is showing, render draws a bonus label that shifts by spacing and fades over one
 * second.
 */
package game;

class TimedState extends TimedSequence {
	double deadline;
	boolean started;
	int drawCount;
	float lastX;
	float lastY;

	void rollAndPick() {
		deadline = context.clock.currentTime();

		drawCount = context.rules.scoreChain(context.scoreMode);
		// only multiples of five score
		if (drawCount % 5 != 0) {
			drawCount = 0;
		}

		if (drawCount > 0) {
			int tileIndex = 0;
			Tile tile = null;

			// Uses the first face-up board tile; if none is face up, the loop ends with the last
			// tile checked, which is used instead.
			for (; tileIndex < context.boardTiles.size(); tileIndex++) {
				tile = context.boardTiles.get(tileIndex);
				if (tile.isFaceUp()) {
					break;
				}
			}

			lastX = tile.fromX;
			lastY = tile.fromY;

			// A score holds the pause for one second from now; no score leaves the deadline
			// already passed, so update exits at once.
			deadline += 1.0;
			context.effects.onScore();
		} else {
			deadline -= 1.0;
		}
	}

	@Override
	public void render() {
		super.render();
		refreshHidden();
		context.rules.removeAll(!started);
		refreshDefault();

		if (drawCount > 0) {
			// progress goes from 0 to 1 over the second before the deadline; 0.25 s in, the label
			// is shifted by a quarter of spacing and drawn at alpha 0.75.
			float progress = (float)(1.0 - (deadline - context.clock.currentTime()) / 1.0);
			if (progress > 1.0f) {
				progress = 1.0f;
			}

			context.hudPanel.drawBonus(drawCount, lastX, lastY - context.config.spacing * progress, context.currentPlayer.isBot(), 1.0f - progress);
		}

		syncSideBoards();
		context.hudPanel.updateButtons();
		renderOverlay();
	}

	@Override
	public void reset() {
		super.reset();
		context.buttons.reset();
		context.slideAnimator.clearTiles();
		context.slideAnimator.snapshot(context.boardTiles);
		context.slideAnimator.snapshot(context.players[1].getShots());
		context.arranger.arrangeRow(context.players[1].getShots(), context.config.footer);
		context.arranger.fitToView(context.rules, context.config.deck);

		context.slideAnimator.startWithDuration(0.5);
		drawCount = 0;
		lastY = lastX = -1.0f;
		// The deadline starts in the past, but update checks it only after the slide ends, when
		// rollAndPick has already reset it.
		deadline = context.clock.currentTime() - 1.0;
		started = false;
	}

	@Override
	public void touchDown(int i, int j) {
	}

	@Override
	public void update() {
		super.update();
		context.slideAnimator.update();

		if (!context.slideAnimator.hasTiles()) {
			if (!started) {
				rollAndPick();
				if (context.currentPlayer.getShots().size() > 0) {
					context.effects.onHandNotEmpty();
				} else {
					context.effects.onHandEmpty();
				}

				started = true;
			}

			if (deadline < context.clock.currentTime()) {
				exitState = nextState;
			}
		}
	}
}
