/* Stand-in for ZXing's Data Matrix SymbolShapeHint (mapped by name). */
package encoder;

public enum SymbolShape {
    /**
     * ZXing's SymbolShapeHint also has FORCE_SQUARE and FORCE_RECTANGLE.
     */
    FORCE_NONE;

    com.google.zxing.datamatrix.encoder.SymbolShapeHint zxing() {
        return com.google.zxing.datamatrix.encoder.SymbolShapeHint.valueOf(name());
    }
}
