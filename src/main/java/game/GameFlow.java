/*
 * Runs the game as numbered states: handleState either gives a screen to setPanel along with a
 * follow-up state id, or runs a step and calls itself with the next id. Startup goes from 50,
 * which builds the models, to 1 and 2. State 3 zeroes the scores and 10 refills and shuffles the
 * stock. Each turn runs 12 to 13 and 16, or 12 to 14. checkRoundEnd and resolveBattle score the
 * turn and lead to 21 when a match is won or to 20 for another round, and setState stores the id
 * that state 4 re-enters.
 */
package game;

// top-level state machine that switches between the game's screens.
class GameFlow extends StateMachine
{
	private LoadingScreen            setupScreen = null;
	private OpeningScreen            openingScreen = null;
	private SplashScreen             appSetupScreen = null;	
	private TitleScreen              aboutScreen = null;
	private StatsScreen              help2Screen = null;
	private RulesScreen             mainMenuScreen = null;
	private MenuScreen				menuScreen = null;
	private SlotScreen			stageScreen2 = null;
	private WinScreen			doubleWinScreen = null;
	private PlayScreen			doubleLoseScreen = null;
	private AttackPhase			weaponScreen = null;
	private RecoveryPhase			depositScreen = null;
	private PlayScreen2	   gameOverScreen2 = null;
	private GameplayState	   gameOverScreen = null;
	private TimedState			transitionScreen = null;
	private BattleScreen		  battleScreen = null;
	
	@Override
	public void initGlobals()
	{
		super.initGlobals();
		this.game.config = new BoardLayout();
		this.setupScreen = new LoadingScreen();
		this.setPanel(this.setupScreen, 50);
	}
	
	void initModels()
	{
		this.game.mapBuilder = new MapBuilder();
		this.game.hudPanel = new BoardRenderer();
		this.game.effects = new Feedback();
		this.game.timeline = new MoveLog();
		this.game.rules = new NodeChain();
		this.game.stock = new TileStack(true);
		this.game.boardTiles = new TileStack(true);
		
		for(int i = 0; i < 2; i++)
		{
			this.game.players[i] = new Player(1 - i);
		}
		
		// Opponents are linked in a second loop because both Player objects must exist before
		// either can point at the other.
		for(int i = 0; i < 2; i++)
		{
			this.game.players[i].opponent = this.game.players[1 - i];
		}
		// State 3 sets players[0] before a match reaches state 12, which dereferences
		// currentPlayer.
		this.game.currentPlayer = null;
		this.game.randomSource = new RandomSource();
		this.game.inputMapper = new StageRule();
		this.game.arranger = new TreeLayout();
		this.game.slideAnimator = new TileSlideAnimator();
		this.game.started = true;
		this.openingScreen = new OpeningScreen();
		this.menuScreen = new MenuScreen();
		this.stageScreen2 = new SlotScreen();
		this.doubleWinScreen = new WinScreen();
		this.doubleLoseScreen = new PlayScreen();
		this.weaponScreen = new AttackPhase();
		this.depositScreen = new RecoveryPhase();
		this.gameOverScreen2 = new PlayScreen2();
		this.gameOverScreen = new GameplayState();
		this.transitionScreen = new TimedState();
		this.battleScreen = new BattleScreen();
		this.game.mapBuilder.build();
		this.game.hudPanel.reset();
	}
	
	@Override
	public void handleState(int stateId)
	{
		switch(stateId)
		{
		case 1:
			this.attachPanel(this.openingScreen);
			return;
		case 2:
			this.attachPanel(this.menuScreen);
			return;
		// Breaking instead of returning runs the new-match code after the switch; MenuScreen exits
		// with 3 when its settings are confirmed.
		case 3:
			break;
		case 4:
			this.handleState(this.game.pendingState);
			return;
		case 5:
			if(this.appSetupScreen == null)
			{
				this.appSetupScreen = new SplashScreen();
			}
			this.setPanel(this.appSetupScreen, 1);
			return;
		case 10:
			this.setState(stateId);
			this.game.timeline.clear();
			this.game.rules.resetNodes();
			this.game.stock.fillDominoSet();
			this.game.stock.shuffle();
			this.game.boardTiles.clear();
			
			for(int i = 0; i < 2; i++)
			{
				this.game.players[i].clearShots();
			}
			this.handleState(11);
			return;
		case 11:
			this.setPanel(this.gameOverScreen, 12);
			return;
		case 12:
			this.setState(stateId);
			
			// An empty move log marks the start of a round, and a zero combined score marks the
			// first round of a match; in later rounds currentPlayer keeps whoever checkRoundEnd or
			// resolveBattle left there.
			if(this.game.timeline.size() == 0)
			{
				if(this.game.players[0].score + this.game.players[1].score == 0)
				{
					if(this.game.leadSetting == 0)
					{
						this.game.currentPlayer = this.pickLeader();
					}
					else
					{
						// Starting from players[0], which state 3 set, an even count leaves
						// players[0] leading and an odd count hands the lead to players[1]; e.g. 3
						// flips end on players[1].
						int count = randomInRange(0, 10);
						
						for(int i = 0; i < count; i++)
						{
							this.game.currentPlayer = this.game.currentPlayer.opponent;
						}
					}
				}
			}
			this.game.currentPlayer.opponent.getShots().flipAllUp();
			this.game.rules.clearHits(this.game.currentPlayer.getShots());
			
			if(this.game.currentPlayer.getShots().hasFaceUp())
			{
				if(this.game.currentPlayer.isHuman())
				{
					this.setPanel(this.stageScreen2, 13);
				}
				else
				{
					this.setPanel(this.doubleWinScreen, 13);
				}
			}
			else
			{
				this.handleState(14);
			}
			return;
		case 13:
			this.setState(stateId);
			this.setPanel(this.transitionScreen, 16);
			return;
		case 14:
			this.setState(stateId);
			this.resolveBattle();
			return;
		case 15:
			this.setState(stateId);
			this.setPanel(this.doubleLoseScreen, 12);
			return;
		case 16:
			this.setState(stateId);
			this.checkRoundEnd();
			return;
		case 20:
			this.setState(stateId);
			this.setPanel(this.battleScreen, 10);
			return;
		case 21:
			if(this.game.currentPlayer.isHuman())
			{
				this.game.winsPerLevel[this.game.selectedLevel]++;
			}
			else
			{
				this.game.lossesPerLevel[this.game.selectedLevel]++;
			}
			// Recording 1 makes state 4 resume at the opening screen instead of inside the
			// finished match.
			this.setState(1);
			this.setPanel(this.gameOverScreen2, 22);
			return;
		case 22:
			this.setPanel(this.battleScreen, 2);
			return;
		case 23:
			if(this.mainMenuScreen == null)
			{
				this.mainMenuScreen = new RulesScreen();
			}
			this.setPanel(this.mainMenuScreen, 1);
			return;
		case 24:
			if(this.help2Screen == null)
			{
				this.help2Screen = new StatsScreen();
			}
			this.setPanel(this.help2Screen, 1);
			return;
		case 25:
			if(this.aboutScreen == null)
			{
				this.aboutScreen = new TitleScreen();
			}
			this.setPanel(this.aboutScreen, 1);
			return;
		case 50:
			this.initModels();
			this.handleState(1);
			return;
		default:
			this.handleState(1);
			return;
		}
		
		for(int i = 0; i < 2; i++)
		{
			this.game.players[i].resetScore();
		}
		this.game.currentPlayer = this.game.players[0];
		this.handleState(10);
	}
	
