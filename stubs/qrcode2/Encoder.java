/* Stand-in for ZXing's QR Encoder: ZXing builds each masked symbol; the copy's own MaskPenalty rules pick the mask. */
package qrcode2;

import barcode.EncodeHint;
import barcode.WriterException;
import qrformat.ErrorCorrectionLevel;

import java.util.Map;

public final class Encoder {
    public static QRCode encode(String content, ErrorCorrectionLevel ecLevel, Map<EncodeHint, ?> hints)
            throws WriterException {
        Map<com.google.zxing.EncodeHintType, Object> z = codec.WriterAdapter.zxingHints(hints);
        com.google.zxing.qrcode.decoder.ErrorCorrectionLevel level =
                com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.valueOf(ecLevel.name());
        QRCode best = null;
        int minPenalty = Integer.MAX_VALUE;
        try {
            for (int mask = 0; mask < com.google.zxing.qrcode.encoder.QRCode.NUM_MASK_PATTERNS; mask++) {
                // Each pass forces one mask and overwrites any QR_MASK_PATTERN in the caller's
                // hints; ZXing's Encoder.encode uses a valid requested mask rather than trying all
                // of them.
                z.put(com.google.zxing.EncodeHintType.QR_MASK_PATTERN, mask);
                com.google.zxing.qrcode.encoder.QRCode code = com.google.zxing.qrcode.encoder.Encoder.encode(content, level, z);
                com.google.zxing.qrcode.encoder.ByteMatrix m = code.getMatrix();
                ByteMatrix matrix = new ByteMatrix(m.getWidth(), m.getHeight());
                for (int y = 0; y < m.getHeight(); y++) {
                    System.arraycopy(m.getArray()[y], 0, matrix.cells[y], 0, m.getWidth());
                }
                int penalty = MaskPenalty.calculateRule1(matrix) + MaskPenalty.calculateRule2(matrix)
                        + MaskPenalty.calculateRule3(matrix) + MaskPenalty.calculateRule4(matrix);
                if (penalty < minPenalty) {
                    minPenalty = penalty;
                    best = new QRCode();
                    best.setMode(new qrcode.Mode(code.getMode()));
                    best.setEcLevel(qrcode.ErrorCorrectionLevel.valueOf(code.getECLevel().name()));
                    best.setVersion(new qrcode.Version(code.getVersion()));
                    best.setMaskPattern(mask);
                    best.setMatrix(matrix);
                }
            }
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e);
        }
        return best;
    }
}
