package game;

// global game state - all shared values live here.
// accessed through a static instance.
public class GameState extends GameEnvironment
{
	// difficulty
	public int       selectedLevel;
	/**
	 * Set in the static block below from SPEED_STEPS, which must be initialised earlier in the
	 * file.
	 */
	public static final int DEFAULT_SPEED;
	public int[]			   winsPerLevel;
	public int[]			   lossesPerLevel;
	public boolean				started;
	
	// settings (user-configurable on menu screen)
	public int                   speedSetting;
	/**
	 * MenuScreen maps its slider index 0..3 to these values; speedSetting is the score GameFlow
	 * checks for a win.
	 */
	public static final int[] SPEED_STEPS = { 100, 150, 200, 250 };
	public int                   livesSetting;
	public int                   handSize;
	public static final int[] LIFE_STEPS = { 6, 7, 8, 9 };
	public boolean                 soundOn;
	
	// scoring
	public int                 scoreBase;
	public int                bonusPoints;
	public int                extraPoints;
	
	// engine references
	public BoardLayout        config;
	public MapBuilder         mapBuilder;
	public BoardRenderer            hudPanel;
	public Feedback         effects;
	public RandomSource     randomSource;
	public StageRule        inputMapper;
	public TreeLayout        arranger;
	public TileSlideAnimator          slideAnimator;
	
	// data models
	public TileStack          leftStack;
	public TileStack         rightStack;
	public Player[]           players;
	public Player       currentPlayer;
	public NodeChain         rules;
	public MoveLog           timeline;
	
	/**
	 * Equals LIFE_STEPS[1] = 7.
	 */
	public static final int DEFAULT_LIVES;
	public int                pendingState;
	public int				  frameCounter;
	public int				  tickCounter;
	public int				  roundTimer;
	
	private static GameState INSTANCE = new GameState();
	
	public static GameState getInstance()
	{
		return INSTANCE;
	}
	
	private GameState()
	{
		// Sized 5 to match the five level positions of the menu; selectedLevel indexes these
		// arrays.
		this.winsPerLevel = new int[5];
		this.lossesPerLevel = new int[5];
		this.players = new Player[2];
	}
	
	static
	{
		DEFAULT_SPEED = SPEED_STEPS[1];
		DEFAULT_LIVES = LIFE_STEPS[1];
	}
}