	private void setState(int newState)
	{
		this.game.pendingState = newState;
		this.game.mapBuilder.pushState();
	}
	
	/**
	 * Runs when the current hand had no face-up tile after clearHits. While the stock has tiles it
	 * goes to 15, which returns to 12 for the same player; if the opponent still has a face-up
	 * tile, play passes through 16. Otherwise the hand with fewer pips earns the gap rounded to
	 * the nearest 5, and equal totals score nothing.
	 */
	private void resolveBattle()
	{
		// While the stock still has tiles, state 15 is entered instead of ending the round.
		if(this.game.stock.size() > 0)
		{
			this.handleState(15);
			return;
		}
		this.game.rules.clearHits(this.game.currentPlayer.opponent
				.getShots());
		
		if(this.game.currentPlayer.opponent.getShots().hasFaceUp())
		{
			this.handleState(16);
			return;
		}
		int attackScore = this.game.players[0].getShots().totalPips();
		int defenseScore = this.game.players[1].getShots().totalPips();
		
		if(attackScore != defenseScore)
		{
			if(attackScore < defenseScore)
			{
				// Adding 2 before dividing rounds to the nearest multiple of 5: a gap of 7 gives 9
				// / 5 * 5 = 5, a gap of 8 gives 10, and a gap of 2 gives 0.
				int bonus = ((defenseScore - attackScore + 2) / 5 * 5);
				this.game.players[0].score += bonus;
			}
			else
			{
				int bonus = ((attackScore - defenseScore + 2) / 5 * 5);
				this.game.players[1].score += bonus;
			}
		}
		this.setPanel(this.weaponScreen, 20);
	}
	
	/**
	 * The higher maxDoubleSum leads; a tie falls to the higher maxSum, and any remaining tie goes
	 * to players[0]. E.g. 8 against 12 picks players[1]; 10 against 10 with sums 9 and 7 picks
	 * players[0].
	 */
	private Player pickLeader()
	{
		TileStack hand1 = this.game.players[0].getShots();
		TileStack hand2 = this.game.players[1].getShots();
		int value1 = hand1.maxDoubleSum();
		int value2 = hand2.maxDoubleSum();
		
		if(value2 > value1)
		{
			return this.game.players[1];
		}
		
		if(value2 == value1)
		{
			int sum1 = hand1.maxSum();
			int sum2 = hand2.maxSum();
			
			if(sum2 > sum1)
			{
				return this.game.players[1];
			}
		}
		return this.game.players[0];
	}
	
	/**
	 * The chain score is added only when it is a multiple of 5, so 15 adds 15 and 12 adds nothing.
	 * Reaching targetScore ends the match at 21. While the hand has tiles the turn passes to the
	 * opponent; an emptied hand earns the opponent's pips rounded to the nearest 5.
	 */
	private void checkRoundEnd()
	{
		if(this.game.rules.scoreChain(this.game.scoreMode) % 5 == 0)
		{
			this.game.currentPlayer.score += this.game.rules
					.scoreChain(this.game.scoreMode);
		}
		
		if(this.game.currentPlayer.score >= this.game.targetScore)
		{
			this.handleState(21);
			return;
		}
		
		if(this.game.currentPlayer.getShots().size() > 0)
		{
			this.game.currentPlayer = this.game.currentPlayer.opponent;
			this.handleState(12);
		}
		else
		{
			// E.g. 23 pips left: (23 + 2) / 5 * 5 = 25.
			int endBonus = ((this.game.currentPlayer.opponent.getShots()
					.totalPips() + 2) / 5 * 5);
			this.game.currentPlayer.score += endBonus;
			
			if(this.game.currentPlayer.score >= this.game.targetScore)
			{
				this.handleState(21);
				return;
			}
			this.setPanel(this.depositScreen, 20);
		}
	}
}
