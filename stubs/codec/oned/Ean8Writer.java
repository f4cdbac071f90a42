/* Stand-in for ZXing's EAN8Writer (renamed copy): hands on to com.google.zxing.oned.EAN8Writer. */
package codec.oned;

public final class Ean8Writer extends codec.WriterAdapter {
    public Ean8Writer() {
        super(new com.google.zxing.oned.EAN8Writer());
    }
}
