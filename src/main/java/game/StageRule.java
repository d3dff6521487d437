/*
 * Tests gameState.selectedLevel against 3, 2 and 1; each check is true at or below its number.
 */
package game;

class StageRule extends AppHelper {

    boolean isUpToStage3() {
        return (gameState.selectedLevel <= 3);
    }

    boolean isUpToStage2() {
        return (gameState.selectedLevel <= 2);
    }

    boolean isFirstStage() {
        return (gameState.selectedLevel <= 1);
    }
}
