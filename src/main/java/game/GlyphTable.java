package game;

public class GlyphTable extends ViewportCanvas {
  Sprite[] glyphs = new Sprite[256];
  Sprite[] glyphMap = new Sprite[256];
  float[] advances = new float[256];
  float cellWidth, cellHeight;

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

  private int clampChar(char ascii) {
    if (ascii < 0 || ascii > 255)
      ascii = 255;
    return (int) ascii;
  }
}
