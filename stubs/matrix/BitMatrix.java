/* Stand-in for ZXing's BitMatrix as the QR writer names it: the same matrix as common.BitMatrix. */
package matrix;

public final class BitMatrix extends common.BitMatrix {
    public BitMatrix(int width, int height) {
        super(width, height);
    }
}
