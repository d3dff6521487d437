/*
 * Draws a sprite either at a given point or at the centre of a rectangle, both through drawRegion.
 */
package game;

public class ShapeRenderer extends ViewportCanvas {

  public void drawAt(Sprite sprite, Point coord) {
    drawRegion(sprite, coord.x, coord.y);
  }

  public void drawInRect(Sprite sprite, Rect rect) {
    float rect_center_x = (rect.left + rect.right) / 2;
    float rect_center_y = (rect.top + rect.bottom) / 2;
    drawRegion(sprite, rect_center_x, rect_center_y);
  }
}
