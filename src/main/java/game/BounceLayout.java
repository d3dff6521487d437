package game;

class BounceLayout extends TileAnimationBase {
  @Override
  public void update() {
    double now = Game.clock.currentTime();
    for (int i = 0; i < tiles.size(); ++i) {
      Tile t = tiles.get(i);
      // Progress runs over 1.4 s.
      double p = (t.targetTime - now) / 1.4;
      if (p < 0.0)
        p = 0.0;
      double initial = 0.4;
      // Tiles farther right wait longer before moving, because the stop ratio grows with their
      // starting x.
      double stopRatio = initial * t.prevX / Game.board.width;
      if (stopRatio > 1.0 - p) {
        continue;
      }
      p = p / (1.0 - stopRatio);
      double q = 1.0 - p;
      t.x = (float) (p * t.prevX + q * t.fromX);
      // Once a tile passes the right edge, its targetTime is moved into the past so removeFinished
      // drops it.
      if (t.x > Game.board.width + Game.board.getHalfWidth())
        t.targetTime = now - 1.0;
    }

    removeFinished();
  }

  public void initDrift(MarkerList markers) {
    snapshot(markers);
    double now = Game.clock.currentTime();
    double present;
    for (int i = 0; i < tiles.size(); ++i) {
      Tile t = tiles.get(i);
      present = t.prevX / Game.board.width;
      // The destination lies well off the right side of the board, by about two board widths less
      // the tile's relative position.
      t.fromX = (float) (t.x + (2.0 - present) * Game.board.width);
      t.targetTime = now + 1.4;
    }
  }

  // Parks the tile just past the right edge of the board.
  @Override
  public void onRemoved(Tile t) {
    t.x = Game.board.width + Game.board.getHalfWidth();
  }
}
