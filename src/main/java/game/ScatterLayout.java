/*
 * Drops tiles into a jittered 6 by 5 grid over a rectangle: initNodes copies the markers into
 * tiles, scatters them to pick final spots, and starts each one a board height lower in y with
 * full lift; update then moves each tile to its spot over its last 0.4 s with a small rebound
 * before it settles.
 */
package game;

class ScatterLayout extends TileAnimationBase {
  @Override
  public void update() {
    double now = context.clock.currentTime();
    for (int i = 0; i < tiles.size(); ++i) {
      Tile tile = tiles.get(i);
      double dt = tile.targetTime - now;
      if (dt > 0.4)
        continue;
      dt = dt / 0.4;
      if (dt < 0.0)
        dt = 0.0;
      // The reshaped weight is 1 at dt 1 and reaches 0 near dt 0.18; the absolute value then turns
      // the dip into a rebound peaking at 0.01 near dt 0.09 before returning to about 0.
      dt = (1.1 * dt - 0.1) * (1.1 * dt - 0.1) * 1.01 - 0.01;
      if (dt < 0.0)
        dt = -dt;
      tile.y = (float) (dt * tile.prevY + (1.0 - dt) * tile.fromY);
      tile.lift = (float) (dt * context.config.getOffset());
    }
    removeFinished();
  }

  public void scatterNodes(TileStack markers, Rect layout_bounds, boolean alternate_faces) {
    float left = layout_bounds.left;
    float right = layout_bounds.right;
    float top = layout_bounds.top;
    float bottom = layout_bounds.bottom;
    float center_x = (left + right) / 2f;
    float center_y = (top + bottom) / 2f;
    float col_width = (right - left) / 6.0f;
    float row_height = (bottom - top) / 5.0f;
    boolean[] grid = new boolean[30];

    for (int i = 0; i < 30; ++i)
      grid[i] = false;

    int slot = 0;
    // Needs at most 30 markers, or the search for a free cell never ends; each search steps a
    // random amount on from the previous slot, wrapping at 30.
    for (int i = 0; i < markers.size(); i++) {

      // find an empty slot on the grid
      do {
        slot = randomInRange(1, 30) + slot;
        slot = slot % 30; // (0..29)
      } while (grid[slot]);

      grid[slot] = true; // Now it's taken.
      int row = slot / 6;
      int col = slot % 6;
      // Place tile in columns, but with random jitter
      double col_max_jitter = 0.25 * col_width;
      double row_max_jitter = 0.2 * row_height;
      Tile tile = markers.get(i);
      tile.x = center_x +
          (col - 2.5f) * col_width +
          randomInRange(-(int) col_max_jitter, (int) col_max_jitter);
      tile.y = center_y +
          (row - 2) * row_height +
          randomInRange(-(int) row_max_jitter, (int) row_max_jitter);
      // Scale grows by 0.02 per row index.
      tile.scale = context.config.getHalfScale() + row * 0.02f;
      if (alternate_faces) {
        if (randomInRange(0, 1) == 0)
          tile.setFaceUp();
        else
          tile.setFaceDown();
      }
    }
  }

  public void initNodes(TileStack markers, Rect layout_bounds) {
    markers.copyTo(tiles);
    scatterNodes(tiles, layout_bounds, true);
    double now = context.clock.currentTime();
    final BoardLayout layout = context.config;

    // Start first tile at now + 0.4 seconds
    // and each other tile 0.02 seconds later.
    for (int i = 0; i < tiles.size(); ++i) {
      Tile t = tiles.get(i);

      // Re-use instance fields to store
      // per-marker animation state.
      t.prevY = t.y - layout.height;
      t.fromY = t.y;
      t.y = t.prevY;
      t.lift = layout.getOffset();
      t.targetTime = now + 0.4 + i * 0.02;
    }
  }
}
