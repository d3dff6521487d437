/*
 * Tests for the rules on the live game reached through toMainScreen. Tiles are laid with
 * board(...) and hands dealt with hand(...). The test then either queries the NodeChain directly
 * or calls flow.handleState with a state code to run scoring, the end of a game or the choice of
 * lead. Each step's numbers are traced from the tiles laid before it.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// the rules the game rests on: the chain, the tile stacks, GameFlow's scoring and lead
class RulesTest extends GameDriver {

    @Test
    void aDoubleCountsInFullAtAnEndAndItsBranchesOpenOnceItIsInsideTheLine() {
        toMainScreen();
        NodeChain chain = game.rules;
        assertTrue(chain.hasAnyMatch(new Tile(1, 2)), "an empty board takes any tile");
        // A lone double 5 scores both halves: 5 + 5 = 10.
        board(5, 5, 1);
        assertEquals(10, chain.scoreChain(false));
        assertTrue(chain.canMatchUp(new Tile(0, 5)));
        assertFalse(chain.hasAnyMatch(new Tile(0, 1)));

        // With 5-0 added, the ends are 0 and the double still counted in full, so 0 + 10 = 10.
        board(5, 0, 2);
        assertEquals(0, chain.findLeftmost().getX(), "the tile turned so its 5 meets the double");
        assertEquals(10, chain.scoreChain(false));
        assertFalse(chain.canMatchRight(new Tile(5, 2)), "no branch while the double ends the line");

        // Once 5-3 sits past the double it is no longer an end, so only 0 + 3 = 3 remain; its
        // branches now take a 5.
        board(5, 3, 3);
        assertEquals(3, chain.scoreChain(false));
        assertTrue(chain.canMatchRight(new Tile(5, 2)));
        assertTrue(chain.canMatchLeft(new Tile(5, 2)));

        // Each branch end adds: 0 + 3 + 2 = 5, then with a 4 on the last branch 0 + 3 + 2 + 4 = 9,
        // over five tiles laid.
        board(5, 2, 4);
        assertEquals(5, chain.scoreChain(false));
        board(5, 4, 5);
        assertEquals(9, chain.scoreChain(false));
        assertEquals(5, chain.countUsed());
    }

    @Test
    void tileStacksHoldOneFullSetAndCloseGaps() {
        // A double-six set has 28 tiles, and each pip value 0 to 6 appears 8 times, so the total
        // is 8 × 21 = 168.
        TileStack set = new TileStack(true);
        set.fillDominoSet();
        assertEquals(28, set.size());
        assertEquals(168, set.totalPips());
        Tile sixFive = set.findByPips(6, 5);
        set.remove(sixFive);
        assertEquals(27, set.size());
        // The lookup ignores order, so removing 6-5 also makes 5-6 unfound.
        assertNull(set.findByPips(5, 6));
        // 6-6 is still in the stack, so the largest double sum stays 12.
        assertEquals(12, set.maxDoubleSum());
        // The shuffle comes before the sort so the ordering does not depend on the fill order;
        // after the sort the lowest value sits at index 0 and 6-6 last at index 26.
        set.shuffle();
        set.sortByValue();
        assertEquals(0, set.get(0).getValue());
        assertEquals(66, set.get(26).getValue());
        TileStack other = new TileStack(false);
        set.moveAllTo(other);
        assertEquals(0, set.size());
        assertEquals(27, other.size());
    }

    @Test
    void onlyEndTotalsThatAreMultiplesOfFiveScore() {
        toMainScreen();
        game.targetScore = 100;
        hand(game.players[0], 0, 0);
        hand(game.players[1], 1, 1);
        game.currentPlayer = game.players[0];
        // The ends are the double 5 at 10 plus a 3, giving 13, which is not a multiple of five.
        board(5, 5, 1, 5, 3, 3);
        flow.handleState(16);
        assertEquals(0, game.players[0].score, "13 does not score");
        assertSame(game.players[1], game.currentPlayer, "the turn passes");

        // With 3-0 added, the ends become 10 + 0 = 10, which scores for the player now to move.
        board(3, 0, 3);
        flow.handleState(16);
        assertEquals(10, game.players[1].score);
    }

    @Test
    void emptyingTheHandScoresTheOpponentsPipsRoundedToFiveAndReachingTheTargetEndsTheGame() {
        toMainScreen();
        game.targetScore = 100;
        // Player 0 has emptied the hand, and the opponent holds 6 + 6 + 4 + 3 = 19 pips, rounded
        // up to 20; the board's 13 adds nothing.
        hand(game.players[0]);
        hand(game.players[1], 6, 6, 4, 3);
        game.currentPlayer = game.players[0];
        board(5, 5, 1, 5, 3, 3);
        flow.handleState(16);
        assertEquals(20, game.players[0].score, "19 pips round to 20");
        assertInstanceOf(RecoveryPhase.class, flow.panel);

        // From 90, another 20 reaches at least the target of 100, ending the game and counting a
        // win at level 0.
        game.players[0].score = 90;
        flow.handleState(16);
        assertInstanceOf(PlayScreen2.class, flow.panel);
        assertEquals(1, game.winsPerLevel[0]);
    }

    @Test
    void theHeavierDoubleLeadsTheFirstRoundElseTheHeavierTile() {
        toMainScreen();
        // Both hands hold a double, and 4-4 outweighs 3-3, so player 1 leads.
        hand(game.players[0], 3, 3, 6, 5);
        hand(game.players[1], 4, 4, 0, 1);
        flow.handleState(12);
        assertSame(game.players[1], game.currentPlayer);
        assertInstanceOf(WinScreen.class, flow.panel);

        // The timeline and chain are emptied so the second deal starts on a bare board.
        game.timeline.clear();
        game.rules.resetNodes();
        // No doubles are dealt, so the heaviest tile, 6-5, gives player 0 the lead.
        hand(game.players[0], 1, 2, 6, 5);
        hand(game.players[1], 4, 3, 0, 1);
        flow.handleState(12);
        assertSame(game.players[0], game.currentPlayer);
        assertSame(SlotScreen.class, flow.panel.getClass());
    }
}
