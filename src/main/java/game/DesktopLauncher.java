/*
 * Builds an LWJGL3 configuration with the title and a fixed window size, then hands it and a new
 * GameFlow to the desktop backend, which runs the game loop from there.
 */
package game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

// starts the game in a 360x640 window.
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dominoes");
        config.setWindowedMode(360, 640);
        new Lwjgl3Application(new GameFlow(), config);
    }
}
