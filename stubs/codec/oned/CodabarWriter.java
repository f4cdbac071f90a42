/* Stand-in for ZXing's CodaBarWriter (renamed copy): hands on to com.google.zxing.oned.CodaBarWriter. */
package codec.oned;

public final class CodabarWriter extends codec.WriterAdapter {
    public CodabarWriter() {
        super(new com.google.zxing.oned.CodaBarWriter());
    }
}
