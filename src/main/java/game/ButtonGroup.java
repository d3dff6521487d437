package game;

import java.util.ArrayList;

// the touch areas of the current screen; the first area added under a point wins.
class ButtonGroup {
    private final ArrayList<float[]> areas = new ArrayList<>();

    void reset() {
        areas.clear();
    }

    void addButton(int id, float x, float y, float width, float height) {
        // The id is kept as a float beside the bounds and cast back in hitTest.
        areas.add(new float[] { id, x, y, width, height });
    }

    /**
     * The id of the area under the point, 0 for none.
     */
    int hitTest(float x, float y) {
        for (float[] a : areas) {
            // Left and top edges count as inside, right and bottom as outside, so two touching
            // areas never both claim a point.
            if (x >= a[1] && x < a[1] + a[3] && y >= a[2] && y < a[2] + a[4]) {
                return (int) a[0];
            }
        }
        return 0;
    }
}
