package game;

class TileDropAnimator extends TileAnimationBase {
	@Override
	public void update() {
		double now = context.clock.currentTime();

		for (int index = 0; index < tiles.size(); index++) {
			Tile tile = tiles.get(index);

			// Falls from 1 to 0 over a fixed 0.8 seconds. Below 0 it is clamped, but there is no
			// upper clamp.
			double normalizedTime = (tile.targetTime - now) / 0.8;
			if (normalizedTime < 0.0) {
				normalizedTime = 0.0;
			}

			tile.x = (float)(tile.prevX * normalizedTime + tile.fromX * (1.0 - normalizedTime));
			tile.y = (float)(tile.prevY * normalizedTime + tile.fromY * (1.0 - normalizedTime));

			// The lift rises from 0 to the layout offset over the first half of the move, then
			// holds at the offset.
			if (normalizedTime > 0.5) {
				tile.lift = (float)(2.0 * (1.0 - normalizedTime) * context.config.getOffset());
			} else {
				tile.lift = context.config.getOffset();
			}

			// Eases the scale 2% per frame toward the unit scale, so the rate depends on frame
			// rate.
			tile.scale = tile.scale * 0.98f + context.config.getUnitScale() * 0.02f;
		}

		removeFinished();
	}

	public void start(TileStack source) {
		// Appends to the current tiles, so callers clear first if needed.
		source.copyTo(tiles);
		double now = context.clock.currentTime();

		for (int index = 0; index < tiles.size(); index++) {
			Tile tile = tiles.get(index);
			tile.prevX = tile.fromX = tile.x;
			tile.prevY = tile.y;
			// Every tile rises from its current y to one spacing above y=0, off the board.
			tile.fromY = -context.config.getSpacing();
			tile.targetTime = now + 0.8;
		}

		update();
	}
}
