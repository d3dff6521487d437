package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// draws on the one SpriteBatch in the width x height area, y pointing down, images upright.
class ViewportCanvas extends AppHelper {
    // StateMachine.create makes both: the batch with a y-down camera, the blank a white pixel.
    static SpriteBatch batch;
    static Texture blank;
    /**
     * One shared color: setColor changes it for every later fill and clear.
     */
    private static final Color fillColor = new Color(Color.WHITE);

    /**
     * The sprite's pivot lands on x, y; its region is in image pixels over the loaded density.
     */
    void drawRegion(Sprite sprite, float x, float y) {
        NodeData image = context.textures.getTexture(sprite.index);
        // Image pixels per area unit for this texture.
        float density = image.weight;
        batch.setColor(1.0f, 1.0f, 1.0f, sprite.alpha);
        // The source region is scaled by density, so a 40-unit region at density 2 reads 80 image
        // pixels. The last true flips y to match the y-down camera.
        batch.draw(image.node, x - sprite.pivotX, y - sprite.pivotY, sprite.pivotX, sprite.pivotY,
                sprite.width, sprite.height, sprite.scaleX, sprite.scaleY, sprite.rotation,
                (int) (sprite.x * density), (int) (sprite.y * density),
                (int) (sprite.width * density), (int) (sprite.height * density), false, true);
    }

    /**
     * The images are asked for at the window's height over the area's.
     */
    int findFontIndex(String file) {
        // A 1280-tall window over a 640-tall area loads at density 2.
        return context.textures.findOrAddTexture(file, Gdx.graphics.getHeight() / (float) height);
    }

    int getFontWidth(int index) {
        NodeData image = context.textures.getTexture(index);
        // In area units: an 80-pixel image at density 2 measures 40.
        return (int) (image.node.getWidth() / image.weight);
    }

    int getFontHeight(int index) {
        NodeData image = context.textures.getTexture(index);
        return (int) (image.node.getHeight() / image.weight);
    }

    Sprite newRegion(int index, int x, int y, int width, int height) {
        return new Sprite(index, x, y, width, height);
    }

    Sprite loadRegion(String file) {
        int index = findFontIndex(file);
        return newRegion(index, 0, 0, getFontWidth(index), getFontHeight(index));
    }

    /**
     * Cuts the image into columns x rows equal cells, row by row.
     */
    void splitRegionGrid(String file, int columns, int rows, Sprite[] out, boolean centered) {
        int index = findFontIndex(file);
        // Integer division: pixels left over past columns * cellWidth or rows * cellHeight are
        // never used.
        int cellWidth = getFontWidth(index) / columns;
        int cellHeight = getFontHeight(index) / rows;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                Sprite cell = newRegion(index, column * cellWidth, row * cellHeight, cellWidth, cellHeight);
                if (centered) {
                    cell.centerPivot();
                }
                // out must hold at least columns * rows sprites.
                out[row * columns + column] = cell;
            }
        }
    }

    void setColor(int rgb) {
        // rgb is packed as 0xRRGGBB.
        Color.rgb888ToColor(fillColor, rgb);
    }

    void fillRectAt(float x, float y, float width, float height) {
        // The batch keeps this color afterwards; drawRegion sets its own color on each call.
        batch.setColor(fillColor);
        batch.draw(blank, x, y, width, height);
    }

    void clearScreen(int rgb) {
        setColor(rgb);
        // Only fillColor's rgb is used; the clear alpha is always 1.
        Gdx.gl.glClearColor(fillColor.r, fillColor.g, fillColor.b, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Opens the store page of the app.
     */
    void rateApp(String packageId) {
        Gdx.net.openURI("market://details?id=" + packageId);
    }
}
