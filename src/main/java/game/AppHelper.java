package game;

// base of the game's parts: the shared state under the three names the files use for it.
class AppHelper {
    GameState context = GameState.getInstance();
    GameState gameState = context;
    GameState game = context;
    /**
     * Copied once at construction, so a later change to context.width or height is not seen here.
     */
    int width = context.width;
    int height = context.height;

    /**
     * Both ends are included.
     */
    int randomInRange(int min, int max) {
        // Both ends are included: randomInRange(1, 6) gives 1 to 6. A max below min makes nextInt
        // throw.
        return min + context.random.nextInt(max - min + 1);
    }
}
