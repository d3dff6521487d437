/*
 * Draws the board and its HUD from sprites cut out of image atlases: domino tiles, sliders under
 * lifted tiles, highlight and score markers, buttons, window parts, a shadow and a tiled
 * background. The constructor loads the fonts and the fixed sprites. reset() slices the current
 * bone set into three 8×8 sprite tables indexed by pip pair, and the draw methods look up a
 * sprite, set scale, rotation or alpha on it and draw it. Sprites are shared between calls, so
 * each draw sets what it needs before drawing. Background images are loaded lazily and reloaded
 * only when gameState.backgroundSet changes.
 */
package game;

import java.lang.reflect.Array;

class BoardRenderer extends ShapeRenderer {

    Sprite background;

    Sprite backgroundOverlay;
    /**
     * Font indexes of the four atlas pages for tile bodies in the current bone set; -1 until
     * loadBones fills them.
     */
    int[] bonesBody = new int[4];
    int[] bonesLeft = new int[4];
    int[] bonesRight = new int[4];
    /**
     * Indexed [first pip][second pip], both 0..7; filled by loadBones, so they hold nulls until
     * reset() has run.
     */
    Sprite[][] bodyTiles = (Sprite[][]) Array.newInstance(Sprite.class, 8, 8);
    Sprite[][] leftTiles = (Sprite[][]) Array.newInstance(Sprite.class, 8, 8);
    Sprite[][] rightTiles = (Sprite[][]) Array.newInstance(Sprite.class, 8, 8);
    /**
     * Seven strips cut from btns.png: 0 is the start button, 1 the menu button, 2 the button on
     * the rules screen, and 3 to 6 the HUD buttons.
     */
    public Sprite[] buttons = new Sprite[7];
    Sprite[] windowParts = new Sprite[4];
    /**
     * Indexed [column][row] over a 3×2 grid: column 0 is the plain highlight, 1 the score marker
     * and 2 the milestone score marker; row 1 is the top or active form and row 0 the other.
     */
    Sprite[][] highlightButtons = (Sprite[][]) Array.newInstance(Sprite.class, 3, 2);
    /**
     * Starts at -1 so that the first loadBones call always slices the atlases.
     */
    int currentBones = -1;
    int backgroundIndex;
    GlyphTable userFont;
    GlyphTable compFont;
    GlyphTable placeFont;
    GlyphTable placeFont5;
    NinePatch boxFrame;
    Sprite scoreSprite;
    Sprite shadow;
    Sprite updateDialog;
    Sprite sliderBottom;
    Sprite sliderLeft;
    Sprite sliderRight;

