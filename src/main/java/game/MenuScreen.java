/*
 * Edits match settings on working copies: reset loads leadSetting, scoreMode, selectedLevel,
 * targetScore and handSize into row indices and a toggle flag, and touches and drags on the four
 * slider rows move those indices. Only button 310 writes the copies back to GameState, then exits
 * with 3, which GameFlow runs as a new match; button 300 exits with 1 without saving. pickIndex
 * and drawRow use the same evenly spaced stops, so the drawn marker sits where the touch chose.
 */
package game;

// options menu with four slider rows and one toggle.
class MenuScreen extends TimedSequence
{
	boolean	scoreModeToggled;
	/**
	 * true while a slider drag is in progress; onRelease clears it.
	 */
	boolean	  inputLocked;
	
	// selected index of each slider row
	int leftIndex;
	/**
	 * Index into HAND_SIZES, 0..3; leftIndex is 0 or 1 and becomes leadSetting, where 0 lets
	 * GameFlow pick the leader from the hands.
	 */
	int middleLeftIndex;
	int  middleRightIndex;
	/**
	 * Level index 0..4, stored as selectedLevel, which indexes the five-entry win and loss
	 * counters.
	 */
	int  rightIndex;
	
	// touch areas
	Rect leftPanelRect;
	Rect playerRect;
	Rect rightPanelRect;
	Rect checkerRect;
	Rect bulletRect;
	Rect bottomRightHitRect;
	Rect middleRightHitRect;
	
	// frequently used positions
	Point centerPoint;
	Point middlePoint;
	
	// sprites for interactive elements
	Sprite newButton;
	Sprite checkerButton;
	Sprite bulletButton;
	
	public MenuScreen()
	{
		Point point = new Point(width * 0.5f, height * 0.5f);
		this.centerPoint = point;
		
		Rect rect = new Rect(-5, 55, 100, 115);
		this.leftPanelRect = this.game.config.offsetRect(point, rect);
		
		Rect rect2 = new Rect(100, 55, 205, 115);
		this.rightPanelRect = this.game.config.offsetRect(
				this.centerPoint, rect2);
		
		// The row rects have zero height, so each slider hit rect combines one with a padding rect
		// of ±30 by ±25 to give it a touch area.
		Rect rect3 = this.bottomLeftRect();
		Rect rect4 = new Rect(-30, -25, 30, 25);
		this.playerRect = this.game.config.addRects(rect3, rect4);
		
		Rect rect5 = this.middleLeftRect();
		Rect rect6 = new Rect(-30, -25, 30, 25);
		this.checkerRect = this.game.config.addRects(rect5, rect6);
		
		Rect rect7 = new Rect(-205, 55, -15, 115);
		this.bulletRect = this.game.config.offsetRect(point, rect7);
		
		// Centre plus (-181, 82) falls inside bulletRect, which spans -205..-15 by 55..115 from
		// the centre, so the checker is drawn on its toggle.
		Point point2 = new Point(-181, 82);
		this.middlePoint = this.game.config.addPoints(point, point2);
		
		Rect rect8 = this.bottomRightRect();
		Rect rect9 = new Rect(-30, -25, 30, 25);
		this.bottomRightHitRect = this.game.config.addRects(rect8, rect9);
		
		Rect rect10 = this.middleRightRect();
		Rect rect11 = new Rect(-30, -25, 30, 25);
		this.middleRightHitRect = this.game.config.addRects(rect10, rect11);
		
		this.newButton = this.loadRegion("new.png");
		this.newButton.centerPivot();
		this.bulletButton = this.loadRegion("bullet.png");
		this.bulletButton.centerPivot();
		this.checkerButton = this.loadRegion("checker.png");
		this.checkerButton.centerPivot();
	}
	
	@Override
	public void onDrag(int screenX, int screenY)
	{
		// Moves are followed only after handleTouch has locked input on a slider hit; a drag that
		// leaves that row's hit rect reaches handleTouch's default branch and unlocks.
		if(!this.inputLocked)
		{
			return;
		}
		this.handleTouch(screenX, screenY);
	}
	
	/**
	 * Rows are horizontal lines about the centre, 160 wide here and in the middle rows and 120
	 * wide for the lead row.
	 */
	Rect bottomRightRect()
	{
		Point point = new Point(100, -75);
		Rect rect = new Rect(point.x - 80, point.y, point.x + 80, point.y);
		return this.game.config.offsetRect(this.centerPoint, rect);
	}
	
	Rect bottomLeftRect()
	{
		Point point = new Point(-100, -75);
		Rect rect = new Rect(point.x - 60, point.y, point.x + 60, point.y);
		return this.game.config.offsetRect(this.centerPoint, rect);
	}
	
	Rect middleRightRect()
	{
		Point point = new Point(100, 0);
		Rect rect = new Rect(point.x - 80, point.y, point.x + 80, point.y);
		return this.game.config.offsetRect(this.centerPoint, rect);
	}
	
	Rect middleLeftRect()
	{
		Point point = new Point(-100, 0);
		Rect rect = new Rect(point.x - 80, point.y, point.x + 80, point.y);
		return this.game.config.offsetRect(this.centerPoint, rect);
	}
	
