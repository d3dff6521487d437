/*
 * Slides a review image in from the side, with a rate button and two close buttons. restart() sets
 * state 1 with a 0.5-second deadline. update() turns state 1 into 0 and state 2 into 3 once the
 * deadline passes, and drawSlideIn eases the image's x offset over the same half second. onTouch
 * acts only in state 0: rate records ratedDay, pushes map state, stops effects, opens the rating
 * for an app id and slides out, while either close button only stops effects and slides out. Hit
 * areas are the rectangles offset by origin.
 */
package game;

class ReviewPanel extends ShapeRenderer {

    int state; // 0=shown, 1=sliding in, 2=sliding out, 3=hidden
    double deadline;
    Rect leftPanel;  // the "rate" button
    Rect rightPanel; // the "close" button
    Rect topPanel;   // another "close" button
    Point origin;
    ButtonGroup buttons;
    Sprite reviewImage;

    public ReviewPanel(Point c) {
        leftPanel = new Rect(-120.0f, 0.0f, 0.0f, 50.0f);
        rightPanel = new Rect(0.0f, 0.0f, 120.0f, 50.0f);
        topPanel = new Rect(75.0f, -90.0f, 145.0f, -20.0f);
        origin = c;
        buttons = new ButtonGroup();
        buttons.reset();
        addButton(100, leftPanel);
        addButton(200, rightPanel);
        addButton(220, topPanel);
        reviewImage = loadRegion("review.png");
        reviewImage.centerPivot();
        reset();
    }

    void restart() {
        reset();
        beginAnimation(1);
    }

    void beginAnimation(int n) {
        // Both slides last 0.5 seconds from now; drawSlideIn divides by the same 0.5.
        deadline = gameState.clock.currentTime() + 0.5;
        state = n;
    }

    void drawSlideIn() {
        if (!isActive()) {
            return;
        }

        double delta = deadline - gameState.clock.currentTime();

        // k is the share of the slide still to run, going from 1 at the start to 0, and is clamped
        // at 0 once the deadline has passed.
        float k = (float) (delta / (0.5));
        if (k < 0) {
            k = 0;
        }

        // Sliding in uses t = k, so the offset goes from full width down to 0. Sliding out uses 1
        // − k, so it grows back, and state 0 after its deadline stays at 0.
        float t = (state == 2) ? (1.0f - k) : k;

        // Offset = (1 − cos(t·π/2)) × screen width; t = 0.5 gives about 0.29 of the width, and t =
        // 1 gives the full width.
        float width2 = (float) (1.0 - Math.cos(t * Math.PI / 2.0)) * width;

        drawRegion(reviewImage, origin.x + width2, origin.y);
    }

    void reset() {
        state = 3;
        deadline = 0.0;
    }

    void update() {
        if (!isActive()) {
            return;
        }

        // After the deadline, sliding out ends hidden (3) and sliding in ends shown (0).
        if (state != 0 && deadline < gameState.clock.currentTime()) {
            if (state == 2) {
                state = 3;
            } else {
                state = 0;
            }
        }
    }

    void onTouch(int x, int y) {
        if (state != 0) {
            return;
        }
        int button = buttons.hitTest(x, y);

        switch (button) {
            case 100: { //rate
                gameState.ratedDay = gameState.clock.currentDay();
                gameState.mapBuilder.pushState();
                gameState.effects.stop();
                rateApp("com.example.app");
                beginAnimation(2);
                break;
            }
            case 200: // close
            case 220: { // close
                gameState.effects.stop();
                beginAnimation(2);
                break;
            }
        }
    }

    boolean isActive() {
        return state != 3;
    }

    /**
     * Adds 1 to each size so that both edges are inside the area: leftPanel, from -120 to 0, is
     * 121 wide.
     */
    void addButton(int key, Rect r) {
        buttons.addButton(key,
                origin.x + r.left, origin.y + r.top,
                (r.right - r.left + 1.0f),
                (r.bottom - r.top + 1.0f));
    }

    /**
     * True only in state 2, that is, from the moment a button press starts the slide out until it
     * ends.
     */
    boolean isShown() {
        return (state == 2);
    }
}
