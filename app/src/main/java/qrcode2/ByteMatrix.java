/*
 * Stores a grid of byte cells indexed as cells[y][x], one row array per y, with setters for raw
 * values and for booleans stored as 1 or 0, plus a text dump for inspection.
 */
package qrcode2;

import java.util.Arrays;

import overlay.StringDecoder;

public final class ByteMatrix {
    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte val) {
        for(byte[] t : this.cells) {
            Arrays.fill(t, val);
        }
    }

    public byte get(int x, int y) {
        return this.cells[y][x];
    }

    /**
     * Returns the live backing array, not a copy, so writes through it change this matrix; the
     * penalty rules read cells through it directly.
     */
    public byte[][] getCells() {
        return this.cells;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void set(int x, int y, int value) {
        this.cells[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean val) {
        this.cells[y][x] = (byte) (val ? 1 : 0);
    }

    /**
     * Each cell takes two characters: the decoded text for 0 or for 1, or two spaces for any other
     * value, and each row ends with a newline.
     */
    public String toString() {
        StringBuilder s = new StringBuilder(this.width * 2 * this.height + 2);
        for(int y = 0; y < this.height; ++y) {
            byte[] row = this.cells[y];
            for(int x = 0; x < this.width; ++x) {
                byte b = row[x];
                switch(b){
                    case 0:
                        s.append(StringDecoder.decode("ZVs="));
                        break;
                    case 1:
                        s.append(StringDecoder.decode("ZVo="));
                        break;
                    default:
                        s.append("  ");
                }
            }
            s.append('\n');
        }

        return s.toString();
    }
}
