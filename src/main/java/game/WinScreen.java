package game;

// the computer's turn: its tile goes onto the accepting end with the best score, as a drop would.
class WinScreen extends SlotScreen {

    @Override
    void onReset() {
        TileStack hand = this.game.players[1].getShots();
        Tile tile = this.game.players[1].chooseTile();

        // A null choice goes straight to the face-up search below.
        int index = tile == null ? -1 : this.bestEnd(tile);

        // Where the choice fits no end, the first tile state 12 turned face up is played.
        if (index < 0) {
            int i = 0;
            // Needs at least one face-up tile in the hand.
            while (!hand.get(i).isFaceUp()) {
                i++;
            }
            tile = hand.get(i);
            index = this.bestEnd(tile);
        }

        hand.remove(tile);
        // Re-sorted and laid out again in the footer row, so the gap left by the played tile
        // closes.
        hand.sortByValue();
        this.game.arranger.arrangeRow(hand, this.game.config.footer);

        // Everything already on the board turns face down first, so only the new tile ends up face
        // up.
        this.game.boardTiles.flipAllDown();
        this.game.boardTiles.add(tile);
        tile.setFaceUp();

        // The timeline stores the end plus one, so 1 to 5.
        this.game.timeline.add(index + 1);
        this.game.timeline.replay(this.game.rules);
    }

    /**
     * The accepting end (0..4) whose score is highest, -1 when no end accepts the tile.
     */
    int bestEnd(Tile tile) {
        // These fill slotOccupied and slotCooldowns for this tile, which the loop below compares.
        this.loadFlags(tile);
        this.scanFlags(tile);
        int best = -1;

        for (int i = 0; i < 5; i++) {
            // The strict greater-than keeps the lowest end on a tie.
            if (this.slotOccupied[i] && (best < 0 || this.slotCooldowns[i] > this.slotCooldowns[best])) {
                best = i;
            }
        }
        return best;
    }

    @Override
    public void update() {
        super.update();
        // The move was made in reset, so the action is committed at once.
        this.exitState = this.nextState;
    }
}
