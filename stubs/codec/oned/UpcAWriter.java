/* Stand-in for ZXing's UPCAWriter (renamed copy): hands on to com.google.zxing.oned.UPCAWriter. */
package codec.oned;

public final class UpcAWriter extends codec.WriterAdapter {
    public UpcAWriter() {
        super(new com.google.zxing.oned.UPCAWriter());
    }
}
