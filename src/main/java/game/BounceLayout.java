/*
 * Slides tiles rightward off the board: initDrift sets a target past the right edge and a 1.4 s
 * deadline, and update blends each tile toward it, starting tiles that lay further right later.
 */
package game;

class BounceLayout extends TileAnimationBase {
  @Override
  public void update() {
    double now = context.clock.currentTime();
    for (int i = 0; i < tiles.size(); ++i) {
      Tile t = tiles.get(i);
      double p = (t.targetTime - now) / 1.4;
      if (p < 0.0)
        p = 0.0;
      double initial = 0.4;
      // With width 1000 and prevX 250, stopRatio is 0.1: the tile holds until 0.14 s have passed,
      // then p is rescaled to fall from 1 to 0.
      double stopRatio = initial * t.prevX / context.config.width;
      if (stopRatio > 1.0 - p) {
        continue;
      }
      p = p / (1.0 - stopRatio);
      double q = 1.0 - p;
      t.x = (float) (p * t.prevX + q * t.fromX);
      if (t.x > context.config.width + context.config.getHalfWidth())
        t.targetTime = now - 1.0;
    }

    removeFinished();
  }

  public void initDrift(TileStack markers) {
    snapshot(markers);
    double now = context.clock.currentTime();
    double present;
    for (int i = 0; i < tiles.size(); ++i) {
      Tile t = tiles.get(i);
      present = t.prevX / context.config.width;
      t.fromX = (float) (t.x + (2.0 - present) * context.config.width);
      t.targetTime = now + 1.4;
    }
  }

  // Parks the tile just past the right edge of the board.
  @Override
  public void onRemoved(Tile t) {
    t.x = context.config.width + context.config.getHalfWidth();
  }
}
