/*
 * Tests for the main screen's buttons, pressed through the pressButton helper. It reaches the main
 * screen, waits seven frames, looks up the button for an action code and presses it. Each test
 * then runs frames to check the screen the flow fades to and that each side screen leads back.
 * Further tests check that the fade is drawn over the screen halfway through, and that the click
 * sound is created once and played on every press.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.floatThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import org.junit.jupiter.api.Test;

// the main screen's buttons and the side screens; a sound cue
class MainScreenTest extends GameDriver {

    /**
     * Returns the main screen after pressing the button whose OpeningScreen.ACTIONS entry equals
     * action; a code not in ACTIONS runs the scan past the array end and throws
     * ArrayIndexOutOfBoundsException.
     */
    OpeningScreen pressButton(int action) {
        OpeningScreen opening = toMainScreen();
        for (int frames = 0; frames < 7; frames++) {
            frame();
        }
        int i = 0;
        // ACTIONS and buttonRects are read with the same index, so the button for ACTIONS[i] is
        // buttonRects[i].
        while (OpeningScreen.ACTIONS[i] != action) {
            i++;
        }
        press(opening, opening.buttonRects[i]);
        return opening;
    }

    @Test
    void eachButtonFadesToItsScreenAndEachSideScreenComesBack() {
        Class<?>[] screens = { RulesScreen.class, StatsScreen.class, TitleScreen.class, SplashScreen.class };
        // Each action code is paired by index with the screen class at the same index in screens,
        // so both arrays must stay the same length and order.
        int[] actions = { 23, 24, 25, 5 };
        for (int i = 0; i < actions.length; i++) {
            pressButton(actions[i]);
            ScreenBase side = frameUntil(screens[i].asSubclass(ScreenBase.class));
            side.touchDown(10, 300);
            toMainScreen();
        }
        // The menu returns through its left panel rather than a touch, so it is checked apart from
        // the loop.
        pressButton(2);
        MenuScreen menu = frameUntil(MenuScreen.class);
        press(menu, menu.leftPanelRect);
        toMainScreen();
    }

    @Test
    void theFadeOutIsDrawnOverTheScreen() {
        pressButton(25);
        // The batch is mocked only after the press, so only the fade frames' colour calls are
        // checked.
        ViewportCanvas.batch = mock(com.badlogic.gdx.graphics.g2d.SpriteBatch.class);
        frame();
        frame();
        frame();
        // After three frames the overlay alpha is about 0.5, with a tolerance of 0.01, and the
        // main screen is still current; by the sixth frame the panel has switched.
        verify(ViewportCanvas.batch).setColor(eq(1f), eq(1f), eq(1f), floatThat(a -> Math.abs(a - 0.5f) < 0.01f));
        assertInstanceOf(OpeningScreen.class, flow.panel);
        frame();
        frame();
        frame();
        assertInstanceOf(TitleScreen.class, flow.panel);
    }

    @Test
    void aButtonPressPlaysTheClickLoadedOnce() {
        // The real Audio is kept and put back in the finally block so later tests do not get the
        // mock.
        Audio audio = Gdx.audio;
        Sound click = mock(Sound.class);
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newSound(any())).thenReturn(click);
        try {
            pressButton(24);
            frameUntil(StatsScreen.class).touchDown(0, 0);
            pressButton(24);
            // Two presses but one newSound call: the click is loaded once and reused, while play
            // runs on each press.
            verify(Gdx.audio, times(1)).newSound(any());
            verify(click, times(2)).play();
        } finally {
            Gdx.audio = audio;
        }
        // The last press leaves its action code as the panel's pending state.
        assertEquals(24, flow.panel.nextState);
    }
}
