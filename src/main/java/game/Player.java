/*
 * Holds one player's hand of tiles, score and opponent link. chooseTile gathers the pip values in
 * the hand and the open ends of the board, asks a Grid from gameState.randomSource for a move, and
 * turns the encoded move back into a tile from the hand. The Grid comes from level 4 for the
 * computer and from the selected level for a human. load and save read and write the hand and then
 * the score.
 */
package game;

class Player extends AppHelper {

    /**
     * Only 0 marks the computer; any other value is a human.
     */
    private int kind; // 0 = computer
    private TileStack shots;
    public Player opponent;
    public int score;

    public Player(int type) {
        kind = type;
        opponent = null;
        shots = new TileStack(true);
        score = 0;
    }

    Tile chooseTile() {
        Grid g = isBot() ? gameState.randomSource.getGrid(4)
                : gameState.randomSource.getGrid(gameState.selectedLevel);
        // Room for 28 pip values, filled from index 0 up to handSize; a hand larger than 28 would
        // overflow the array.
        int[] handPips = new int[28];
        int handSize = shots.size();
        int move = 0;
        Tile selected = null;

        for (int i = 0; i < shots.size(); i++) {
            handPips[i] = shots.get(i).getValue();
        }
        // Slot 0 is the first pip of the leftmost node, 1 the second pip of the rightmost, 2 the
        // first pip of the topmost and 3 the second pip of the last node; -1 means no such node.
        int[] boardEnds = new int[4]; // open ends of the board
        for (int i = 0; i < 4; i++) {
            boardEnds[i] = -1;
        }

        Node boneyard = gameState.rules.findFirstFilled();

        Node left = gameState.rules.findLeftmost();
        if (left != null) {
            boardEnds[0] = left.getPayload().getFirstPip();
        }
        Node right = gameState.rules.findRightmost();
        if (right != null) {
            boardEnds[1] = right.getPayload().getSecondPip();
        }
        Node top = gameState.rules.findTopmost();
        boolean topActive = false;
        if (top != null) {
            boardEnds[2] = top.getPayload().getFirstPip();
            // Top and bottom ends count as active only with scoreMode off and when that node is the
            // first filled one.
            topActive = !gameState.scoreMode && (top == boneyard);
        }
        Node bottom = gameState.rules.findLastNode();
        boolean bottomActive = false;
        if (bottom != null) {
            boardEnds[3] = bottom.getPayload().getSecondPip();
            // Same rule as for the top end: inactive while scoreMode is on, and active otherwise
            // only if the bottom node is the first filled one.
            bottomActive = gameState.scoreMode ? false : (bottom == boneyard);
        }

        // The Grid returns one encoded move, which decodeFirst and decodeSecond split into the two
        // values matched against the hand.
        move = g.select(handPips, handSize, boardEnds, topActive, bottomActive);

        int shot_x = Grid.decodeFirst(move);
        int shot_y = Grid.decodeSecond(move);
        // Takes the first hand tile that matches; if none matches, chooseTile returns null.
        for (int i = 0; i < shots.size(); i++) {
            if (shots.get(i).matches(shot_x, shot_y)) {
                selected = shots.get(i);
                break;
            }
        }
        return selected;
    }

    void load(SettingsCodec chunk) {
        // Reads shots before score; save writes them in the same order, so the two must stay
        // matched.
        shots.load(chunk);
        score = chunk.readInt();
    }

    void save(SettingsCodec chunk) {
        shots.save(chunk);
        chunk.writeInt(score);
    }

    TileStack getShots() {
        return shots;
    }

    int getKind() {
        return kind;
    }

    boolean isHuman() {
        return !isBot();
    }

    boolean isBot() {
        return (kind == 0);
    }

    void clearShots() {
        shots.clear();
    }

    void resetScore() {
        score = 0;
    }
}
