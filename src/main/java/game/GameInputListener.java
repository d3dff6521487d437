/*
 * Forwards libGDX input to a GameScreen while tracking a single pointer. The first touchDown
 * claims that pointer, and drags or releases from any other pointer are ignored until it lifts.
 * Every handler returns true, so events count as handled even with no listener set.
 */
package game;

class GameInputListener extends com.badlogic.gdx.InputAdapter {
	private GameScreen listener;
	private int activePointer;

	public GameInputListener() {
		listener = null;
		// -1 means no pointer is held.
		activePointer = -1;
	}

	@Override
	public boolean keyTyped(char code) {
		if (listener != null) {
			listener.onKeyTyped(code);
		}

		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (listener != null && activePointer < 0) {
			activePointer = pointer;
			listener.onPress(x, y);
		}

		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (listener != null && activePointer == pointer) {
			listener.onDrag(x, y);
		}

		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Forwards to onRelease and then frees the pointer, so the next touchDown can start a new one.
		if (listener != null && activePointer == pointer) {
			listener.onRelease(x, y);
			activePointer = -1;
		}
		return true;
	}

	public void setListener(GameScreen listener) {
		this.listener = listener;
	}
}
