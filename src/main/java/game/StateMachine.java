/*
 * create sets up a y-down camera, the shared SpriteBatch and a one-pixel white texture, routes
 * input to this object, and then calls initGlobals. Each render call advances the state with tick
 * and then draws through onBackPressed inside one begin/end pair of the batch.
 */
package game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// the program's start: libGDX runs it, and each frame it ticks and renders the panel.
class StateMachine extends GameScreen implements ApplicationListener {

    @Override
    public void create() {
        OrthographicCamera camera = new OrthographicCamera();
        // With true, y grows downward, which matches the flipped region draws and the panels'
        // touch coordinates.
        camera.setToOrtho(true, width, height);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);
        // fillRectAt tints this white pixel to draw solid rectangles. The Pixmap can be disposed
        // once the Texture has been created from it.
        Pixmap pixel = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixel.setColor(Color.WHITE);
        pixel.fill();
        blank = new Texture(pixel);
        pixel.dispose();

        GameInputListener input = new GameInputListener();
        input.setListener(this);
        Gdx.input.setInputProcessor(input);
        initGlobals();
    }

    @Override
    public void render() {
        tick();
        batch.begin();
        onBackPressed();
        batch.end();
    }

    /**
     * The camera keeps the fixed area, and toViewport scales touch points by the window size
     * instead.
     */
    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
