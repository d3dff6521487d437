/*
 * Stores the settings, the per-level statistics and the game in progress in one local file.
 * pushState writes them into a byte buffer, and build reads them back with the same calls in the
 * same order. SettingsCodec stores no tags or lengths, so a field added, dropped or moved in one
 * method shifts every later read in the other. Both methods need the players, stock, board and
 * timeline to exist already. build ends by replaying the loaded timeline into the rules.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import java.nio.ByteBuffer;
import java.util.Arrays;

// the one local save: the settings, the statistics and the game in progress.
class MapBuilder extends AppHelper {
    static final String FILE = "dominoes.sav";

    void pushState() {
        // The buffer has a fixed capacity of 4096 bytes, and ByteBuffer throws
        // BufferOverflowException on a write past it. Only the bytes up to the buffer's position
        // are saved.
        SettingsCodec codec = new SettingsCodec(ByteBuffer.allocate(4096));
        codec.writeInt(context.selectedLevel);
        codec.writeInt(context.targetScore);
        codec.writeInt(context.handSize);
        codec.writeInt(context.leadSetting);
        codec.writeBoolean(context.scoreMode);
        codec.writeInt(context.boneSet);
        codec.writeInt(context.backgroundSet);
        codec.writeInt(context.showHandFrames);
        codec.writeInt(context.ratedDay);
        for (int i = 0; i < 5; i++) {
            codec.writeInt(context.winsPerLevel[i]);
            codec.writeInt(context.lossesPerLevel[i]);
        }
        codec.writeInt(context.pendingState);
        // The current player is saved as an index, 1 for the second player and 0 otherwise, and
        // build turns it back into players[index].
        codec.writeInt(context.currentPlayer == context.players[1] ? 1 : 0);
        context.stock.save(codec);
        context.boardTiles.save(codec);
        context.players[0].save(codec);
        context.players[1].save(codec);
        context.timeline.save(codec);
        // The false argument replaces an earlier save instead of appending to it.
        Gdx.files.local(FILE).writeBytes(Arrays.copyOf(codec.buffer.array(), codec.buffer.position()), false);
    }

    /**
     * Reads back what pushState wrote; with no save, the default target score and hand size.
     */
    void build() {
        FileHandle file = Gdx.files.local(FILE);
        // With no save, only these two values are set, and the other fields keep what they already
        // hold.
        if (!file.exists()) {
            context.targetScore = GameState.DEFAULT_TARGET_SCORE;
            context.handSize = GameState.DEFAULT_HAND_SIZE;
            return;
        }
        SettingsCodec codec = new SettingsCodec(ByteBuffer.wrap(file.readBytes()));
        context.selectedLevel = codec.readInt();
        context.targetScore = codec.readInt();
        context.handSize = codec.readInt();
        context.leadSetting = codec.readInt();
        context.scoreMode = codec.readBoolean();
        context.boneSet = codec.readInt();
        context.backgroundSet = codec.readInt();
        context.showHandFrames = codec.readInt();
        context.ratedDay = codec.readInt();
        for (int i = 0; i < 5; i++) {
            context.winsPerLevel[i] = codec.readInt();
            context.lossesPerLevel[i] = codec.readInt();
        }
        context.pendingState = codec.readInt();
        context.currentPlayer = context.players[codec.readInt()];
        context.stock.load(codec);
        context.boardTiles.load(codec);
        context.players[0].load(codec);
        context.players[1].load(codec);
        context.timeline.load(codec);
        // Replays the loaded moves into the rules, so they agree with the board that was just
        // read.
        context.timeline.replay(context.rules);
    }
}
