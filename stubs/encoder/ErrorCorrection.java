/* Stand-in for ZXing's Data Matrix ErrorCorrection: hands on to com.google.zxing.datamatrix.encoder. */
package encoder;

public final class ErrorCorrection {
    public static String encodeECC200(String codewords, SymbolInfo symbolInfo) {
        return com.google.zxing.datamatrix.encoder.ErrorCorrection.encodeECC200(codewords, symbolInfo.info);
    }
}
