/*
 * Starts games from the options menu and drives them frame by frame, acting as a person would: on
 * each of the player's turns it drops a tile, and on each round-end panel it presses. tilesInPlay
 * counts the tiles outside the dealer's pile, so each deal can be checked against the full set of
 * 28. Two more tests check a cancelled drop and the game-over panel reached through state 21.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import org.junit.jupiter.api.Test;

// a whole game played through, and the rules it rests on
class GamePlayTest extends GameDriver {

    /**
     * Stock, board and both hands together. At each deal, this count plus GameplayState's drawPile
     * must make 28.
     */
    int tilesInPlay() {
        return game.stock.size() + game.boardTiles.size() + game.players[0].getShots().size()
                + game.players[1].getShots().size();
    }

    @Test
    void aWholeGamePlaysThroughFromTheMenuToGameOver() {
        startGame();
        assertEquals(7, game.handSize);
        int rounds = 0;
        // The 100000-frame cap ends the loop if PlayScreen2 is never reached, so the assertion
        // after the loop fails instead of running forever.
        for (int i = 0; i < 100000 && !(flow.panel instanceof PlayScreen2); i++) {
            ScreenBase panel = flow.panel;
            if (panel.getClass() == SlotScreen.class) {
                assertSame(game.players[0], game.currentPlayer, "the player's own turn");
                playTile((SlotScreen) panel);
                assertEquals(13, panel.exitState, "the drop commits the move");
            } else if (panel instanceof RecoveryPhase || panel instanceof AttackPhase) {
                // At every round end the player's score stays a multiple of five.
                assertEquals(0, game.players[0].score % 5);
                panel.touchDown(0, 0);
            } else if (panel instanceof TimedState && ((TimedState) panel).drawCount > 0) {
                assertEquals(0, ((TimedState) panel).drawCount % 5);
            } else if (panel instanceof GameplayState && ((GameplayState) panel).phase == 1) {
                assertEquals(28, tilesInPlay() + ((GameplayState) panel).drawPile.size(), "dealt from a full set");
                // Each phase-1 GameplayState counts as one deal, and the game must take more than
                // one.
                rounds++;
            }
            frame();
        }
        assertInstanceOf(PlayScreen2.class, flow.panel);
        assertTrue(game.currentPlayer.score >= 100);
        assertTrue(rounds > 1);
        // Exactly one finished game is recorded, at level 0, the level boot selects.
        assertEquals(1, game.winsPerLevel[0] + game.lossesPerLevel[0]);
        // A press on the game-over panel leads back to the options menu.
        flow.panel.touchDown(0, 0);
        frameUntil(MenuScreen.class);
    }

    @Test
    void aReleaseAwayFromAnEndPutsTheTileBack() {
        startGame();
        SlotScreen slots = frameUntil(SlotScreen.class);
        TileStack hand = game.players[0].getShots();
        int i = 0;
        while (!hand.get(i).isFaceUp()) {
            i++;
        }
        Tile tile = hand.get(i);
        float x = tile.x;
        slots.touchDown((int) tile.x, (int) tile.y);
        // y 620 is near the bottom of the 640-high area, away from the ends, so the release does
        // not land on an end.
        slots.onDrag((int) x, 620);
        slots.onRelease((int) x, 620);
        assertEquals(x, tile.x);
        assertTrue(hand.contains(tile));
        // The board and the timeline stay the same length, so no half-made move is left behind.
        assertEquals(0, game.boardTiles.size() - game.timeline.size());
        assertSame(slots, flow.panel);
    }

    @Test
    void theComputersWinOpensTheReviewPanelWhoseRateButtonOpensTheStorePage() {
        toMainScreen();
        // With Gdx.net mocked, openURI is recorded and verified instead of opening a page.
        Gdx.net = mock(Net.class);
        game.winsPerLevel[3] = 2;
        game.currentPlayer = game.players[1];
        // State 21 with the computer as the current player records a loss at level 0 and shows
        // PlayScreen2.
        flow.handleState(21);
        assertEquals(1, game.lossesPerLevel[0]);
        PlayScreen2 over = (PlayScreen2) flow.panel;
        // Twelve frames of 0.05 s each move the clock 0.6 s before the press.
        for (int i = 0; i < 12; i++) {
            frame();
        }
        // The press lands 60 left of and 25 below the panel's center. It must open the store page
        // for the app's id and set ratedDay to the clock's current day.
        over.touchDown((int) over.center.x - 60, (int) over.center.y + 25);
        verify(Gdx.net).openURI("market://details?id=com.example.app");
        assertEquals(game.clock.currentDay(), game.ratedDay);
    }
}
