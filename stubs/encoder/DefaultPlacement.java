/* Stand-in for ZXing's Data Matrix DefaultPlacement: is com.google.zxing.datamatrix.encoder.DefaultPlacement. */
package encoder;

public final class DefaultPlacement extends com.google.zxing.datamatrix.encoder.DefaultPlacement {
    public DefaultPlacement(String codewords, int numcols, int numrows) {
        super(codewords, numcols, numrows);
    }
}
