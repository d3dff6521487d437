/*
 * Three tests set up hands, board and stock directly, enter state 12 and run frames until the
 * expected panel appears, then check the scores, the board and the turn. One test calls the
 * level-4 chooser directly.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

// the computer's turn; drawing from the stock
class ComputerTurnTest extends GameDriver {

    @Test
    void theComputerLeadsThenAnswersOnAnOpenEndAndTheTurnComesBack() {
        toMainScreen();
        hand(game.players[0], 5, 0, 6, 3);
        hand(game.players[1], 1, 2, 5, 5, 0, 3);
        flow.handleState(12);
        SlotScreen slots = frameUntil(SlotScreen.class);
        // On an empty board, prepare gives 5|5 a rank of 2 and both 1|2 and 0|3 a rank of 22. The
        // lowest rank wins, so the double leads.
        assertEquals(55, game.boardTiles.get(0).getValue(), "the heavier double leads");
        assertEquals(10, game.players[1].score);

        playTile(slots);
        frame();
        // Frames run through the player's drop and the computer's reply until the player's slot
        // screen returns.
        frameUntil(SlotScreen.class);
        assertEquals(10, game.players[0].score);
        assertEquals(3, game.rules.countUsed());
        assertEquals(3, game.boardTiles.get(2).getKey(), "0|3 answers on the 0 end");
        assertEquals(1, game.players[1].getShots().size());
        assertSame(game.players[0], game.currentPlayer);
    }

    @Test
    void theChooserPrefersAScoringTileAndLeadsWithTheHeaviestDouble() {
        toMainScreen();
        Grid grid = game.randomSource.getGrid(4);
        int[] ends = { 5, 3, -1, -1 };
        // Neither 1|2 nor 4|6 has a 5 or a 3, so both rank -1.
        assertEquals(-1, grid.select(new int[] { 12, 46 }, 2, ends, false, false), "nothing playable");
        // 5|2 on the 5 end leaves 2 + 3 = 5, a multiple of five. 3|6 on the 3 end leaves 6 + 5 =
        // 11, which is not.
        assertEquals(52, grid.select(new int[] { 36, 52 }, 2, ends, false, false), "5|2 leaves 2 + 3");
        // Neither tile scores: 3|6 leaves 11 and 5|0 leaves 3. 3|6 then wins on rank, 16 against
        // 20.
        assertEquals(36, grid.select(new int[] { 36, 50 }, 2, ends, false, false), "else the heavier tile");
        int[] empty = { -1, -1, -1, -1 };
        // The ranks are 14 for 6|5, 8 for 2|2, 4 for 4|4 and 24 for 1|0, so the heaviest double
        // wins.
        assertEquals(44, grid.select(new int[] { 65, 22, 44, 10 }, 4, empty, false, false));
        // 6|5 ranks 14 and 3|1 ranks 21.
        assertEquals(65, grid.select(new int[] { 31, 65 }, 2, empty, false, false));
    }

    @Test
    void aPlayerWithNoPlayableTileDrawsUntilOneFits() {
        toMainScreen();
        board(5, 5, 1);
        // Neither hand has a 5 to match the board's 5|5, so the player must draw.
        hand(game.players[0], 0, 0);
        hand(game.players[1], 1, 1);
        game.stock.add(new Tile(6, 5));
        game.stock.add(new Tile(1, 2));
        game.currentPlayer = game.players[0];
        flow.handleState(12);
        frameUntil(SlotScreen.class);
        // The player ends with three tiles and the stock is empty, so both stock tiles were drawn.
        assertEquals(3, game.players[0].getShots().size());
        assertEquals(0, game.stock.size());
    }

    @Test
    void aRoundNobodyCanGoOnEndsBlockedWithThePipDifference() {
        toMainScreen();
        board(5, 5, 1);
        // Neither hand matches a 5. The player's tiles hold 1 pip and the computer's hold 11.
        hand(game.players[0], 0, 0, 1, 0);
        hand(game.players[1], 1, 1, 6, 3);
        game.currentPlayer = game.players[0];
        flow.handleState(12);
        AttackPhase blocked = frameUntil(AttackPhase.class);
        assertEquals(10, game.players[0].score, "11 - 1 rounds to 10");
        blocked.touchDown(0, 0);
        assertEquals(28, frameUntil(GameplayState.class).drawPile.size(), "the next round is dealt from a full set");
    }
}