	void handleTouch(int screenX, int screenY)
	{
		// Locked first so that onDrag keeps following; only a touch that misses all four rows
		// clears it again.
		this.inputLocked = true;
		int b = this.game.buttons.hitTest(screenX, screenY);
		
		switch(b)
		{
		case 320:
		{
			// The lead row has 2 positions; the hand size row has 4, the level row 5 and the target
			// score row 4.
			int newLead = this.pickIndex(screenX, this.bottomLeftRect(), 2);
			
			if(this.leftIndex != newLead)
			{
				this.leftIndex = newLead;
				this.game.effects.playClick();
			}
			break;
		}
		case 325:
		{
			int newHandSize = this.pickIndex(screenX, this.middleLeftRect(), 4);
			
			if(this.middleLeftIndex != newHandSize)
			{
				this.middleLeftIndex = newHandSize;
				this.game.effects.playClick();
			}
			break;
		}
		case 340:
		{
			int newLevel = this.pickIndex(screenX, this.bottomRightRect(), 5);
			
			if(this.rightIndex != newLevel)
			{
				this.rightIndex = newLevel;
				this.game.effects.playClick();
			}
			break;
		}
		case 350:
		{
			int newTargetScore = this.pickIndex(screenX, this.middleRightRect(), 4);
			
			if(this.middleRightIndex != newTargetScore)
			{
				this.middleRightIndex = newTargetScore;
				this.game.effects.playClick();
			}
			break;
		}
		default:
			this.inputLocked = false;
			break;
		}
	}
	
	@Override
	public void render()
	{
		super.render();
		this.game.hudPanel.drawAt(this.newButton, this.centerPoint);
		this.drawRow(this.leftIndex, 2, this.bottomLeftRect());
		this.drawRow(this.middleLeftIndex, 4, this.middleLeftRect());
		this.drawToggle(this.scoreModeToggled, this.middlePoint);
		this.drawRow(this.rightIndex, 5, this.bottomRightRect());
		this.drawRow(this.middleRightIndex, 4, this.middleRightRect());
		this.renderOverlay();
	}
	
	@Override
	public void reset()
	{
		super.reset();
		this.game.buttons.reset();
		this.addButton(300, this.leftPanelRect);
		this.addButton(310, this.rightPanelRect);
		this.addButton(320, this.playerRect);
		this.addButton(325, this.checkerRect);
		this.addButton(330, this.bulletRect);
		this.addButton(340, this.bottomRightHitRect);
		this.addButton(350, this.middleRightHitRect);
		this.inputLocked = false;
		this.leftIndex = this.game.leadSetting;
		this.scoreModeToggled = this.game.scoreMode;
		this.rightIndex = this.game.selectedLevel;
		// The search starts at the first entry; e.g. targetScore 200 stops at index 2.
		this.middleRightIndex = 0;
		
		// Finds the index of the stored target score; if the value is not in TARGET_SCORES, index 1 is
		// used.
		while(this.game.targetScore != GameState.TARGET_SCORES[this.middleRightIndex])
		{
			this.middleRightIndex++;
			
			// The bound is checked before the loop condition reads the table again, so index 4 is
			// never used.
			if(this.middleRightIndex >= 4)
			{
				this.middleRightIndex = 1;
				break;
			}
		}
		this.middleLeftIndex = 0;
		
		// Same lookup for the hand size; a value not in HAND_SIZES falls back to index 1.
		while(this.game.handSize != GameState.HAND_SIZES[this.middleLeftIndex])
		{
			this.middleLeftIndex++;
			
			if(this.middleLeftIndex >= 4)
			{
				this.middleLeftIndex = 1;
				break;
			}
		}
	}
	
	@Override
	public void touchDown(int screenX, int screenY)
	{
		if(this.inputLocked)
		{
			return;
		}
		int b = this.game.buttons.hitTest(screenX, screenY);
		
		switch(b)
		{
		case 300:
			this.game.effects.playClick();
			this.exitState = 1;
			break;
		case 330:
			// Flips only the menu copy; scoreMode is written only when 310 commits.
			this.scoreModeToggled ^= true;
			this.game.effects.playClick();
			break;
		case 310:
			this.game.effects.playClick();
			this.game.selectedLevel = this.rightIndex;
			this.game.targetScore = GameState.TARGET_SCORES[this.middleRightIndex];
			this.game.handSize = GameState.HAND_SIZES[this.middleLeftIndex];
			this.game.leadSetting = this.leftIndex;
			this.game.scoreMode = this.scoreModeToggled;
			// GameFlow handles 3 by zeroing both scores and starting a round with the settings
			// just written.
			this.exitState = 3;
			break;
		default:
			this.handleTouch(screenX, screenY);
		}
	}
	
	@Override
	public void onRelease(int screenX, int screenY)
	{
		// Any release ends a slider drag, so touchDown is processed again afterwards.
		this.inputLocked = false;
	}
	
	/**
	 * Snaps x to the nearest of count stops spread from rect.left to rect.right, spaced width /
	 * (count - 1) apart. E.g. width 160, count 5: the spacing is 40, and x 70 past left gives (70
	 * + 20) / 40 = 2.25, so index 2. Results outside 0..count-1 are clamped.
	 */
	int pickIndex(int x, Rect rect, int count)
	{
		float segmentWidth = rect.right - rect.left;
		
		if(count > 2)
		{
			segmentWidth /= count - 1;
		}
		int index = (int)((x - rect.left + segmentWidth / 2) / segmentWidth);
		
		if(index < 0)
		{
			index = 0;
		}
		
		if(index >= count)
		{
			index = count - 1;
		}
		return index;
	}
	
	void drawRow(int index, int count, Rect rect)
	{
		Sprite sprite = this.bulletButton;
		// Uses the same stops as pickIndex, so count must be at least 2: index 0 sits on rect.left
		// and index count - 1 on rect.right.
		float posX = rect.left + index * (rect.right - rect.left) / (count - 1);
		float posY = (rect.top + rect.bottom) / 2;
		this.drawRegion(sprite, posX, posY);
	}
	
	void drawToggle(boolean toggled, Point position)
	{
		if(!toggled)
		{
			return;
		}
		BoardRenderer panel = this.game.hudPanel;
		Sprite sprite = this.checkerButton;
		panel.drawAt(sprite, position);
	}
}
