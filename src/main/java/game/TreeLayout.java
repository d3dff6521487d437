/*
 * Computes where tiles go, writing x, y and scale (plus rotation for the arc) straight into tiles
 * or node payloads: a node chain laid out in diagonal branches and fitted to a view, a single row,
 * a vertical arc, and markers just beyond the chain's extremes. fitToView runs layoutChildren
 * twice, first at scale 1 from the origin so the extent methods can measure the written positions,
 * then at the fitted scale and origin.
 */
package game;

class TreeLayout extends TileAnimationBase {
  /**
   * Places each node relative to the previous one, adding a half step before and after it, so two
   * fixed nodes end a full tile apart while movable nodes pack by half the padding in x and half
   * the margin in y; with tile width 100 at scale 1, consecutive fixed nodes sit 100 apart.
   */
  private void layoutChildren(NodeChain chain, float x, float y, float scale) {
    float expand_x;
    float expand_y;
    float compress_x;
    float compress_y;
    float pad_x;
    float gap_y;
    float step_x;
    float step_y;

    expand_x = context.config.getTileWidth() * scale / 2;
    expand_y = context.config.getTileHeight() * scale / 2;
    compress_x = context.config.getPadding() * scale / 2;
    compress_y = context.config.getMargin() * scale / 2;
    pad_x = context.config.getPadding() * scale / 2;
    gap_y = context.config.getMargin() * scale / 2;
    step_x = context.config.getTileWidth() * scale / 2;
    step_y = context.config.getTileHeight() * scale / 2;

    // Nodes before the first filled one run toward larger x and y from (x, y); if no node is
    // filled, corner is null and this loop walks right links to the end of the chain.
    Node cursor = chain.findLeftmost();
    Node corner = chain.findFirstFilled();
    for (; cursor != corner; cursor = cursor.right) {
      if (cursor.canMove()) {
        cursor.getPayload().x = x + compress_x;
        cursor.getPayload().y = y + compress_y;
        cursor.getPayload().scale = scale;
        x = cursor.getPayload().x + compress_x;
        y = cursor.getPayload().y + compress_y;
      } else {
        cursor.getPayload().x = x + expand_x;
        cursor.getPayload().y = y + expand_y;
        cursor.getPayload().scale = scale;
        x = cursor.getPayload().x + expand_x;
        y = cursor.getPayload().y + expand_y;
      }
    }
    // From the corner, left links run toward larger x and smaller y, above links toward smaller x
    // and larger y, and right links toward larger x and y, each branch starting from the corner's
    // position.
    if (corner != null) {
      cursor = corner;
      cursor.getPayload().x = x + pad_x;
      cursor.getPayload().y = y + gap_y;
      cursor.getPayload().scale = scale;

      float fx = cursor.getPayload().x + step_x;
      float fy = cursor.getPayload().y - step_y;
      for (cursor = corner.left; cursor != null; cursor = cursor.left) {
        if (cursor.canMove()) {
          cursor.getPayload().x = fx + compress_x;
          cursor.getPayload().y = fy - compress_y;
          cursor.getPayload().scale = scale;

          fx = cursor.getPayload().x + compress_x;
          fy = cursor.getPayload().y - compress_y;
        } else {
          cursor.getPayload().x = fx + step_x;
          cursor.getPayload().y = fy - step_y;
          cursor.getPayload().scale = scale;

          fx = cursor.getPayload().x + step_x;
          fy = cursor.getPayload().y - step_y;
        }
      }

      float ux = x + pad_x - step_x;
      float uy = y + gap_y + step_y;
      for (cursor = corner.above; cursor != null; cursor = cursor.above) {
        if (cursor.canMove()) {
          cursor.getPayload().x = ux - compress_x;
          cursor.getPayload().y = uy + compress_y;
          cursor.getPayload().scale = scale;

          ux = cursor.getPayload().x - compress_x;
          uy = cursor.getPayload().y + compress_y;
        } else {
          cursor.getPayload().x = ux - step_x;
          cursor.getPayload().y = uy + step_y;
          cursor.getPayload().scale = scale;

          ux = cursor.getPayload().x - step_x;
          uy = cursor.getPayload().y + step_y;
        }
      }

      float px = x + pad_x + pad_x;
      float py = y + gap_y + gap_y;
      for (cursor = corner.right; cursor != null; cursor = cursor.right) {
        if (cursor.canMove()) {
          cursor.getPayload().x = px + compress_x;
          cursor.getPayload().y = py + compress_y;
          cursor.getPayload().scale = scale;

          px = cursor.getPayload().x + compress_x;
          py = cursor.getPayload().y + compress_y;
        } else {
          cursor.getPayload().x = px + expand_x;
          cursor.getPayload().y = py + expand_y;
          cursor.getPayload().scale = scale;

          px = cursor.getPayload().x + expand_x;
          py = cursor.getPayload().y + expand_y;
        }
      }
    }
  }

