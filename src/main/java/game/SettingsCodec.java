package game;

import java.nio.ByteBuffer;

// ints and booleans, read back in the order they were written.
class SettingsCodec {
    final ByteBuffer buffer;

    SettingsCodec(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    void writeInt(int value) {
        buffer.putInt(value);
    }

    /**
     * Big-endian, ByteBuffer's default order, on both write and read.
     */
    int readInt() {
        return buffer.getInt();
    }

    void writeBoolean(boolean value) {
        // A boolean takes one byte, so the ints that follow are not four-byte aligned.
        buffer.put((byte) (value ? 1 : 0));
    }

    boolean readBoolean() {
        // Any nonzero byte reads back as true.
        return buffer.get() != 0;
    }
}
