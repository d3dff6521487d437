/*
 * Small arithmetic on Rect and Point values. Each method builds a new object from its arguments'
 * fields and does not change the arguments.
 */
package game;

class GeometryHelper extends AppHelper {

    Rect offsetRect(Point offset, Rect rect) {
        return new Rect(rect.left + offset.x, rect.top + offset.y, rect.right + offset.x, rect.bottom + offset.y);
    }

    /**
     * Midpoint of the edges: left 0 and right 100 give x 50.
     */
    Point centerOf(Rect rect) {
        return new Point((rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2);
    }

    float rectWidth(Rect rect) {
        return rect.right - rect.left;
    }

    /**
     * Adds edge by edge, so b works as a per-edge inset or outset of a.
     */
    Rect addRects(Rect a, Rect b) {
        return new Rect(a.left + b.left, a.top + b.top, a.right + b.right, a.bottom + b.bottom);
    }

    Point addPoints(Point a, Point b) {
        return new Point(a.x + b.x, a.y + b.y);
    }
}
