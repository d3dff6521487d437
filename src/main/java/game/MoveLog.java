/*
 * Records the placement codes for the board so the chain can be rebuilt. add appends a code, and
 * replay clears a NodeChain and re-applies each code to the board tile at the same index. save
 * writes the count followed by the codes, and load reads them back in that same order.
 */
package game;

class MoveLog extends AppHelper {

    private int count;
    private int[] moves = new int[56];

    public MoveLog() {
        clear();
    }

    /**
     * Codes 1 to 5 select attachTop, attachRight, attachLeft, attachSide and attachBottom; any
     * other code leaves the chain unchanged.
     */
    private void applyMove(int move, NodeChain chain, Tile tile) {
        switch (move) {
            case 1:
                chain.attachTop(tile);
                break;
            case 2:
                chain.attachRight(tile);
                break;
            case 3:
                chain.attachLeft(tile);
                break;
            case 4:
                chain.attachSide(tile);
                break;
            case 5:
                chain.attachBottom(tile);
                break;
        }
    }

    /**
     * Writes into a fixed 56-slot array, so callers must keep count below 56.
     */
    void add(int move) {
        moves[count] = move;
        count++;
    }

    void replay(NodeChain chain) {
        chain.resetNodes();
        for (int i = 0; i < count; i++) {
            // The move at position i is applied to the board tile at the same index, so
            // both must stay in step.
            applyMove(moves[i], chain, context.boardTiles.get(i));
        }
    }

    void load(SettingsCodec in) {
        clear();
        // A stored count above 56 is clamped so that reading stays within the array.
        count = in.readInt();
        if (count > 56)
            count = 56;
        for (int i = 0; i < count; i++) {
            moves[i] = in.readInt();
        }
    }

    void save(SettingsCodec out) {
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            out.writeInt(moves[i]);
        }
    }

    /**
     * Only the count is reset; old codes remain in the array until later adds overwrite them.
     */
    void clear() {
        count = 0;
    }

    int size() {
        return count;
    }
}
