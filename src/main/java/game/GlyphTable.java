package game;

public class GlyphTable extends ViewportCanvas {
  Sprite[] glyphs = new Sprite[256];
  Sprite[] glyphMap = new Sprite[256];
  float[] advances = new float[256];
  float cellWidth, cellHeight;
  float scale = 1.0f;
  float tint = 1.0f;

  public GlyphTable(String assetName, int columns, int rows, String characters) {
    splitRegionGrid(assetName, columns, rows, glyphs, false);
    // Every cell takes its size from the first glyph, so all advances are equal and the font is
    // monospaced.
    cellWidth = glyphs[0].width;
    cellHeight = glyphs[0].height;
    for (int i = 0; i < characters.length(); ++i) {
      char ascii = characters.charAt(i);
      // Characters above 255 map to index 255, so they share a single glyph slot.
      int c = clampChar(ascii);
      glyphMap[c] = glyphs[i];
      advances[c] = cellWidth;
    }
  }

  /**
   * Only the size counts: the canvas already draws the glyphs upright, so the sign is dropped.
   */
  public void setScale(float s) {
    scale = Math.abs(s);
  }

  public void setTint(float alpha) {
    tint = alpha;
  }

  /**
   * alignX and alignY place the text as Sprite.setPivot does: -1 puts its left or top edge on x,
   * y, 0 its centre and 1 its right or bottom edge.
   */
  public void drawText(String text, float x, float y, float alignX, float alignY) {
    float textWidth = 0;
    for (int i = 0; i < text.length(); ++i)
      textWidth += advances[clampChar(text.charAt(i))] * scale;
    float left = x - textWidth * (alignX + 1) / 2;
    float top = y - cellHeight * scale * (alignY + 1) / 2;
    for (int i = 0; i < text.length(); ++i) {
      int c = clampChar(text.charAt(i));
      Sprite glyph = glyphMap[c];
      glyph.setUniformScale(scale);
      glyph.alpha = tint;
      drawRegion(glyph, left, top);
      left += advances[c] * scale;
    }
  }

  private int clampChar(char ascii) {
    if (ascii < 0 || ascii > 255)
      ascii = 255;
    return (int) ascii;
  }
}
