/*
 * Holds one current panel and forwards clock ticks, key input and pointer events to it, converting
 * raw pointer coordinates through the panel's toViewport first; every handler does nothing while
 * no panel is set. tick hands a non-zero exitState to handleState after each update, and
 * initGlobals fills the shared context with a time-seeded Random, texture cache, sound player,
 * button group and clock.
 */
package game;

import java.util.Random;

public class GameScreen extends ViewportCanvas {

  ScreenBase panel = null;
  /**
   * One point reused by every pointer handler, so its coordinates are overwritten on each event
   * and must be read before the next.
   */
  GridPoint touchPoint = new GridPoint();

  public void setPanel(ScreenBase panel, int nextState) {
    this.panel = panel;
    if (panel != null) {
      this.panel.reset();
      this.panel.nextState = nextState;
    }
  }

  public void attachPanel(ScreenBase panel) {
    setPanel(panel, 0);
  }

  public void initGlobals() {
    context.random = new Random(System.currentTimeMillis());
    context.textures = new TextureCache();
    context.sound = new SoundPlayer();
    context.buttons = new ButtonGroup();
    context.clock = new GameClock();
  }

  public void tick() {
    if (panel != null) {
      panel.update();
      // A non-zero exitState is treated as a pending action for handleState.
      if (panel.exitState != 0)
        handleState(panel.exitState);
    }
  }

  public void onPress(int x, int y) {
    if (panel != null) {
      touchPoint.set(x, y);
      panel.toViewport(touchPoint);
      panel.touchDown(touchPoint.x, touchPoint.y);
    }
  }

  public void onRelease(int x, int y) {
    if (panel != null) {
      touchPoint.set(x, y);
      panel.toViewport(touchPoint);
      panel.onRelease(touchPoint.x, touchPoint.y);
    }
  }

  public void onDrag(int x, int y) {
    if (panel != null) {
      touchPoint.set(x, y);
      panel.toViewport(touchPoint);
      panel.onDrag(touchPoint.x, touchPoint.y);
    }
  }

  public void onKeyTyped(char c) {
    if (panel != null)
      panel.onChar(c);
  }

  public void onBackPressed() {
    if (panel != null)
      panel.render();
    else
      clearScreen(0xff0000);
  }

  public void handleState(int action) {
    throw null;
  }

  public void clearPanel() {
    panel = null;
  }

}
