/* Stand-in for ZXing's AztecWriter (renamed copy): hands on to com.google.zxing.aztec.AztecWriter. */
package codec.aztec;

public final class AztecWriter extends codec.WriterAdapter {
    public AztecWriter() {
        super(new com.google.zxing.aztec.AztecWriter());
    }
}
