/*
 * Runs the human turn: reset marks which chain ends exist and which accept some tile in the hand.
 * touchDown picks up a tile and scores it at each end it fits, onDrag moves it and tracks the
 * nearest fitting end, and onRelease plays it there or puts it back. A play removes the tile from
 * the hand, places it on boardTiles, logs the end number and replays the log into game.rules
 * before exiting with nextState. While a tile is held, slotOccupied and slotCooldowns describe
 * that tile; otherwise slotOccupied covers the whole hand and the scores are -1.
 */
package game;

// lets the player drag a tile from the hand onto one of the open chain ends.
// each end shows whether the tile fits there and the score it would give.
class SlotScreen extends TimedSequence
{
	protected Tile       selectedSlot;    // the tile being dragged
	protected boolean[]	slotAvailable;   // which chain ends can be shown
	protected TileStack	slotMarkers;     // marker tiles that define each end position
	protected int[]		slotCooldowns;   // score the selected tile would give at each end
	protected boolean[]	slotOccupied;    // end accepts the tile
	protected NodeChain		slotPicker;
	protected Rect	sliderBounds;
	protected int hoveredIndex;
	
	public SlotScreen()
	{
		SlotScreen t = this;
		
		t.slotCooldowns = new int[5];
		t.slotOccupied = new boolean[5];
		t.slotAvailable = new boolean[5];
		t.sliderBounds = new Rect();
		t.slotMarkers = new TileStack(true);
		
		for(int i = 0; i < 5; i++)
		{
			// Five markers, one per end index 0..4; layoutCorners in reset positions them and
			// findNearestSlot measures distance to them.
			Tile Tile = new Tile(0, 7);
			t.slotMarkers.add(Tile);
		}
		
		t.slotPicker = new NodeChain();
	}
	
	@Override
	public void onRelease(int screenX, int screenY)
	{
		if(this.selectedSlot == null)
		{
			return;
		}
		
		// hoveredIndex is -1 when the drop is over the hand or too far from every fitting end,
		// which returns the tile.
		if(this.hoveredIndex >= 0)
		{
			int index = this.hoveredIndex;
			
			this.game.currentPlayer.getShots().remove(this.selectedSlot);
			this.game.currentPlayer.getShots().sortByValue();
			this.game.arranger.arrangeRow(this.game.currentPlayer.getShots(), this.game.config.header);
			
			// Logged end numbers are 1-based, so end 0 is recorded as 1.
			index++;
			
			// Older tiles on boardTiles are turned down so only the tile just played shows face
			// up.
			this.game.boardTiles.flipAllDown();
			this.game.boardTiles.add(this.selectedSlot);
			this.selectedSlot.setFaceUp();
			
			this.game.timeline.add(index);
			this.game.timeline.replay(this.game.rules);
			this.exitState = this.nextState;
		}
		else
		{
			this.releaseSelection();
			this.game.effects.playGather();
			
			TileStack hand = this.game.players[0].getShots();
			
			for(int i = 0; i < hand.size(); i++)
			{
				// The dropped tile is still in the hand, so ORing every hand tile over the flags
				// loadFlags left restores the hand-wide union.
				this.orFlags(hand.get(i));
			}
			
			for(int i = 0; i < 5; i++)
			{
				this.slotCooldowns[i] = -1;
			}
		}
	}
	
	@Override
	public void onDrag(int x, int y)
	{
		if(this.selectedSlot == null)
		{
			return;
		}
		int b = this.game.buttons.hitTest(x, y);
		
		// 1050 is the hand area registered in reset; hovering there clears the target, so a
		// release returns the tile.
		if(b != 1050)
		{
			this.hoveredIndex = this.findNearestSlot(x, y);
		}
		else
		{
			this.hoveredIndex = -1;
		}
		this.selectedSlot.x = x;
		this.selectedSlot.y = y;
	}
	
	/**
	 * Overwrites slotOccupied with the ends this one tile fits: end 0 only while no chain node is
	 * used, and ends 1 to 4 by the four canMatch tests.
	 */
	protected void loadFlags(Tile Tile)
	{
		if(Tile == null)
		{
			return;
		}
		SlotScreen s = this;
		
		for(int i = 0; i < 5; i++)
		{
			switch(i)
			{
			case 0:
				s.slotOccupied[i] = s.game.rules.countUsed() == 0;
				break;
			case 1:
				s.slotOccupied[i] = s.game.rules.canMatchUp(Tile);
				break;
			case 2:
				s.slotOccupied[i] = s.game.rules.canMatchDown(Tile);
				break;
			case 3:
				s.slotOccupied[i] = s.game.rules.canMatchRight(Tile);
				break;
			case 4:
				s.slotOccupied[i] = s.game.rules.canMatchLeft(Tile);
				break;
			}
		}
	}
	
