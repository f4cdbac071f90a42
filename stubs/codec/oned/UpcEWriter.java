/* Stand-in for ZXing's UPCEWriter (renamed copy): hands on to com.google.zxing.oned.UPCEWriter. */
package codec.oned;

public final class UpcEWriter extends codec.WriterAdapter {
    public UpcEWriter() {
        super(new com.google.zxing.oned.UPCEWriter());
    }
}
