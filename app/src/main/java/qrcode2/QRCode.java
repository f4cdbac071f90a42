/*
 * Holds the mode, error-correction level, version, mask number and cell matrix of a code, all set
 * through setters, and renders them as labelled text.
 */
package qrcode2;

import qrcode.ErrorCorrectionLevel;
import qrcode.Mode;
import qrcode.Version;
import overlay.StringDecoder;

public final class QRCode {
    public Mode mode;
    public ErrorCorrectionLevel ecLevel;
    public Version version;
    public ByteMatrix matrix;
    /**
     * -1 means no mask has been set yet; isValidMaskPattern rejects it and accepts only 0 through
     * 7.
     */
    public int maskPattern = -1;

    public ByteMatrix getMatrix() {
        return matrix;
    }

    public void setEcLevel(ErrorCorrectionLevel ecLevel) {
        this.ecLevel = ecLevel;
    }

    public void setMaskPattern(int maskPatternRef) {
        this.maskPattern = maskPatternRef;
    }

    public void setMatrix(ByteMatrix matrixRef) {
        this.matrix = matrixRef;
    }

    public void setMode(Mode modeRef) {
        this.mode = modeRef;
    }

    public void setVersion(Version versionRef) {
        this.version = versionRef;
    }

    /**
     * Appends decoded separators between the fields. A null matrix gets one separator in place of
     * the grid; otherwise the matrix's own dump of two characters per cell follows.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(200);

        str.append(StringDecoder.decode(""));
        str.append(StringDecoder.decode(""));
        str.append(this.mode);
        str.append(StringDecoder.decode(""));
        str.append(this.ecLevel);
        str.append(StringDecoder.decode(""));
        str.append(this.version);
        str.append(StringDecoder.decode(""));
        str.append(this.maskPattern);

        if (this.matrix == null) {
            str.append(StringDecoder.decode(""));
        } else {
            str.append(StringDecoder.decode(""));
            str.append(this.matrix);
        }

        return str.append(StringDecoder.decode("")).toString();
    }

    public static boolean isValidMaskPattern(int maskPatternRef) {
        return maskPatternRef >= 0 && maskPatternRef < 8;
    }
}
