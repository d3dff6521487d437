package game;

class AnimatedTreeLayout extends TreeLayout {
  @Override
  public void update() {
    final BoardLayout layout = context.config;
    double now = context.clock.currentTime();
    double dt;
    double p;
    double q;
    for (int i = 0; i < tiles.size(); ++i) {
      Tile t = tiles.get(i);
      // Each tile blends over the 0.6 s before its targetTime, moving from its prev* values (where
      // it lay) to its from* values. Tiles stagger by 0.02 s.
      dt = t.targetTime - now;
      if (dt > 0.6)
        continue;
      dt = dt / 0.6;
      if (dt < 0.0)
        dt = 0.0;
      p = dt;
      q = 1.0 - dt;
      t.x = (float) (p * t.prevX + q * t.fromX);
      t.y = (float) (p * t.prevY + q * t.fromY);
      // The lift rises from 0 to the full offset as the tile leaves; the slide after it lowers it.
      t.lift = (float) (Math.sin(0.5 * q * Math.PI) * layout.getOffset());
      t.scale = (float) (p * t.prevScale + q * t.fromScale);
    }
    removeFinished();
  }

  @Override
  public void onRemoved(Tile t) {
    t.x += context.config.getHalfWidth();
  }

  public void initSpread(TileStack markers, Rect bounds) {
    snapshot(markers);
    arrangeRow(markers, bounds);
    double now = context.clock.currentTime();
    final BoardLayout layout = context.config;
    float start_y = -layout.getSpacing();
    // Tiles bound for the lower half of the board leave below the bottom edge instead of above the
    // top.
    if (bounds.top > layout.height / 2) {
      start_y = layout.height - start_y;
    }

    float new_y = start_y;

    for (int i = 0; i < tiles.size(); ++i) {
      Tile t = tiles.get(i);
      // Each tile ends off the board half a tile left of its row slot; onRemoved moves it there.
      t.fromX = t.x - layout.getHalfWidth();
      t.fromY = new_y;
      t.fromScale = t.scale;
      t.targetTime = now + 0.6 + i * 0.02;
      t.x = t.prevX;
      t.y = t.prevY;
      t.scale = t.prevScale;
    }
  }
}
