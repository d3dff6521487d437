package game;

class Sprite {

    // --- Asset / intrinsic geometry ---
    int index;

    // Local anchor inside the texture (pixels). This is the "x, y" you pass
    // into set(...) and is NOT the world position.
    float x;
    float y;

    // Local size inside the texture (pixels).
    float width;
    float height;

    // --- Transform state ---
    float alpha;
    float scaleX;
    float scaleY;
    float rotation; // degrees

    // Pivot offset within the sprite.
    float pivotX;
    float pivotY;

    // --- construction ---
    public Sprite() {
    }

    public void copyFrom(Sprite other) {
        this.index = other.index;

        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;

        this.rotation = other.rotation;

        this.alpha = other.alpha;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.pivotX = other.pivotX;
        this.pivotY = other.pivotY;
    }

    /**
     * Sets the source rect in the texture and resets transforms.
     * This is *not* the on-screen position.
     */
    public void set(int index, float x, float y, float width, float height) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        resetTransform();
    }

    // --- scale control ---

    /**
     * Sets both scale factors to the same value.
     */
    public void setUniformScale(float s) {
        this.scaleX = s;
        this.scaleY = s;
    }

    /**
     * Scales the sprite so that it covers the given size.
     * Note: we *divide* by width / height so that
     * scale(1,1) means "logical size".
     */
    public void setScale(float desiredWorldSizeX, float desiredWorldSizeY) {
        // Divides by the source size, so calling this with a zero width or height gives an
        // infinite scale. Call set first.
        this.scaleX = desiredWorldSizeX / width;
        this.scaleY = desiredWorldSizeY / height;
    }


    /**
     * Takes normalised coordinates: -1 is the left or top edge and 1 is the right or bottom. With
     * width 10, -1 gives pivot 0 and 1 gives pivot 10.
     */
    void setPivot(float x4, float y4) {
        this.pivotX = width * ((x4 + 1f) / 2f);
        this.pivotY = height * ((y4 + 1f) / 2f);
    }

    void centerPivot() {
        this.pivotX = this.width * 0.5f;
        this.pivotY = this.height * 0.5f;
    }

    public void resetTransform() {
        scaleX = 1f;
        scaleY = 1f;
        rotation = 0f;
        // Reset puts alpha at 1, not 0.
        alpha = 1f;
        pivotX = 0f;
        pivotY = 0f;
    }

    /**
     * Returns a value in [0, 360]. An exact 360 stays 360 rather than wrapping to 0.
     */
    float normalizedRotation() {
        float deg = rotation;
        while (deg < 0f) deg += 360f;
        while (deg > 360f) deg -= 360f;
        return deg;
    }

    public Sprite(int index, int x, int y, int width, int height) {
        set(index, x, y, width, height);
    }
}
