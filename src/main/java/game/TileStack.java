/*
 * A fixed-capacity ordered list of up to 28 tile references, with helpers for dealing and scoring:
 * adding, removing with compaction, shuffling, sorting by packed value, finding by pips or by
 * screen point, pip totals, and save and load through a SettingsCodec. add and copyTo store
 * references, so the same Tile can sit in several stacks at once.
 */
package game;

class TileStack extends AppHelper {
	private Tile[] tiles;
	private boolean clearOnReset;
	private int size;

	public TileStack(boolean deleteOnClear) {
		// fillDominoSet produces 28 tiles, so this capacity holds one full set.
		tiles = new Tile[28];
		clearOnReset = deleteOnClear;
		size = 0;
		clear();
	}

	/**
	 * One pass closes the single gap that remove creates; trailing nulls then shrink size.
	 */
	private void compact() {
		for (int index = 0; index < size - 1; index++) {
			if (tiles[index] == null) {
				tiles[index] = tiles[index + 1];
				tiles[index + 1] = null;
			}
		}

		while (size > 0 && tiles[size - 1] == null) {
			size--;
		}
	}

	private void swap(int firstIndex, int secondIndex) {
		Tile temp = tiles[firstIndex];
		tiles[firstIndex] = tiles[secondIndex];
		tiles[secondIndex] = temp;
	}

	private int indexOf(Tile tile) {
		for (int index = 0; index < size; index++) {
			if (tiles[index] == tile) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Swaps each slot with a different, randomly chosen slot; needs at least two tiles, since with
	 * one there is no other index to pick.
	 */
	public void shuffle() {
		for (int index = 0; index < size; index++) {
			int randomIndex;
			do {
				randomIndex = randomInRange(0, size - 1);
			} while (randomIndex == index);

			swap(index, randomIndex);
		}
	}

	/**
	 * Repeats the adjacent-swap pass until no swap happens, ordering by packed value; a 3|1 (31)
	 * therefore sorts after a 2|6 (26).
	 */
	public void sortByValue() {
		boolean needPass;

		do {
			needPass = false;

			for (int index = 1; index < size; index++) {
				if (tiles[index - 1].getValue() > tiles[index].getValue()) {
					swap(index - 1, index);

					needPass = true;
				}
			}
		} while (needPass);
	}

	/**
	 * Bubbles the tile to the last slot but leaves size unchanged, so the tile stays in the stack;
	 * the tile must be present.
	 */
	public void removeAndShift(Tile tile) {
		int index = indexOf(tile);

		while (index < size - 1) {
			swap(index, index + 1);
			index++;
		}
	}

	public void add(Tile tile) {
		// Adds beyond 28 are dropped without notice.
		if (size < 28) {
			tiles[size++] = tile;
		}
	}

	public Tile findByPips(int firstPips, int secondPips) {
		for (int index = 0; index < size; index++) {
			if (tiles[index].matches(firstPips, secondPips)) {
				return tiles[index];
			}
		}

		return null;
	}

	/**
	 * Scans from the end so that, where tiles overlap, the most recently added one is found.
	 */
	public Tile findAt(int inputX, int inputY, float width, float height) {
		for (int index = size - 1; index >= 0; index--) {
			if (tiles[index].containsPoint(inputX, inputY, width, height)) {
				return tiles[index];
			}
		}

		return null;
	}

	public void clear() {
		if (clearOnReset) {
			for (int index = 0; index < size; index++) {
				tiles[index] = null;
			}
		}

		size = 0;

		for (int index = 0; index < 28; index++) {
			tiles[index] = null;
		}
	}

	public void remove(Tile tile) {
		int index = indexOf(tile);

		if (index != -1) {
			tiles[index] = null;
			compact();
		}
	}

	public void moveToFront(Tile tile) {
		for (int index = indexOf(tile); index > 0; index--) {
			swap(index - 1, index);
		}
	}

	/**
	 * hasTile matches either orientation, so 1|0 is skipped after 0|1; the 28 tiles created each
	 * have the smaller pip first.
	 */
	public void fillDominoSet() {
		clear();

		for (int firstPips = 0; firstPips <= 6; firstPips++) {
			for (int secondPips = 0; secondPips <= 6; secondPips++) {
				if (!hasTile(firstPips, secondPips)) {
					tiles[size++] = new Tile(firstPips, secondPips);
				}
			}
		}
	}

	public boolean contains(Tile tile) {
		for (int index = 0; index < size; index++) {
			if (tiles[index] == tile) {
				return true;
			}
		}

		return false;
	}

	public void load(SettingsCodec codec) {
		clear();
		// size is read directly from the stream and must not exceed 28.
		size = codec.readInt();

		for (int index = 0; index < size; index++) {
			tiles[index] = new Tile(0, 0);
			tiles[index].load(codec);
		}
	}

	public int countFaceUp() {
		int faceUpCount = 0;

		for (int index = 0; index < size; index++) {
			if (tiles[index].isFaceUp()) {
				faceUpCount++;
			}
		}

		return faceUpCount;
	}

	/**
	 * Returns -1 when the stack holds no double.
	 */
	public int maxDoubleSum() {
		int maxSum = -1;

		for (int index = 0; index < size; index++) {
			if (tiles[index].isDouble()) {
				int sum = tiles[index].getFirstPip() + tiles[index].getSecondPip();
				if (sum > maxSum) {
					maxSum = sum;
				}
			}
		}

		return maxSum;
	}

	/**
	 * Returns 0 for an empty stack.
	 */
	public int maxSum() {
		int maxSum = 0;

		for (int index = 0; index < size; index++) {
			int sum = tiles[index].getFirstPip() + tiles[index].getSecondPip();
			if (sum > maxSum) {
				maxSum = sum;
			}
		}

		return maxSum;
	}

	/**
	 * Always takes slot 0, because remove compacts the next tile into it.
	 */
	public void moveAllTo(TileStack destination) {
		while (size > 0) {
			destination.add(tiles[0]);
			remove(tiles[0]);
		}
	}

	/**
	 * The stack must not be empty.
	 */
	public Tile pop() {
		Tile result = tiles[--size];
		tiles[size] = null;
		return result;
	}

	public int totalPips() {
		int total = 0;

		for (int index = 0; index < size; index++) {
			total += tiles[index].getFirstPip() + tiles[index].getSecondPip();
		}

		return total;
	}

	public void save(SettingsCodec codec) {
		codec.writeInt(size);

		for (int index = 0; index < size; index++) {
			tiles[index].save(codec);
		}
	}

	public void flipAllDown() {
		for (int index = 0; index < size; index++) {
			tiles[index].setFaceDown();
		}
	}

	public Tile get(int index) {
		return tiles[index];
	}

	public void copyTo(TileStack destination) {
		for (int index = 0; index < size; index++) {
			destination.add(tiles[index]);
		}
	}

	public int size() {
		return size;
	}

	public boolean hasTile(int firstPips, int secondPips) {
		return findByPips(firstPips, secondPips) != null;
	}

	public boolean hasFaceUp() {
		return countFaceUp() > 0;
	}

	public void flipAllUp() {
		for (int index = 0; index < size; index++) {
			tiles[index].setFaceUp();
		}
	}
}
