/*
 * Draws a sprite stretched to a box as a three-by-three grid: corners keep their size, shrinking
 * only when the box is smaller than the sprite, edges stretch along one axis and the centre takes
 * the rest. setTarget must be called before drawNine, which reads the target's source rect and
 * scale.
 */
package game;

public class NinePatch extends ViewportCanvas {
  private Sprite target;
  private float[] margins = new float[2];
  private float[] marginsY = new float[2];

  private Sprite tempSprite = new Sprite(-1, 0, 0, 10, 10);

  NinePatch() {
  }

  public void drawNine(float x, float y, float width, float height) {
    float[] s_x = new float[4];
    float[] s_y = new float[4];
    float[] d_width = new float[4];
    float[] d_height = new float[4];
    float[] d_x = new float[4];
    float[] d_y = new float[4];
    float[] d_width2 = new float[4];
    float[] d_height2 = new float[4];
    float scale_ratio_x = width / (target.width * target.scaleX);
    float scale_ratio_y = height / (target.height * target.scaleY);
    float scale_ratio = scale_ratio_x < scale_ratio_y ? scale_ratio_x : scale_ratio_y;

    // Capped at 1 so corners never grow past the sprite's own scaled size; a box half the sprite's
    // scaled width gives 0.5 and halves the corners.
    if (scale_ratio >= 1.0f)
      scale_ratio = 1.0f;
    float tex_width = target.width;
    float tex_height = target.height;
    // Margins are fractions of the source size, and the right one marks where the right slice
    // starts: with width 100, left 0.25 and right 0.75 the slices are 25, 50 and 25 wide.
    d_width2[0] = margins[0] * tex_width;
    d_width2[2] = (1.0f - margins[1]) * tex_width;
    d_width2[1] = (tex_width - d_width2[0]) - d_width2[2];
    d_height2[0] = marginsY[0] * tex_height;
    d_height2[2] = (1.0f - marginsY[1]) * tex_height;
    d_height2[1] = (tex_height - d_height2[0]) - d_height2[2];
    s_x[0] = target.x;
    s_y[0] = target.y;
    s_x[1] = s_x[0] + d_width2[0];
    s_y[1] = s_y[0] + d_height2[0];
    s_x[2] = s_x[0] + d_width2[0] + d_width2[1];
    s_y[2] = s_y[0] + d_height2[0] + d_height2[1];
    s_x[3] = s_x[0] + tex_width;
    s_y[3] = s_y[0] + tex_height;
    d_width[0] = d_width2[0] * target.scaleX * scale_ratio;
    d_width[2] = d_width2[2] * target.scaleX * scale_ratio;
    d_width[1] = width - d_width[0] - d_width[2];
    d_height[0] = d_height2[0] * target.scaleY * scale_ratio;
    d_height[2] = d_height2[2] * target.scaleY * scale_ratio;
    d_height[1] = height - d_height[0] - d_height[2];
    d_x[0] = x;
    d_y[0] = y;
    d_x[1] = x + d_width[0];
    d_y[1] = y + d_height[0];
    d_x[2] = x + d_width[0] + d_width[1];
    d_y[2] = y + d_height[0] + d_height[1];
    d_x[3] = x + width;
    d_y[3] = y + height;
    for (int row = 0; row < 3; ++row) {
      for (int col = 0; col < 3; ++col) {
        // Each cell starts from a fresh copy of the target, then gets a top-left pivot, its source
        // slice, and a scale that maps that slice onto the cell's destination size.
        tempSprite.copyFrom(target);
        tempSprite.setPivot(-1.0f, -1.0f);
        tempSprite.x = s_x[col];
        tempSprite.y = s_y[row];
        tempSprite.width = d_width2[col];
        tempSprite.height = d_height2[row];
        tempSprite.setScale(d_width[col], d_height[row]);
        drawRegion(tempSprite, d_x[col], d_y[row]);
      }
    }
  }

  public void setMargins(float left, float top, float right, float bottom) {
    margins[0] = left;
    marginsY[0] = top;
    margins[1] = right;
    marginsY[1] = bottom;
  }

  public void setTarget(Sprite s) {
    target = s;
  }
}
