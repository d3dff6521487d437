package game;

/**
 * Starts at (0, 0).
 */
class GridPoint {
	int x;
	int y;

	public GridPoint() {
		set(0, 0);
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