  /**
   * Stacks tiles down the rect on a shallow arc: tile i sits at top plus (2i+1) gaps, x moves
   * toward smaller x by up to 0.2 of a scaled half width at the middle tile and is back on the
   * centre line at both ends, and rotation runs from 285 to 255 degrees; with three tiles, arc is
   * -0.5, 0 and 0.5.
   */
  public void arrangeCircle(TileStack markers, Rect rect) {
    int count = markers.size();
    if (count == 0)
      return;

    float height = rect.bottom - rect.top;
    // Half a slot when the tiles fill the rect, but never more than one scaled spacing, so a few
    // tiles stay bunched near the top.
    float gap_y = Math.min(height / count / 2.0f, context.config.getScale() * context.config.getSpacing());
    float center_x = (rect.left + rect.right) / 2.0f;
    float start_y = rect.top;

    for (int i = 0; i < count; ++i) {
      Tile t = markers.get(i);
      start_y += gap_y;
      float arc = 0;
      if (count > 1)
        arc = ((float) i) / (count - 1) - 0.5f;
      t.x = (float) (center_x - (double) context.config.getScale() * 0.2 * (context.config.getHalfWidth()) *
          Math.cos(arc * Math.PI));
      t.y = start_y;
      t.scale = context.config.getScale();
      t.rotation = 270.0f - arc * 30.0f;
      start_y += gap_y;
    }
  }

  public void fitToView(NodeChain chain, Rect view) {
    if (chain.countUsed() == 0)
      return;
    layoutChildren(chain, 0, 0, 1.0f);
    Rect bounds = new Rect();
    bounds.left = minX(chain);
    bounds.top = minY(chain);
    bounds.right = maxX(chain);

    bounds.bottom = maxY(chain);
    float width = (bounds.right - bounds.left) + context.config.getTileWidth() * 2.0f;
    float height = (bounds.bottom - bounds.top) + context.config.getTileHeight() * 2.0f;
    float view_width = view.right - view.left;
    float view_height = view.bottom - view.top;
    float scale = Math.min(view_width / width, view_height / height);
    if (scale > context.config.getMinScale())
      scale = context.config.getMinScale();
    Node start = chain.findLeftmost();
    float start_x = start.getPayload().x + context.config.getTileWidth() * 0.5f;
    float start_y = start.getPayload().y + context.config.getTileHeight() * 0.5f;
    // Maps the measured start point into the view at the new scale and centres the padded bounds,
    // splitting the leftover view width and height evenly on both sides.
    float final_x = view.left + (start_x - bounds.left) * scale + (view_width - width * scale) / 2;
    float final_y = view.top + (start_y - bounds.top) * scale + (view_height - height * scale) / 2;
    layoutChildren(chain, final_x, final_y, scale);
  }

  /**
   * Resets every marker, then places markers 1 to 4 one scaled tile diagonally beyond the
   * leftmost, rightmost, topmost and last nodes, all at the leftmost node's scale; markers 3 and 4
   * stay reset when those nodes are absent. With no used nodes, marker 0 alone goes into a
   * temporary chain that fitToView places in the view.
   */
  void layoutCorners(TileStack markers, NodeChain chain, Rect
      view) {
    for (int i = 0; i < markers.size(); ++i)
      markers.get(i).reset();
    if (chain.countUsed() > 0) {
      Node node = chain.findLeftmost();
      float scale = node.getPayload().scale;
      float delta_x = context.config.getTileWidth() * scale;
      float delta_y = context.config.getTileHeight() * scale;
      Tile t;
      t = markers.get(1);
      t.x = node.getPayload().x - delta_x;
      t.y = node.getPayload().y - delta_y;
      t.scale = scale;

      node = chain.findRightmost();
      t = markers.get(2);
      t.x = node.getPayload().x + delta_x;
      t.y = node.getPayload().y + delta_y;
      t.scale = scale;

      node = chain.findTopmost();
      if (node != null) {
        t = markers.get(3);
        t.x = node.getPayload().x + delta_x;
        t.y = node.getPayload().y - delta_y;
        t.scale = scale;
      }
      node = chain.findLastNode();
      if (node != null) {
        t = markers.get(4);
        t.x = node.getPayload().x - delta_x;
        t.y = node.getPayload().y + delta_y;
        t.scale = scale;
      }
    } else {
      Tile inserted = markers.get(0);
      NodeChain temp = new NodeChain();
      temp.attachTop(inserted);
      fitToView(temp, view);
    }
  }