	/**
	 * For each end the held tile fits, the move log is replayed into the scratch chain slotPicker,
	 * the tile is attached at that end and scoreChain gives the value; game.rules is not touched.
	 * Index i must name the same end as in loadFlags, since slotOccupied[i] decides which attach
	 * runs.
	 */
	protected void scanFlags(Tile prefTile)
	{
		SlotScreen s = this;
		
		for(int i = 0; i < 5; i++)
		{
			s.slotCooldowns[i] = -1;
			
			if(s.slotOccupied[i] != true)
			{
				continue;
			}
			s.game.timeline.replay(s.slotPicker);
			
			switch(i)
			{
			case 0:
				s.slotPicker.attachTop(prefTile);
				break;
			case 1:
				s.slotPicker.attachRight(prefTile);
				break;
			case 2:
				s.slotPicker.attachLeft(prefTile);
				break;
			case 3:
				s.slotPicker.attachSide(prefTile);
				break;
			case 4:
				s.slotPicker.attachBottom(prefTile);
				break;
			}
			s.slotCooldowns[i] = s.slotPicker.scoreChain(s.game.scoreMode);
		}
	}
	
	/**
	 * Returns the fitting end whose marker is closest by squared distance, or -1 beyond width /
	 * √6; e.g. width 480 gives 480 * 480 / 6 = 38400, about 196 pixels. The hover sound plays only
	 * when the result differs from hoveredIndex, which onDrag updates after this returns, so it
	 * sounds once per newly entered end.
	 */
	protected int findNearestSlot(int x, int y)
	{
		double bestDist = this.width * this.width;
		int bestIndex = -1;
		
		for(int i = 0; i < 5; i++)
		{
			if(this.slotOccupied[i] != true)
			{
				continue;
			}
			Tile Tile = this.slotMarkers.get(i);
			double dist = (x - Tile.x) * (x - Tile.x) + (y - Tile.y)
					* (y - Tile.y);
			
			if(bestDist > dist)
			{
				bestIndex = i;
				bestDist = dist;
			}
		}
		
		if(bestDist > this.width * this.width / 6)
		{
			bestIndex = -1;
		}
		
		if(bestIndex > -1)
		{
			if(bestIndex != this.hoveredIndex)
			{
				this.game.effects.playHover();
			}
		}
		return bestIndex;
	}
	
	/**
	 * Unlike loadFlags, this only sets flags, so callers must clear slotOccupied first when they
	 * want a fresh union, as reset does.
	 */
	protected void orFlags(Tile prefTile)
	{
		SlotScreen s = this;
		
		for(int i = 0; i < 5; i++)
		{
			switch(i)
			{
			case 0:
				s.slotOccupied[i] |= s.game.rules.countUsed() == 0;
				break;
			case 1:
				s.slotOccupied[i] |= s.game.rules.canMatchUp(prefTile);
				break;
			case 2:
				s.slotOccupied[i] |= s.game.rules.canMatchDown(prefTile);
				break;
			case 3:
				s.slotOccupied[i] |= s.game.rules.canMatchRight(prefTile);
				break;
			case 4:
				s.slotOccupied[i] |= s.game.rules.canMatchLeft(prefTile);
				break;
			}
		}
	}
	
	// an end can be shown when the chain is empty (first tile) or that end exists
	protected void updateAvailability()
	{
		SlotScreen s = this;
		
		for(int i = 0; i < 5; i++)
		{
			switch(i)
			{
			case 0:
				s.slotAvailable[i] = s.game.rules.countUsed() == 0;
				break;
			case 1:
				s.slotAvailable[i] = s.game.rules.findLeftmost() != null;
				break;
			case 2:
				s.slotAvailable[i] = s.game.rules.findRightmost() != null;
				break;
			case 3:
				s.slotAvailable[i] = s.game.rules.findTopmost() != null;
				break;
			case 4:
				s.slotAvailable[i] = s.game.rules.findLastNode() != null;
				break;
			}
		}
	}
	
	/**
	 * Callers must make sure selectedSlot is non-null, as onRelease checks before calling.
	 */
	protected void releaseSelection()
	{
		this.selectedSlot.normalize();
		this.selectedSlot.lift = 0;
		this.game.currentPlayer.getShots().sortByValue();
		
		this.game.arranger.arrangeRow(
				this.game.currentPlayer.getShots(), this.game.config.header);
		this.selectedSlot = null;
		this.hoveredIndex = -1;
	}
	
