// Stand-in for ExoPlayer's ParsableByteArray: reads big-endian values from a byte array at a moving position.
package com.google.android.exoplayer.util;

public class ParsableByteArray {

    public byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * No range check here; ExoPlayer's own rejects a position below 0 or past the limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int bytes) {
        position += bytes;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }
}
