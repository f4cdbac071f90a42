/* Stand-in for ZXing's Code39Writer (renamed copy): hands on to com.google.zxing.oned.Code39Writer. */
package codec.oned;

public final class Code39Writer extends codec.WriterAdapter {
    public Code39Writer() {
        super(new com.google.zxing.oned.Code39Writer());
    }
}
