/* Stand-in for ZXing's Code128Writer (renamed copy): hands on to com.google.zxing.oned.Code128Writer. */
package codec.oned;

public final class Code128Writer extends codec.WriterAdapter {
    public Code128Writer() {
        super(new com.google.zxing.oned.Code128Writer());
    }
}
