/*
 * Represents a domino tile whose two pip counts are packed into one integer as first*10+second. It
 * also carries its face state and drawing state: position, lift, scale and rotation, the prev and
 * from values that animators interpolate between, and the time the current animation ends. save
 * and load use the same six fields in the same order, storing coordinates and rotation in tenths
 * and scale in thousandths.
 */
package game;

class Tile extends AppHelper {
	private int pips;
	private boolean faceUp;
	public float x;
	public float y;
	public float lift;
	public float prevX;
	public float prevY;
	public float fromX;
	public float fromY;
	public float scale;
	public float prevScale;
	public float fromScale;
	public float rotation;
	public double targetTime;

	public Tile(int firstPips, int secondPips) {
		reset();
		setPips(firstPips, secondPips);
	}

	/**
	 * Order-independent key: a 5|2 tile and a 2|5 tile both give 25.
	 */
	public int getKey() {
		int firstPips = getFirstPip();
		int secondPips = getSecondPip();

		if (firstPips < secondPips) {
			return firstPips * 10 + secondPips;
		} else {
			return secondPips * 10 + firstPips;
		}
	}

	/**
	 * Rotates the offset from the tile's centre by minus the rotation into the tile's own axes,
	 * then compares it to half the scaled width and height; at rotation 90 the width limits the
	 * screen-vertical extent.
	 */
	public boolean containsPoint(float inputX, float inputY, float width, float height) {
		float dx = inputX - x;
		float dy = inputY - y;

		double angle = rotation * Math.PI * -1.0 / 180.0;

		double transformedX = dx * Math.cos(angle) + dy * Math.sin(angle);
		double transformedY = -dx * Math.sin(angle) + dy * Math.cos(angle);

		return Math.abs(transformedX) <= width * scale / 2.0f
			&& Math.abs(transformedY) <= scale * height / 2.0f;
	}

	public void load(SettingsCodec codec) {
		reset();
		pips = codec.readInt();
		faceUp = codec.readBoolean();
		// Integer storage truncates: an x of 12.37 saves as 123 and loads back as 12.3.
		x = codec.readInt() / 10.0f;
		y = codec.readInt() / 10.0f;
		scale = codec.readInt() / 1000.0f;
		rotation = codec.readInt() / 10.0f;
	}

	public void reset() {
		faceUp = false;
		fromY = fromX = prevY = prevX = lift = y = x = 0.0f;
		fromScale = prevScale = scale = 1.0f;
		rotation = 0.0F;
		targetTime = 0.0;
	}

	public void save(SettingsCodec codec) {
		codec.writeInt(pips);
		codec.writeBoolean(faceUp);
		codec.writeInt((int)(10.0f * x));
		codec.writeInt((int)(10.0f * y));
		codec.writeInt((int)(1000.0f * scale));
		codec.writeInt((int)(10.0f * rotation));
	}

	/**
	 * Decoding by /10 and %10 assumes each pip is 0 to 9.
	 */
	public int getFirstPip() {
		return pips / 10;
	}

	public int getSecondPip() {
		return pips % 10;
	}

	public void normalize() {
		if (getFirstPip() > getSecondPip()) {
			flip();
		}
	}

	public boolean matches(int firstPips, int secondPips) {
		return (firstPips == getFirstPip() && secondPips == getSecondPip())
			|| (firstPips == getSecondPip() && secondPips == getFirstPip());
	}

	public boolean hasPip(int pips) {
		return pips == getFirstPip() || (pips == getSecondPip()) ;
	}

	/**
	 * Swaps the packed order, so getValue changes while getKey does not.
	 */
	public void flip() {
		setPips(getSecondPip(), getFirstPip());
	}

	public boolean isDouble() {
		return getFirstPip() == getSecondPip();
	}

	public boolean isFaceUp() {
		return faceUp;
	}

	public void setPips(int firstPips, int secondPips) {
		pips = firstPips * 10 + secondPips;
	}

	public void setFaceUp() {
		faceUp = true;
	}

	public int getValue() {
		return pips;
	}

	public void setFaceDown() {
		faceUp = false;
	}
}
