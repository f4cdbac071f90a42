/* Stand-in for ZXing's Data Matrix SymbolInfo: wraps com.google.zxing.datamatrix.encoder.SymbolInfo. */
package encoder;

import barcode.IntPair;

public final class SymbolInfo {
    final com.google.zxing.datamatrix.encoder.SymbolInfo info;
    public final int matrixWidth;
    public final int matrixHeight;

    SymbolInfo(com.google.zxing.datamatrix.encoder.SymbolInfo info) {
        this.info = info;
        this.matrixWidth = info.matrixWidth;
        this.matrixHeight = info.matrixHeight;
    }

    static com.google.zxing.Dimension dimension(IntPair size) {
        return size == null ? null : new com.google.zxing.Dimension(size.getFirst(), size.getSecond());
    }

    public static SymbolInfo lookup(int dataCodewords, SymbolShape shape, IntPair minSize, IntPair maxSize,
                                    boolean fail) {
        com.google.zxing.datamatrix.encoder.SymbolInfo info = com.google.zxing.datamatrix.encoder.SymbolInfo.lookup(
                dataCodewords, shape.zxing(), dimension(minSize), dimension(maxSize), fail);
        return info == null ? null : new SymbolInfo(info);
    }

    public int getSymbolDataWidth() {
        return info.getSymbolDataWidth();
    }

    public int getSymbolDataHeight() {
        return info.getSymbolDataHeight();
    }

    public int getSymbolWidth() {
        return info.getSymbolWidth();
    }

    public int getSymbolHeight() {
        return info.getSymbolHeight();
    }
}
