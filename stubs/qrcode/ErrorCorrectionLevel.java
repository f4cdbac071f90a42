/* Stand-in for ZXing's QR ErrorCorrectionLevel as qrcode2.QRCode names it (mapped by name). */
package qrcode;

public enum ErrorCorrectionLevel {
    /**
     * ZXing's ErrorCorrectionLevel also carries format bits (getBits, forBits).
     */
    L, M, Q, H
}
