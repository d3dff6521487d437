/*
 * Base for tile animations that work on their own list of tile references. snapshot copies a
 * source stack in and records each tile's position and scale as prev values, subclasses
 * interpolate in update, and removeFinished drops tiles whose targetTime has passed. hasTiles
 * turning false is what GameplayState waits for before advancing.
 */
package game;

class TileAnimationBase extends AppHelper {
	protected TileStack tiles = new TileStack(false);

	public TileAnimationBase() {
	}

	public void snapshot(TileStack source) {
		// copyTo appends, so clearTiles must come first unless tiles should accumulate.
		source.copyTo(tiles);

		for (int index = 0; index < tiles.size(); index++) {
			Tile entry = tiles.get(index);
			entry.prevX = entry.x;
			entry.prevY = entry.y;
			entry.prevScale = entry.scale;
		}
	}

	void removeFinished() {
		double now = context.clock.currentTime();
		int index = 0;

		// The index only advances when nothing is removed, because remove shifts the next tile
		// into the current slot.
		while (index < tiles.size()) {
			Tile entry = tiles.get(index);
			if (entry.targetTime - now < 0.0) {
				onRemoved(entry);
				tiles.remove(entry);
			} else {
				index++;
			}
		}
	}

	void expire() {
		double now = context.clock.currentTime();

		for (int index = 0; index < tiles.size(); index++) {
			Tile entry = tiles.get(index);
			// Backdating every targetTime by a second lets a subclass update that calls
			// removeFinished drop all tiles at once.
			entry.targetTime = now - 1.0;
		}

		update();
	}

	boolean hasTiles() {
		return tiles.size() > 0;
	}

	public void clearTiles() {
		tiles.clear();
	}

	public void update() {
	}

	public void onRemoved(Tile entry) {
	}
}
