/* Stand-in for ZXing's QR Mode: wraps com.google.zxing.qrcode.decoder.Mode. */
package qrcode;

public final class Mode {
    public final com.google.zxing.qrcode.decoder.Mode mode;

    public Mode(com.google.zxing.qrcode.decoder.Mode mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return mode.toString();
    }
}
