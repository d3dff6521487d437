/*
 * Holds the shared screen size, an enable flag and service references, defaulting to a 360 by 640
 * screen with every service null until assigned.
 */
package game;

import java.util.Random;

public class GameEnvironment {
	public int width;
	public int height;
	public boolean enabled;
	public Random random;
	public TextureCache textures;
	public SoundPlayer sound;
	public ButtonGroup buttons;
	public GameClock clock;

	public GameEnvironment() {
		width = 360;
		height = 640;
		enabled = false;
		random = null;
		textures = null;
		sound = null;
		buttons = null;
		clock = null;
	}
}
