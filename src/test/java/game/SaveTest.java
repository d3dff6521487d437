/*
 * Tests that a game in progress and the settings survive a restart. State is captured as
 * tile-value arrays and packed scores, then boot() runs again and the game is continued from the
 * main screen. A further tile is then played on the restored game. A first test checks the
 * defaults when nothing is saved.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

// the game in progress and the settings survive a restart
class SaveTest extends GameDriver {

    /**
     * Copies tile values in stack order, so the array comparisons check order as well as contents.
     */
    static int[] values(TileStack stack) {
        int[] values = new int[stack.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = stack.get(i).getValue();
        }
        return values;
    }

    @Test
    void withNoSaveTheDefaultTargetAndHandSizeApply() {
        toMainScreen();
        assertEquals(GameState.DEFAULT_TARGET_SCORE, game.targetScore);
        assertEquals(GameState.DEFAULT_HAND_SIZE, game.handSize);
    }

    @Test
    void continueAfterARestartBringsBackTheGameAndTheSettings() {
        startGame();
        // Set before play so the change must be saved and restored with the game.
        game.lossesPerLevel[2] = 3;
        for (int move = 0; move < 3; move++) {
            playTile(frameUntil(SlotScreen.class));
            frame();
        }
        frameUntil(SlotScreen.class);
        int[] hand = values(game.players[0].getShots());
        int[] computer = values(game.players[1].getShots());
        int[] board = values(game.boardTiles);
        int[] stock = values(game.stock);
        // Both scores are packed into one int, e.g. 15 and 20 give 20015; this stays unambiguous
        // while player 0's score is under 1000.
        int score = game.players[0].score + 1000 * game.players[1].score;
        int ends = game.rules.scoreChain(false);

        // The second boot starts over from loading and rebuilds the game from what was saved.
        boot();
        OpeningScreen opening = toMainScreen();
        assertEquals(3, game.lossesPerLevel[2]);
        assertEquals(7, game.handSize);
        for (int i = 0; i < 7; i++) {
            frame();
        }
        // The same seven-frame wait as before a main-screen press; the second button continues the
        // saved game.
        press(opening, opening.buttonRects[1]);
        SlotScreen slots = frameUntil(SlotScreen.class);
        assertSame(game.players[0], game.currentPlayer);
        assertArrayEquals(hand, values(game.players[0].getShots()));
        assertArrayEquals(computer, values(game.players[1].getShots()));
        assertArrayEquals(board, values(game.boardTiles));
        assertArrayEquals(stock, values(game.stock));
        assertEquals(score, game.players[0].score + 1000 * game.players[1].score);
        assertEquals(ends, game.rules.scoreChain(false));

        playTile(slots);
        // The restored chain accepts one more tile on top of the saved board.
        assertEquals(board.length + 1, game.rules.countUsed());
    }
}
