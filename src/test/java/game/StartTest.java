/*
 * Tests for the start of the game, the options menu and the buttons on the play screen. The first
 * test checks that the loading screen comes first and that the HUD models are built. Others drive
 * the menu's sliders with touch, drag and release. The right panel stores the menu's choices and
 * starts play, while the left panel leaves the settings as they were. The last test presses each
 * in-game button on SlotScreen and checks what it changes.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// the start, the options menu and the in-game buttons
class StartTest extends GameDriver {

    @Test
    void startShowsTheLoadingScreenThenBuildsTheModelsAndShowsTheMainScreen() {
        // No setup step runs before this, so the loading screen is what the flow shows first.
        assertInstanceOf(LoadingScreen.class, flow.panel);
        assertEquals(50, flow.panel.nextState);
        toMainScreen();
        assertFalse(game.hudPanel.differsFrom(0), "the models are built and bones set 0 loaded");
    }

    @Test
    void menuSlidersFollowPressAndDragAndButton310StoresThemAndStartsAGame() {
        MenuScreen menu = openMenu();

        Rect level = menu.bottomRightRect();
        // A touch at the slider's right edge selects its last index, 4, and the left edge selects
        // 0.
        menu.touchDown((int) level.right, (int) level.top);
        assertEquals(4, menu.rightIndex);
        menu.onDrag((int) level.left, (int) level.top);
        assertEquals(0, menu.rightIndex);
        // A drag to 45 pixels past the left edge settles on index 1 once released.
        menu.onDrag((int) level.left + 45, (int) level.top);
        menu.onRelease(0, 0);
        assertEquals(1, menu.rightIndex);

        Rect lead = menu.bottomLeftRect();
        menu.touchDown((int) lead.right, (int) lead.top);
        menu.onRelease(0, 0);
        Rect hand = menu.middleLeftRect();
        menu.touchDown((int) hand.right, (int) hand.top);
        menu.onRelease(0, 0);
        Rect target = menu.middleRightRect();
        // The target slider is touched 55 pixels short of its right edge; with the lead and hand
        // touches at their right edges, the stored results are lead 1, hand 9 and target 200.
        menu.touchDown((int) target.right - 55, (int) target.top);
        menu.onRelease(0, 0);
        // The toggle flips the menu's own value; the game's flag changes only when the right panel
        // stores the settings.
        press(menu, menu.bulletRect);
        assertFalse(game.scoreMode, "the toggle flips the menu's copy only");

        press(menu, menu.rightPanelRect);
        // One frame after the right-panel press, every menu value is in the game and play has
        // begun.
        frame();
        assertEquals(1, game.selectedLevel);
        assertEquals(1, game.leadSetting);
        assertEquals(9, game.handSize);
        assertEquals(200, game.targetScore);
        assertTrue(game.scoreMode);
        assertInstanceOf(GameplayState.class, flow.panel);
    }

    @Test
    void menuButton300LeavesTheSettingsAsTheyWere() {
        MenuScreen menu = openMenu();
        Rect level = menu.bottomRightRect();
        menu.touchDown((int) level.right, (int) level.top);
        menu.onRelease(0, 0);
        press(menu, menu.bulletRect);
        // The left panel discards the level and toggle changes made above.
        press(menu, menu.leftPanelRect);
        frame();
        assertEquals(0, game.selectedLevel);
        assertFalse(game.scoreMode);
        assertEquals(GameState.DEFAULT_TARGET_SCORE, game.targetScore);
        assertInstanceOf(OpeningScreen.class, flow.panel);
    }

    @Test
    void inGameButtonsCycleBonesAndBackgroundToggleHandFramesAndLeave() {
        startGame();
        SlotScreen slots = frameUntil(SlotScreen.class);

        // The first button moves the bone set from 0 to 1; the HUD models differ for two frames
        // and match on the third.
        press(slots, game.config.btnPos1);
        assertEquals(1, game.boneSet);
        frame();
        frame();
        assertTrue(game.hudPanel.differsFrom(1));
        frame();
        assertFalse(game.hudPanel.differsFrom(1), "bones set 1 loaded on the third update");

        // The background index reaches the HUD after one frame.
        press(slots, game.config.btnPos2);
        assertEquals(1, game.backgroundSet);
        frame();
        assertEquals(1, game.hudPanel.backgroundIndex);

        // The third button toggles hand frames between 1 and 0.
        press(slots, game.config.btnPos3);
        assertEquals(1, game.showHandFrames);
        press(slots, game.config.btnPos3);
        assertEquals(0, game.showHandFrames);

        press(slots, game.config.btnPos0);
        frame();
        assertInstanceOf(OpeningScreen.class, flow.panel);
    }
}
