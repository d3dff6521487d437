package game;

/**
 * Only one pointer is followed at a time; activePointer -1 means none.
 */
class GameInputListener extends a.l_2 {
	private GameScreen listener;
	private int activePointer;

	public GameInputListener() {
		listener = null;
		activePointer = -1;
	}

	@Override
	public boolean b(char code) {
		if (listener != null) {
			listener.onKeyTyped(code);
		}

		return true;
	}

	@Override
	public boolean d(int x, int y, int pointer, int button) {
		// Extra pointers are ignored while one is held.
		if (listener != null && activePointer < 0) {
			activePointer = pointer;
			listener.onPress(x, y);
		}

		return true;
	}

	@Override
	public boolean e(int x, int y, int pointer) {
		if (listener != null && activePointer == pointer) {
			listener.onRelease(x, y);
		}

		return true;
	}

	@Override
	public boolean h(int x, int y, int pointer, int button) {
		// Forwards to onDrag and then frees the pointer, so the next d can start a new one.
		if (listener != null && activePointer == pointer) {
			listener.onDrag(x, y);
			activePointer = -1;
		}
		return true;
	}

	public void setListener(GameScreen listener) {
		this.listener = listener;
	}
}
