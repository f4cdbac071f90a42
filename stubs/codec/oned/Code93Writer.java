/* Stand-in for ZXing's Code93Writer (renamed copy): hands on to com.google.zxing.oned.Code93Writer. */
package codec.oned;

public final class Code93Writer extends codec.WriterAdapter {
    public Code93Writer() {
        super(new com.google.zxing.oned.Code93Writer());
    }
}
