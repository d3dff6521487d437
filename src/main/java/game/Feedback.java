package game;

// the sound cues, each played once through the SoundPlayer.
class Feedback extends AppHelper {

    void playClick() {
        // Each call starts a new instance of the sound; one already playing is not stopped first.
        context.sound.play("click.wav");
    }

    void playHover() {
        context.sound.play("hover.wav");
    }

    // a tile picked up
    void playSelect() {
        context.sound.play("select.wav");
    }

    // the tiles gathered, or a drop cancelled
    void playGather() {
        context.sound.play("gather.wav");
    }

    // the computer won the game
    void playLose() {
        context.sound.play("lose.wav");
    }

    // the player won the game
    void playWin() {
        context.sound.play("win.wav");
    }

    // a blocked round
    void playBlocked() {
        context.sound.play("blocked.wav");
    }

    // a domino: a hand emptied
    void playDomino() {
        context.sound.play("domino.wav");
    }

    void onDeal() {
        context.sound.play("deal.wav");
    }

    void onScatter() {
        context.sound.play("scatter.wav");
    }

    void onCollect() {
        context.sound.play("collect.wav");
    }

    void onStack() {
        context.sound.play("stack.wav");
    }

    void onScore() {
        context.sound.play("score.wav");
    }

    void onHandNotEmpty() {
        context.sound.play("turn.wav");
    }

    void onHandEmpty() {
        context.sound.play("last.wav");
    }

    /**
     * Stops every playing instance of each sound loaded so far; a sound never played was never
     * loaded.
     */
    void stop() {
        context.sound.stop();
    }
}
