/*
 * A mutable rectangle given by its four edges, not by size.
 */
package game;

class Rect {
    float left;
    float top;
    float right;
    float bottom;

    Rect() {
    }

    Rect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
