package game;

// global game state - all shared values live here.
// accessed through a static instance.
public class GameState extends GameEnvironment
{
	// difficulty
	public int       selectedLevel;
	/**
	 * Set in the static block below from TARGET_SCORES, which must be initialised earlier in the
	 * file.
	 */
	public static final int DEFAULT_TARGET_SCORE;
	public int[]			   winsPerLevel;
	public int[]			   lossesPerLevel;
	public boolean				started;
	
	// settings (user-configurable on menu screen)
	public int                   targetScore;
	/**
	 * MenuScreen maps its slider index 0..3 to these values; targetScore is the score GameFlow
	 * checks for a win.
	 */
	public static final int[] TARGET_SCORES = { 100, 150, 200, 250 };
	public int                   leadSetting;
	public int                   handSize;
	public static final int[] HAND_SIZES = { 6, 7, 8, 9 };
	public boolean                 scoreMode;
	
	// scoring
	public int                 scoreBase;
	public int                showHandFrames;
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
	public TileStack          stock;
	public TileStack         boardTiles;
	public Player[]           players;
	public Player       currentPlayer;
	public NodeChain         rules;
	public MoveLog           timeline;
	
	/**
	 * Equals HAND_SIZES[1] = 7.
	 */
	public static final int DEFAULT_HAND_SIZE;
	public int                pendingState;
	public int				  boneSet;
	public int				  backgroundSet;
	public int				  ratedDay;
	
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
		DEFAULT_TARGET_SCORE = TARGET_SCORES[1];
		DEFAULT_HAND_SIZE = HAND_SIZES[1];
	}
}