	@Override
	public void render()
	{
		SlotScreen s = this;
		super.render();
		
		// Markers appear only while a tile is held or the chain is empty; fitting ends show a
		// score, passed as -1 outside the first stage, and other ends get only a highlight.
		if(s.game.inputMapper.isUpToStage2())
		{
			if(s.selectedSlot != null || s.game.rules.countUsed() == 0)
			{
				boolean isPointed;
				
				for(int i = 0; i < 5; i++)
				{
					isPointed = i == s.hoveredIndex;
					
					if(s.slotAvailable[i] != false)
					{
						Tile Tile = s.slotMarkers.get(i);
						
						if(s.slotOccupied[i] == true)
						{
							int points = s.game.inputMapper.isFirstStage()
									? s.slotCooldowns[i] : -1;
							s.game.hudPanel.drawScore(Tile, points, isPointed);
						}
						else
						{
							s.game.hudPanel.drawHighlight(Tile, isPointed);
						}
					}
				}
			}
		}
		s.game.rules.removeAll(s.exitState == s.nextState);
		s.refreshDefault();
		s.refreshHidden();
		
		if(s.selectedSlot != null)
		{
			s.game.hudPanel.drawSliderBottom(s.selectedSlot);
			s.game.hudPanel.drawBody(s.selectedSlot);
		}
		s.syncSideBoards();
		s.game.hudPanel.updateButtons();
		
		if(s.game.hudPanel.differsFrom(s.game.boneSet))
		{
			s.game.hudPanel.drawUpdateDialog();
		}
		s.renderOverlay();
	}
	
	@Override
	public void reset()
	{
		super.reset();
		TileStack hand = this.game.players[0].getShots();
		// hand.get(0) requires players[0] to hold at least one tile.
		Tile minTile = hand.get(0);
		Tile maxTile = minTile;
		
		for(int i = 0; i < hand.size(); i++)
		{
			Tile Tile = hand.get(i);
			
			if(minTile.x > Tile.x)
			{
				minTile = Tile;
			}
			
			if(maxTile.x < Tile.x)
			{
				maxTile = Tile;
			}
		}
		// The hand area runs from the leftmost to the rightmost tile plus getHalfWidth() * scale /
		// 2 on each side, using the leftmost tile's scale for both sides; the right edge reaches
		// at least 5 half-widths.
		this.sliderBounds.left = minTile.x
				- this.game.config.getHalfWidth() * minTile.scale / 2;
		this.sliderBounds.top = minTile.y
				- this.game.config.getSpacing() * minTile.scale / 2;
		this.sliderBounds.right = Math.max(
				maxTile.x
						+ this.game.config.getHalfWidth() * minTile.scale
								/ 2,
				this.game.config.getHalfWidth() * 5);
		this.sliderBounds.bottom = maxTile.y
				+ this.game.config.getSpacing() * minTile.scale / 2;
		this.addButton(1050, this.sliderBounds);
		this.addButton(1060, this.game.config.deck);
		
		for(int i = 0; i < 5; i++)
		{
			this.slotCooldowns[i] = -1;
			this.slotOccupied[i] = false;
			this.slotAvailable[i] = false;
		}
		this.updateAvailability();
		
		// check each tile in hand to see if it can be placed anywhere
		for(int i = 0; i < hand.size(); i++)
		{
			this.orFlags(hand.get(i));
		}
		this.game.arranger.layoutCorners(this.slotMarkers, this.game.rules, this.game.config.deck);
		this.onReset();
		this.selectedSlot = null;
		this.hoveredIndex = -1;
	}
	
	@Override
	public void touchDown(int x, int y)
	{
		if(this.selectedSlot != null)
		{
			return;
		}
		int b = this.game.buttons.hitTest(x, y);
		
		if(b == 1000 || b == 1010
				|| b == 1020 || b == 1030)
		{
			super.touchDown(x, y);
		}
		else
		{
			this.selectedSlot = this.game.currentPlayer.getShots().findAt(x, y,
					this.game.config.getHalfWidth(), this.game.config.getSpacing());
			
			if(this.selectedSlot != null)
			{
				this.selectedSlot.x = x;
				this.selectedSlot.y = y;
				
				this.selectedSlot.scale = 1;
				this.selectedSlot.lift = this.game.config
						.getOffset();
				// loadFlags must run first, because scanFlags scores only the ends it marked.
				this.loadFlags(this.selectedSlot);
				this.scanFlags(this.selectedSlot);
				this.hoveredIndex = -1;
				
				this.game.effects.playSelect();
				this.selectedSlot.normalize();
			}
		}
	}
	
	void onReset()
	{
	}
}
