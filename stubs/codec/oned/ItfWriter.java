/* Stand-in for ZXing's ITFWriter (renamed copy): hands on to com.google.zxing.oned.ITFWriter. */
package codec.oned;

public final class ItfWriter extends codec.WriterAdapter {
    public ItfWriter() {
        super(new com.google.zxing.oned.ITFWriter());
    }
}
