/* Stand-in for ZXing's EAN13Writer (renamed copy): hands on to com.google.zxing.oned.EAN13Writer. */
package codec.oned;

public final class Ean13Writer extends codec.WriterAdapter {
    public Ean13Writer() {
        super(new com.google.zxing.oned.EAN13Writer());
    }
}
