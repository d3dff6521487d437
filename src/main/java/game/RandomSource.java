package game;

// the tile chooser of each level; the computer plays at level 4.
class RandomSource {
    private final Grid chooser = new ScoreSelector();

    /**
     * ScoreSelector is the one chooser there is, so every level gets it.
     */
    Grid getGrid(int level) {
        // The level is ignored, and the one instance is shared, so its weights carry over between
        // calls.
        return chooser;
    }
}
