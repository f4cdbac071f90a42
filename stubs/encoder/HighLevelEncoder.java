/* Stand-in for ZXing's Data Matrix HighLevelEncoder: hands on to com.google.zxing.datamatrix.encoder. */
package encoder;

import barcode.IntPair;

public final class HighLevelEncoder {
    public static String encodeHighLevel(String msg, SymbolShape shape, IntPair minSize, IntPair maxSize) {
        return com.google.zxing.datamatrix.encoder.HighLevelEncoder.encodeHighLevel(msg, shape.zxing(),
                SymbolInfo.dimension(minSize), SymbolInfo.dimension(maxSize));
    }
}
