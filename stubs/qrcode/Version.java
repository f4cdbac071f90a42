/* Stand-in for ZXing's QR Version: wraps com.google.zxing.qrcode.decoder.Version. */
package qrcode;

public final class Version {
    public final com.google.zxing.qrcode.decoder.Version version;

    /**
     * ZXing keeps this constructor private and hands out Versions through getVersionForNumber.
     */
    public Version(com.google.zxing.qrcode.decoder.Version version) {
        this.version = version;
    }

    public int getVersionNumber() {
        return version.getVersionNumber();
    }

    @Override
    public String toString() {
        return version.toString();
    }
}