  /**
   * Centres tile i at view.left plus (2i+1) spacings, so the row fills the view width unless the
   * cap limits the scale; with view width 800, half width 100 and four tiles, s1 is 2 if the cap
   * allows and x runs 100, 300, 500, 700 past view.left.
   */
  public void arrangeRow(TileStack markers, Rect view) {
    int count = markers.size();
    if (count == 0)
      return;

    float full = context.config.getHalfWidth() * count;
    float s1 = (view.right - view.left) / full;
    if (s1 > context.config.getMaxRowScale())
      s1 = context.config.getMaxRowScale();
    float row_left = view.left;
    float row_y = (view.top + view.bottom) / 2.0f;
    float spacing = context.config.getHalfWidth() * s1 / 2.0f;
    for (int i = 0; i < count; ++i) {
      Tile t = markers.get(i);
      row_left += spacing;
      t.x = row_left;
      t.y = row_y;
      t.scale = s1;
      row_left += spacing;
    }
  }

  /**
   * Each extent takes the further of two nodes in its direction and adds half a tile at the scale
   * of the leftmost or rightmost node it starts from; the chain must be non-empty, since that node
   * is read without a null check.
   */
  public float maxY(NodeChain chain) {
    Node node = chain.findRightmost();
    Node bottommost = chain.findLastNode();
    float to_y = node.getPayload().y;
    if ((bottommost != null) && (to_y < bottommost.getPayload().y))
      to_y = bottommost.getPayload().y;
    return to_y + context.config.getTileHeight() / 2 * node.getPayload().scale;
  }

  public float minX(NodeChain chain) {
    Node node = chain.findLeftmost();
    Node bottommost = chain.findLastNode();
    float to_x = node.getPayload().x;
    if ((bottommost != null) && (to_x > bottommost.getPayload().x))
      to_x = bottommost.getPayload().x;
    return to_x - context.config.getTileWidth() / 2 * node.getPayload().scale;
  }

  public float maxX(NodeChain chain) {
    Node node = chain.findRightmost();
    Node topmost = chain.findTopmost();

    float to_x = node.getPayload().x;
    if ((topmost != null) && (to_x < topmost.getPayload().x))
      to_x = topmost.getPayload().x;
    return to_x + context.config.getTileWidth() / 2 * node.getPayload().scale;
  }

  public float minY(NodeChain chain) {
    Node node = chain.findLeftmost();
    Node topmost = chain.findTopmost();
    float from_y = node.getPayload().y;
    if ((topmost != null) && (from_y > topmost.getPayload().y))
      from_y = topmost.getPayload().y;
    return from_y - context.config.getTileHeight() / 2 * node.getPayload().scale;
  }

  /**
   * Width fits at least five slots at the row scale, widened by 0.6 of a scaled half width on each
   * side, and height spans 0.75 scaled spacing either side of the view's centre. An empty stack
   * with a positive view width gives an infinite scale, which the cap reduces to getMaxRowScale.
   */
  public Rect computeLayoutBounds(TileStack markers, Rect view) {
    int count = Math.max(markers.size(), 5);
    float full = context.config.getHalfWidth() * markers.size();
    float scale = (view.right - view.left) / full;
    if (scale > context.config.getMaxRowScale())
      scale = context.config.getMaxRowScale();
    Rect rect = new Rect();
    rect.left = view.left;
    rect.right = view.right;
    rect.top = view.top;
    rect.bottom = view.bottom;

    float right = view.left + count * context.config.getHalfWidth() * scale;
    float center_y = (view.top + view.bottom) / 2.0f;
    rect.left -= context.config.getHalfWidth() * scale * 0.6f;
    rect.top = center_y - context.config.getSpacing() * scale * 0.75f;
    rect.right = right + context.config.getHalfWidth() * scale * 0.6f;
    rect.bottom = center_y + context.config.getSpacing() * scale * 0.75f;
    return rect;
  }
}
