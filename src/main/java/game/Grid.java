package game;

// chooses a tile of a hand. A move is a tile value first*10+second, as Tile.getValue gives, and
// the ends are the pips of the four open ends (left, right, top, bottom), -1 where there is none.
abstract class Grid {
    /**
     * The rank prepare gives each hand tile: -1 when it can't be played, else under 100, lower
     * better.
     */
    int[] weights = new int[28];
    /**
     * Set by prepare, which must run before findPreferred or totalAfter reads it.
     */
    private int[] ends;
    private boolean topActive;
    private boolean bottomActive;

    abstract int select(int[] values, int count, int[] ends, boolean topActive, boolean bottomActive);

    static int decodeFirst(int move) {
        // A move packs two pips as tens and units: 63 decodes to 6 and 3.
        return move / 10;
    }

    static int decodeSecond(int move) {
        return move % 10;
    }

    /**
     * Doubles rank before other tiles and heavier tiles before lighter ones, so an empty board is
     * led with the heaviest double. An active top or bottom end is an empty branch that scores
     * nothing yet.
     */
    void prepare(int[] values, int count, int[] ends, boolean topActive, boolean bottomActive) {
        this.ends = ends;
        this.topActive = topActive;
        this.bottomActive = bottomActive;
        for (int i = 0; i < count; i++) {
            int first = decodeFirst(values[i]);
            int second = decodeSecond(values[i]);
            // Doubles rank 0 (6|6) to 12 (0|0), other tiles 14 (6|5) to 24 (1|0), so every double
            // ranks ahead and all ranks stay under 100.
            weights[i] = playable(values[i], ends) ? (first == second ? 0 : 13) + 12 - first - second : -1;
        }
    }

    /**
     * An end of 0 pips is open; only negative values mark a missing end.
     */
    boolean hasOpenSlot(int[] ends) {
        for (int end : ends) {
            if (end >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A playable tile whose play leaves the open ends totalling a positive multiple of five, or -1.
     */
    int findPreferred(int[] values, int count) {
        for (int i = 0; i < count; i++) {
            // A negative weight marks an unplayable tile and skips its ends at once.
            for (int end = 0; end < 4 && weights[i] >= 0; end++) {
                // Ends the tile doesn't match give 0, which the positive test below rejects.
                int total = matches(values[i], ends[end]) ? totalAfter(values[i], end) : 0;
                if (total > 0 && total % 5 == 0) {
                    return values[i];
                }
            }
        }
        return -1;
    }

    boolean isValid(int rank) {
        return rank < 100;
    }

    /**
     * The first playable tile, or -1.
     */
    int fallback(int[] values, int count, int[] ends) {
        for (int i = 0; i < count; i++) {
            if (playable(values[i], ends)) {
                return values[i];
            }
        }
        return -1;
    }

    private boolean playable(int value, int[] ends) {
        // With no open end the board is empty, and every tile may lead.
        boolean any = !hasOpenSlot(ends);
        for (int end : ends) {
            any |= matches(value, end);
        }
        return any;
    }

    private static boolean matches(int value, int end) {
        return end >= 0 && (decodeFirst(value) == end || decodeSecond(value) == end);
    }

    // the open ends' total once the tile is played on the given end; a double counts both halves
    private int totalAfter(int value, int end) {
        int first = decodeFirst(value);
        // The tile's other half becomes the new open end; for a double both halves equal the end.
        int open = first == ends[end] ? decodeSecond(value) : first;
        // With ends 5 and 3, 5|2 on the 5 leaves 2 + 3 = 5.
        int total = first == decodeSecond(value) ? 2 * open : open;
        for (int other = 0; other < 4; other++) {
            // An active top or bottom branch is still empty, so its pip adds nothing to the total.
            boolean emptyBranch = (other == 2 && topActive) || (other == 3 && bottomActive);
            if (other != end && ends[other] >= 0 && !emptyBranch) {
                total += ends[other];
            }
        }
        return total;
    }
}
