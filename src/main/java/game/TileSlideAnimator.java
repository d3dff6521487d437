/*
 * Slides tiles from the positions recorded by snapshot to the positions they hold when start is
 * called. start stores the current x, y and scale as from values and sets each tile's finish time,
 * and update blends prev toward from as that time nears, dropping tiles once it passes. Callers
 * snapshot, move the tiles to their destinations, then start.
 */
package game;

class TileSlideAnimator extends TileAnimationBase {
	private double duration;

	@Override
	public void update() {
		double now = context.clock.currentTime();

		for (int index = 0; index < tiles.size(); index++) {
			Tile tile = tiles.get(index);

			// t runs from 1 at the start down to 0 at the finish; with a stagger, later tiles
			// clamp at 1 and stay at their old spot until their window begins.
			double normalizedTime = (tile.targetTime - now) / duration;
			if (normalizedTime > 1.0) {
				normalizedTime = 1.0;
			}

			if (normalizedTime < 0.0) {
				normalizedTime = 0.0;
			}

			tile.x = (float)(tile.prevX * normalizedTime + tile.fromX * (1.0 - normalizedTime));
			tile.y = (float)(tile.prevY * normalizedTime + tile.fromY * (1.0 - normalizedTime));

			// Only tiles already lifted above 0.1 get their lift recomputed; flat tiles stay
			// flat.
			if (tile.lift > 0.1) {
				// sin(0.5πt) lowers the lift from the full offset at t=1 to zero at t=0.
				tile.lift = (float)(Math.sin(0.5 * normalizedTime * Math.PI) * context.config.getOffset());
			}

			tile.scale = (float)(tile.prevScale * normalizedTime + tile.fromScale * (1.0 - normalizedTime));
		}

		removeFinished();
	}

	public void start(double inputDuration, double timeStagger) {
		duration = inputDuration;
		double now = context.clock.currentTime();

		for (int index = 0; index < tiles.size(); index++) {
			Tile tile = tiles.get(index);
			tile.fromX = tile.x;
			tile.fromY = tile.y;
			tile.fromScale = tile.scale;
			// With duration 0.5 and stagger 0.02, tile 3 finishes 0.56 s from now.
			tile.targetTime = now + duration + index * timeStagger;
		}

		// The immediate update places every tile at its prev values before the first frame.
		update();
	}

	public void startDefault() {
		start(0.5, 0.0);
	}

	public void startWithDuration(double inputDuration) {
		start(inputDuration, 0.0);
	}
}