    BoardRenderer() {
        for (int i = 0; i < 4; i++) {
            bonesLeft[i] = bonesRight[i] = bonesBody[i] = -1;
        }
        backgroundIndex = -1;

        // The four number fonts share the same character set and the same -0.45 scale and differ
        // only in their image.
        userFont = new GlyphTable("fntuser.png", 10, 2, "0123456789+-=%().,~X");
        userFont.setScale(-0.45f);

        compFont = new GlyphTable("fntcomp.png", 10, 2, "0123456789+-=%().,~X");
        compFont.setScale(-0.45f);

        placeFont = new GlyphTable("fntplace.png", 10, 2, "0123456789+-=%().,~X");
        placeFont.setScale(-0.45f);

        placeFont5 = new GlyphTable("fntplace5.png", 10, 2, "0123456789+-=%().,~X");
        placeFont5.setScale(-0.45f);

        Sprite sprite = loadRegion("box.png");
        boxFrame = new NinePatch();
        boxFrame.setTarget(sprite);
        boxFrame.setMargins(0.25f, 0.25f, 0.75f, 0.75f);

        scoreSprite = loadRegion("score.png");
        scoreSprite.centerPivot();
        scoreSprite.alpha = 0.8f;

        // hl.png is split into 3 columns and 2 rows of equal cells; for a 300×100 image each cell
        // is 100×50, and cell [j][i] starts at (j·100, i·50).
        int fnt = findFontIndex("hl.png");
        int glyphW = getFontWidth(fnt) / 3;
        int glyphH = getFontHeight(fnt) / 2;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                highlightButtons[j][i] = newRegion(fnt, j * glyphW, i * glyphH, glyphW, glyphH);
                highlightButtons[j][i].centerPivot();
            }
        }

        fnt = findFontIndex("btns.png");
        glyphW = getFontWidth(fnt);
        // btns.png is a vertical stack of seven full-width strips of equal height.
        glyphH = getFontHeight(fnt) / 7;
        for (int i = 0; i < 7; i++) {
            buttons[i] = newRegion(fnt, 0, i * glyphH, glyphW, glyphH);
            buttons[i].centerPivot();
        }

        fnt = findFontIndex("win.png");
        glyphW = getFontWidth(fnt);
        // win.png is four stacked strips; drawWindow uses 0 when open and 1 when closed, and
        // drawWindowBottom uses 3.
        glyphH = getFontHeight(fnt) / 4;
        for (int i = 0; i < 4; i++) {
            windowParts[i] = newRegion(fnt, 0, i * glyphH, glyphW, glyphH);
            windowParts[i].centerPivot();
        }

        updateDialog = loadRegion("upd_dlg.png");
        updateDialog.centerPivot();

        shadow = loadRegion("shadow.png");
        // Sized 10 larger than the screen each way; drawShadow places it at (-5, -5).
        shadow.setScale(width + 10, height + 10);
        shadow.setPivot(-1.0f, -1.0f);

        sliderBottom = loadRegion("bones-sb.png");
        sliderBottom.centerPivot();

        sliderLeft = loadRegion("bones-sl.png");
        sliderLeft.centerPivot();

        sliderRight = loadRegion("bones-sr.png");
        sliderRight.centerPivot();
    }

    /**
     * Loads the bones set the settings name; GameFlow calls it once the models exist.
     */
    void reset() {
        // loadBones returns at once when this set is already loaded, so calling reset again costs
        // nothing.
        loadBones(gameState.boneSet);
    }

    /**
     * Picks the sprite by the tile's pip pair; subtracting the lift from y makes a lifted tile
     * rise on screen.
     */
    void drawBody(Tile tile) {
        Sprite s = bodyTiles[tile.getFirstPip()][tile.getSecondPip()];
        s.setUniformScale(tile.scale);
        s.rotation = tile.rotation;
        drawRegion(s, tile.x, tile.y - tile.lift);
    }

    void drawTail(Tile tile) {
        // Uses the fixed cell [7][7] of the body atlas whatever the tile's pips are.
        Sprite s = bodyTiles[7][7];
        s.setUniformScale(tile.scale);
        s.rotation = tile.rotation;
        drawRegion(s, tile.x, tile.y - tile.lift);
    }

    void drawLeftTail(Tile tile) {
        Sprite s = leftTiles[7][7];
        s.setUniformScale(tile.scale);
        drawRegion(s, tile.x, tile.y - tile.lift);
    }

    void drawRightTail(Tile tile) {
        Sprite s = rightTiles[7][7];
        s.setUniformScale(tile.scale);
        drawRegion(s, tile.x, tile.y - tile.lift);
    }

    void drawGhost(Tile tile) {
        // Uses the fixed cell [0][7] of the body atlas, drawn at 0.6 alpha.
        Sprite s = bodyTiles[0][7];
        s.setUniformScale(tile.scale);
        s.alpha = 0.6f;
        s.rotation = tile.rotation;
        drawRegion(s, tile.x, tile.y - tile.lift);
        // The ghost shares its sprite with normal drawing, so the alpha is put back after the
        // draw.
        s.alpha = 1.0f;
    }

    void drawLeft(Tile tile) {
        Sprite s = leftTiles[tile.getFirstPip()][tile.getSecondPip()];
        s.setUniformScale(tile.scale);
        drawRegion(s, tile.x, tile.y - tile.lift);
    }

    void drawRight(Tile tile) {
        Sprite s = rightTiles[tile.getFirstPip()][tile.getSecondPip()];
        s.setUniformScale(tile.scale);
        drawRegion(s, tile.x, tile.y - tile.lift);
    }

    void drawSliderBottom(Tile tile) {
        // t is the lift as a fraction of the highest lift; at t = 0 the alpha is 1.0 and the scale
        // is 1.0, and at t = 1 the alpha is 0.3 and the scale is 1.4. A zero highest lift gives an
        // infinite or NaN t.
        float t = tile.lift / gameState.config.getOffset();
        Sprite s = sliderBottom;
        s.alpha = (1.0f - t) * 0.7f + 0.3f;
        s.setUniformScale(tile.scale * (t * 0.4f + 1.0f));
        s.rotation = tile.rotation;
        drawRegion(s, tile.x, tile.y);
    }

    void drawSliderLeft(Tile tile) {
        // Same fade and growth as drawSliderBottom, but without rotation; a lift of half the
        // highest gives t = 0.5, alpha 0.65 and a scale of 1.2 × tile.scale. Like the other
        // sliders, it is drawn at tile.y without the lift, so it stays on the board while the tile
        // rises.
        float t = tile.lift / gameState.config.getOffset();
        Sprite s = sliderLeft;
        s.alpha = (1.0f - t) * 0.7f + 0.3f;
        s.setUniformScale(tile.scale * (t * 0.4f + 1.0f));
        drawRegion(s, tile.x, tile.y);
    }

    void drawSliderRight(Tile tile) {
        float t = tile.lift / gameState.config.getOffset();
        Sprite s = sliderRight;
        s.alpha = (1.0f - t) * 0.7f + 0.3f;
        s.setUniformScale(tile.scale * (t * 0.4f + 1.0f));
        drawRegion(s, tile.x, tile.y);
    }

    void drawShots(TileStack shots, float delta) {
        // Each shot draws its slider first and its tail second, so the tail lies on top.
        for (int i = 0; i < shots.size(); i++) {
            Tile tile = shots.get(i);
            drawSliderBottom(tile);
            drawTail(tile);
        }
    }

    void updateButtons() {
        // HUD buttons 3 to 6 are fitted into the four button rectangles from the config, in order.
        drawInRect(buttons[3], gameState.config.btnPos0);
        drawInRect(buttons[4], gameState.config.btnPos1);
        drawInRect(buttons[5], gameState.config.btnPos2);
        drawInRect(buttons[6], gameState.config.btnPos3);
    }

    void drawHighlight(Tile tile, boolean top) {
        Sprite s = top ? highlightButtons[0][1] : highlightButtons[0][0];
        s.setUniformScale(tile.scale);
        drawRegion(s, tile.x, tile.y);
    }

    void drawScore(Tile tile, int value, boolean active) {
        // A milestone is a positive multiple of 5: 10 is one, 0 and 7 are not. A negative value
        // draws the marker with no number.
        boolean milestone = (value > 0 && value % 5 == 0);
        Sprite s = active
                ? (milestone ? highlightButtons[2][1] : highlightButtons[1][1])
                : (milestone ? highlightButtons[2][0] : highlightButtons[1][0]);
        s.setUniformScale(tile.scale);
        drawRegion(s, tile.x, tile.y);
        if (value >= 0) {
            if (milestone) {
                // Milestones use the milestone font and a leading "+", so 15 shows as "+15".
                placeFont5.drawText("+" + value, tile.x, tile.y, 0, 0);
            } else {
                placeFont.drawText("" + value, tile.x, tile.y, 0, 0);
            }
        }
    }

    void drawBox(Rect rect) {
        // The frame is drawn only while showHandFrames is on.
        if (gameState.showHandFrames > 0) {
            boxFrame.drawNine(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
        }
    }

    void drawScoreTotals(int userValue, int compValue) {
        Point center = gameState.config.hudCenter;
        drawAt(scoreSprite, center);
        // Computer and user totals sit one eighth of the score sprite's height from its centre, at
        // y − spread and y + spread; a height of 80 gives 10.
        float spread = scoreSprite.height / 8.0f;
        compFont.drawText("" + compValue, center.x, center.y - spread, 0, 0);
        userFont.drawText("" + userValue, center.x, center.y + spread, 0, 0);
    }

    void drawShadow(float alpha) {
        Sprite s = shadow;
        s.alpha = alpha;
        drawRegion(s, -5, -5);
    }

    void drawBonus(int value, float anchorX, float anchorY, boolean milestone, float fadeX) {
        GlyphTable font = milestone ? placeFont5 : compFont;
        if (fadeX > 0.8f) {
            Math.cos((fadeX - 0.8f) * 5.0 * Math.PI);
        }
        // The tint is set to fadeX only for this text and put back to 1, because compFont and
        // placeFont5 are also used by drawScoreTotals and drawScore.
        font.setTint(fadeX);
        font.drawText("+" + value, anchorX, anchorY, 0, 0);
        font.setTint(1.0f);
    }

    void drawWindow(boolean open) {
        Point center = gameState.config.windowCenter;
        if (open) {
            drawAt(windowParts[0], center);
        } else {
            drawAt(windowParts[1], center);
        }
    }

    void updateBackground() {
        // Loads "bg<n>.png" and "bg<n>f.png" only when the set differs from the one loaded;
        // backgroundIndex starts at -1, so the first call always loads.
        if (backgroundIndex != gameState.backgroundSet) {
            backgroundIndex = gameState.backgroundSet;
            background = loadRegion("bg" + gameState.backgroundSet + ".png");
            background.centerPivot();

            backgroundOverlay = loadRegion("bg" + gameState.backgroundSet + "f.png");
            // The overlay is stretched and placed like the shadow and kept at 0.7 alpha.
            backgroundOverlay.setScale(width + 10, height + 10);
            backgroundOverlay.setPivot(-1.0f, -1.0f);
            backgroundOverlay.alpha = 0.7f;
        }
    }

    void loadBones(int w) {
        if (currentBones == w) {
            return; // already loaded
        }
        currentBones = w;

        for (int i = 0; i < 4; i++) {
            // Each of the body, left and right tables comes from four pages named
            // "bones<w>-b<i>.png", "bones<w>-l<i>.png" and "bones<w>-r<i>.png".
            String br = "bones" + w + "-";
            bonesBody[i] = findFontIndex(br + "b" + i + ".png");
            bonesLeft[i] = findFontIndex(br + "l" + i + ".png");
            bonesRight[i] = findFontIndex(br + "r" + i + ".png");
        }

        // Each page holds a 4×4 grid inside a 1-pixel border, so a 402-pixel-wide page gives
        // 100-pixel cells starting at x = 1, 101, 201 and 301. The size of body page 0 is used for
        // every page.
        int charWidth = (getFontWidth(bonesBody[0]) - 2) / 4;
        int charHeight = (getFontHeight(bonesBody[0]) - 2) / 4;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // The quadrant of the 8×8 table picks the page: x and y below 4 give page 0, x
                // below 4 and y at 4 or more give 1, x at 4 or more and y below 4 give 2, and both
                // at 4 or more give 3. Cell [5][2] is column 1, row 2 of page 2.
                int bIndex = (x / 4) * 2 + (y / 4);
                int bodyFont = bonesBody[bIndex];
                int leftFont = bonesLeft[bIndex];
                int rightFont = bonesRight[bIndex];

                bodyTiles[x][y] = newRegion(bodyFont,
                        1 + (x % 4) * charWidth,
                        1 + (y % 4) * charHeight, charWidth, charHeight);
                bodyTiles[x][y].centerPivot();

                leftTiles[x][y] = newRegion(leftFont,
                        1 + (x % 4) * charWidth,
                        1 + (y % 4) * charHeight, charWidth, charHeight);
                leftTiles[x][y].centerPivot();

                rightTiles[x][y] = newRegion(rightFont,
                        1 + (x % 4) * charWidth,
                        1 + (y % 4) * charHeight, charWidth, charHeight);
                rightTiles[x][y].centerPivot();
            }
        }
    }

    void drawBackground(float x, float y, float size) {
        updateBackground();
        // Tiles are stepped at 0.75 of their drawn size, so neighbouring copies overlap by a
        // quarter. size must be positive, because a step of zero never moves the loops forward.
        float h = background.width * 0.75f * size;
        float v = background.height * 0.75f * size;

        // Moves y back by whole steps until it is at or above 0, so the first row starts at or
        // beyond the top edge; with y = 130 and a step of 100, y becomes -70. Rows are then drawn
        // until one starts below the screen, and the same is done for x within each row.
        while (y > 0) {
            y -= v;
        }
        while (y - v < height) {
            float mx = x;
            while (mx > 0) {
                mx -= h;
            }
            while (mx - h < width) {
                Sprite p = background;
                p.scaleY = size;
                p.scaleX = size;
                drawRegion(p, mx, y);
                mx += h;
            }
            y += v;
        }
        // The overlay is drawn once, over all the tiles.
        drawRegion(backgroundOverlay, 0, 0);
    }

    void drawWindowBottom() {
        drawAt(windowParts[3], gameState.config.windowCenter);
    }

    void drawMenuButton() {
        drawAt(buttons[1], gameState.config.titleAnchor);
    }

    void drawFullShadow() {
        drawShadow(1.0f);
    }

    void drawUpdateDialog() {
        drawAt(updateDialog, gameState.config.deckPosition);
    }

    boolean differsFrom(int w) {
        // True when loadBones(w) would slice new atlases.
        return currentBones != w;
    }

    void drawStartButton() {
        drawAt(buttons[0], gameState.config.titleAnchor);
    }
}
