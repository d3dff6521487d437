/*
 * Computes the screen rectangles and anchor points that tiles and controls are placed in, along
 * with fixed tuning constants returned by getters. Every rectangle is built once in the
 * constructor from the inherited width and height, so later changes to those dimensions are not
 * reflected here.
 */
package game;

class BoardLayout extends GeometryHelper {
	public final Rect header;
	Rect deck;
	Point deckPosition;
	Point hudCenter;
	float spacing;
	Rect leftArea;
	Rect rightArea;
	Rect rightEdge;
	Rect centerArea;
	Point windowCenter;
	Point titleAnchor;
	Rect btnPos0;
	Rect btnPos1;
	Rect btnPos2;
	Rect btnPos3;
	public Rect footer;
	public Rect bottomBar;

	BoardLayout() {
		header = new Rect(60.0f, this.height - 70, this.width - 30, this.height);
		deck = new Rect(50.0f, 40.0f, this.width - 50, this.height - 70);
		deckPosition = centerOf(deck);
		hudCenter = new Point(40.0f, this.height / 2 - 10);

		spacing = 50.0f;

		leftArea = new Rect(50.0f, 40.0f, this.width - 50, 270.0f);
		rightArea = new Rect(this.width - 30, 90.0f, this.width + 80, 240.0f);
		rightEdge = new Rect(this.width - 60, 60.0f, this.width + 30, 280.0f);
		centerArea = new Rect(this.width / 2 - 100, this.height * 0.9f - 20.0f, this.width / 2 + 100, this.height * 0.9f + 20.0f);

		windowCenter = new Point(this.width / 2, 200.0f);
		titleAnchor = new Point(this.width / 2, 60.0f);

		// A 50-wide slot anchored at the right edge; the next three are offset left by one, two
		// and three of its widths, giving four side-by-side slots.
		btnPos0 = offsetRect(new Point(this.width, 0.0f), new Rect(-50.0f, 0.0f, 0.0f, 50.0f));
		btnPos1 = offsetRect(new Point(rectWidth(btnPos0) * -1.0f, 0.0f), btnPos0);
		btnPos2 = offsetRect(new Point(rectWidth(btnPos0) * -2.0f, 0.0f), btnPos0);
		btnPos3 = offsetRect(new Point(rectWidth(btnPos0) * -3.0f, 0.0f), btnPos0);

		footer = new Rect(header.left, -50.0f, header.right, 35.0f);
		// Uses height minus the header's bottom and top edges, which mirrors the header's vertical
		// span about the screen's midline.
		bottomBar = new Rect(header.left, this.height - header.bottom, header.right, this.height - header.top);
	}

	/**
	 * Fixed constants; getSpacing returns 100 while the spacing field holds 50, so the two are not
	 * interchangeable.
	 */
	float getScale() {
		return 0.7f;
	}

	float getSpacing() {
		return 100.0f;
	}

	float getHalfWidth() {
		return 50.0f;
	}

	float getHalfScale() {
		return 0.5f;
	}

	float getUnitScale() {
		return 1.0f;
	}

	float getTileHeight() {
		return 38.0f;
	}

	float getTileWidth() {
		return 65.0f;
	}

	float getMargin() {
		return 20.0f;
	}

	float getPadding() {
		return 34.0f;
	}

	float getOffset() {
		return 20.0f;
	}

	float getMinScale() {
		return 1.0f;
	}

	float getMaxRowScale() {
		return 1.0f;
	}
}
