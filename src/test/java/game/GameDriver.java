package game;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import java.util.Random;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

// starts GameFlow as the launcher does, on the headless backend with a mocked GL and batch, and
// drives it frame by frame on a clock the test moves.
class GameDriver {
    static {
        // The headless backend fills in Gdx.files and the other globals; it has no GL, so GL is
        // mocked.
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
    }

    final GameState game = GameState.getInstance();
    GameFlow flow;
    // seconds since 2001, about 25 years on
    double now = 8.0e8;

    @BeforeEach
    void startProgram() {
        // Each test starts without a save, so build falls back to the defaults.
        Gdx.files.local(MapBuilder.FILE).delete();
        boot();
    }

    /** What a start of the program does, over settings cleared as in a new process. */
    void boot() {
        // GameState is one instance shared by every test, so each boot resets what an earlier test
        // changed.
        game.selectedLevel = game.leadSetting = game.boneSet = game.backgroundSet = game.showHandFrames = 0;
        game.scoreMode = false;
        game.winsPerLevel = new int[5];
        game.lossesPerLevel = new int[5];
        // stubOnly keeps no record of calls, so thousands of draw calls cost no memory.
        ViewportCanvas.batch = mock(SpriteBatch.class, withSettings().stubOnly());
        flow = new GameFlow();
        flow.initGlobals();
        // A fixed seed makes every deal repeat from run to run.
        game.random = new Random(7);
        game.clock = new GameClock() {
            @Override
            public double currentTime() {
                return now;
            }
        };
    }

    @AfterEach
    void removeSave() {
        Gdx.files.local(MapBuilder.FILE).delete();
    }

    /** One frame: the clock moves on 0.05 s, then tick and render as StateMachine.render does. */
    void frame() {
        // 0.05 s a frame, which is 20 frames a second.
        now += 0.05;
        flow.tick();
        flow.onBackPressed();
    }

    /** Frames until the panel is of the given class; fails after 2000 frames. */
    <T extends ScreenBase> T frameUntil(Class<T> panel) {
        // 2000 frames is 100 seconds on the game clock.
        for (int i = 0; i < 2000; i++) {
            // The class must match exactly; a subclass does not count.
            if (flow.panel != null && flow.panel.getClass() == panel) {
                return panel.cast(flow.panel);
            }
            frame();
        }
        throw new AssertionError("never reached " + panel.getSimpleName() + ", at " + flow.panel);
    }

    /** From the start to the main screen. */
    OpeningScreen toMainScreen() {
        return frameUntil(OpeningScreen.class);
    }

    /** The options menu, as the main screen's first button opens it. */
    MenuScreen openMenu() {
        toMainScreen();
        flow.handleState(2);
        return (MenuScreen) flow.panel;
    }

    /** A new game from the options menu's button 310. */
    void startGame() {
        MenuScreen menu = openMenu();
        press(menu, menu.rightPanelRect);
        frame();
    }

    static void press(ScreenBase panel, Rect rect) {
        // Presses the middle of the rect, truncated to whole pixels.
        panel.touchDown((int) (rect.left + rect.right) / 2, (int) (rect.top + rect.bottom) / 2);
    }

    /**
     * The player's move as a person makes it: press a playable tile, drag it over an end that
     * accepts it, release there.
     */
    void playTile(SlotScreen slots) {
        TileStack hand = game.players[0].getShots();
        int i = 0;
        // Runs past the hand's end if no tile is face up.
        while (!hand.get(i).isFaceUp()) {
            i++;
        }
        Tile tile = hand.get(i);
        slots.touchDown((int) tile.x, (int) tile.y);
        int end = 0;
        // The first end that accepts the held tile.
        while (!slots.slotOccupied[end]) {
            end++;
        }
        Tile marker = slots.slotMarkers.get(end);
        // Drags onto the marker before releasing, as a person would.
        slots.onDrag((int) marker.x, (int) marker.y);
        slots.onRelease((int) marker.x, (int) marker.y);
    }

    /** Plays the tiles onto the board the way a drop does: boardTiles, timeline, replay. */
    void board(int... moves) {
        // Triples: first pip, second pip, timeline move.
        for (int i = 0; i < moves.length; i += 3) {
            game.boardTiles.add(new Tile(moves[i], moves[i + 1]));
            game.timeline.add(moves[i + 2]);
        }
        game.timeline.replay(game.rules);
    }

    /** Deals the tiles to the player, laid out in the player's row. */
    void hand(Player player, int... pips) {
        player.clearShots();
        for (int i = 0; i < pips.length; i += 2) {
            player.getShots().add(new Tile(pips[i], pips[i + 1]));
        }
        // Player 0's row is the header, the other player's the footer, as in PlayScreen.
        game.arranger.arrangeRow(player.getShots(), player == game.players[0] ? game.config.header : game.config.footer);
    }
}
