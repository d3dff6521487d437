package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import java.nio.ByteBuffer;
import java.util.Arrays;

// the one local save: the settings, the statistics and the game in progress.
class MapBuilder extends AppHelper {
    static final String FILE = "dominoes.sav";

    void pushState() {
        SettingsCodec codec = new SettingsCodec(ByteBuffer.allocate(4096));
        codec.writeInt(context.selectedLevel);
        codec.writeInt(context.speedSetting);
        codec.writeInt(context.handSize);
        codec.writeInt(context.livesSetting);
        codec.writeBoolean(context.soundOn);
        codec.writeInt(context.frameCounter);
        codec.writeInt(context.tickCounter);
        codec.writeInt(context.bonusPoints);
        codec.writeInt(context.roundTimer);
        for (int i = 0; i < 5; i++) {
            codec.writeInt(context.winsPerLevel[i]);
            codec.writeInt(context.lossesPerLevel[i]);
        }
        codec.writeInt(context.pendingState);
        codec.writeInt(context.currentPlayer == context.players[1] ? 1 : 0);
        context.leftStack.save(codec);
        context.rightStack.save(codec);
        context.players[0].undoMove(codec);
        context.players[1].undoMove(codec);
        context.timeline.save(codec);
        Gdx.files.local(FILE).writeBytes(Arrays.copyOf(codec.buffer.array(), codec.buffer.position()), false);
    }

    /**
     * Reads back what pushState wrote; with no save, the default target score and hand size.
     */
    void build() {
        FileHandle file = Gdx.files.local(FILE);
        if (!file.exists()) {
            context.speedSetting = GameState.DEFAULT_SPEED;
            context.handSize = GameState.DEFAULT_LIVES;
            return;
        }
        SettingsCodec codec = new SettingsCodec(ByteBuffer.wrap(file.readBytes()));
        context.selectedLevel = codec.readInt();
        context.speedSetting = codec.readInt();
        context.handSize = codec.readInt();
        context.livesSetting = codec.readInt();
        context.soundOn = codec.readBoolean();
        context.frameCounter = codec.readInt();
        context.tickCounter = codec.readInt();
        context.bonusPoints = codec.readInt();
        context.roundTimer = codec.readInt();
        for (int i = 0; i < 5; i++) {
            context.winsPerLevel[i] = codec.readInt();
            context.lossesPerLevel[i] = codec.readInt();
        }
        context.pendingState = codec.readInt();
        context.currentPlayer = context.players[codec.readInt()];
        context.leftStack.load(codec);
        context.rightStack.load(codec);
        context.players[0].addMove(codec);
        context.players[1].addMove(codec);
        context.timeline.load(codec);
        context.timeline.replay(context.rules);
    }
}
