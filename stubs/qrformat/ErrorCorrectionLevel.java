/* Stand-in for ZXing's QR ErrorCorrectionLevel as the QR writer names it (mapped by name). */
package qrformat;

public enum ErrorCorrectionLevel {
    /**
     * ZXing's ErrorCorrectionLevel also carries format bits (getBits, forBits).
     */
    L, M, Q, H
}
