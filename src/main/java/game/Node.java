/*
 * A slot in the board layout that holds one tile, four links to neighbouring slots and a flag
 * chosen by the caller at attach time. getX, getY and canMove all read the held tile, so they need
 * a payload.
 */
package game;

class Node extends AppHelper {

    private Tile payload;
    private boolean flagged;
    public Node left;
    public Node right;
    public Node above;
    public Node below;

    public Node() {
        this.reset();
    }

    void reset() {
        this.payload = null;
        this.left = null;
        this.right = null;
        this.above = null;
        this.below = null;
        this.flagged = false;
    }

    /**
     * Optionally flips the tile before storing it. flagged only records the caller's choice, which
     * NodeChain reads back for drawing and scoring.
     */
    void attach(Tile tile, boolean flipTile, boolean partialTile) {
        this.payload = tile;
        if (flipTile) {
            tile.flip();
        }
        this.flagged = partialTile;
    }

    Tile getPayload() {
        return this.payload;
    }

    int getX() {
        return this.payload.getFirstPip();
    }

    int getY() {
        return this.payload.getSecondPip();
    }

    boolean canMove() {
        return this.payload.isDouble();
    }

    boolean hasPayload() {
        return this.payload != null;
    }

    boolean isFlagged() {
        return this.flagged;
    }
}
