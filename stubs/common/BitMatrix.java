/* Stand-in for ZXing's BitMatrix (common package of the renamed copy): hands on to com.google.zxing.common.BitMatrix. */
package common;

import barcode.core.Result;

public class BitMatrix implements Result {
    public final com.google.zxing.common.BitMatrix bits;

    public BitMatrix(int width, int height) {
        this(new com.google.zxing.common.BitMatrix(width, height));
    }

    public BitMatrix(com.google.zxing.common.BitMatrix bits) {
        this.bits = bits;
    }

    public void clear() {
        bits.clear();
    }

    public void set(int x, int y) {
        bits.set(x, y);
    }

    public void setRegion(int left, int top, int width, int height) {
        bits.setRegion(left, top, width, height);
    }

    public boolean get(int x, int y) {
        return bits.get(x, y);
    }

    public int getWidth() {
        return bits.getWidth();
    }

    public int getHeight() {
        return bits.getHeight();
    }
}
