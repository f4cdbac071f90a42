/*
 * Round-trips text through the QR writer and the zxing decoder, then checks the encoder's version
 * and mask, and the four mask penalty rules. Rule scores are worked on tiny matrices so that each
 * count can be traced by hand.
 */
package qrcode;

import static org.junit.Assert.*;

import barcode.BarcodeFormat;
import barcode.EncodeHint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.qrcode.decoder.Decoder;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;
import qrcode2.ByteMatrix;
import qrcode2.Encoder;
import qrcode2.MaskPenalty;
import qrcode2.QRCode;

public class QrCodeWriterTest {

    @Test
    public void encodesTextThatReadsBackWithVersionLevelAndMask() throws Exception {
        Map<EncodeHint, Object> hints = new EnumMap<>(EncodeHint.class);
        hints.put(EncodeHint.ERROR_CORRECTION, "M");
        // A margin of 0 with a requested size of 0 × 0 leaves just the symbol, 21 modules wide,
        // the size of a version 1 code.
        hints.put(EncodeHint.MARGIN, 0);
        matrix.BitMatrix m = new QrCodeWriter().decode("HELLO WORLD 42", BarcodeFormat.QR_CODE, 0, 0, hints);
        assertEquals(21, m.getWidth());
        DecoderResult read = new Decoder().decode(m.bits);
        assertEquals("HELLO WORLD 42", read.getText());
        assertEquals("M", read.getECLevel());

        QRCode code = Encoder.encode("HELLO WORLD 42", qrformat.ErrorCorrectionLevel.M, null);
        assertEquals(1, code.version.getVersionNumber());
        assertEquals(ErrorCorrectionLevel.M, code.ecLevel);
        assertTrue(QRCode.isValidMaskPattern(code.maskPattern));
        // a longer text at level H needs a larger version
        assertTrue(Encoder.encode("HELLO WORLD 42 HELLO WORLD 42", qrformat.ErrorCorrectionLevel.H, null)
                .version.getVersionNumber() > 1);
    }

    @Test
    public void maskPenaltyRules() {
        ByteMatrix run = new ByteMatrix(6, 1);
        assertEquals(4, MaskPenalty.calculateRule1(run)); // a run of 6: 3 + 1
        ByteMatrix block = new ByteMatrix(2, 2);
        // A 2 × 2 matrix holds exactly one block of one colour, which scores 3.
        assertEquals(3, MaskPenalty.calculateRule2(block));
        block.fill((byte) 1);
        // All dark is 50 points away from half, and rule 4 gives 10 points per 5 points of
        // distance: 10 × 10 = 100. With two of four modules light it is exactly half, which scores
        // 0.
        assertEquals(100, MaskPenalty.calculateRule4(block));
        block.set(0, 0, 0);
        block.set(1, 1, 0);
        assertEquals(0, MaskPenalty.calculateRule4(block));
        ByteMatrix finder = new ByteMatrix(11, 1);
        int[] row = {1, 0, 1, 1, 1, 0, 1};
        for (int x = 0; x < row.length; x++) finder.set(x, 0, row[x]);
        // The 1:1:3:1:1 pattern followed by four light modules scores 40.
        assertEquals(40, MaskPenalty.calculateRule3(finder));
        ByteMatrix edge = new ByteMatrix(7, 1); // the copy counts the space beyond the edge as white
        for (int x = 0; x < row.length; x++) edge.set(x, 0, row[x]);
        assertEquals(40, MaskPenalty.calculateRule3(edge));
        // Arguments are the mask pattern, then x, then y; pattern 0 marks cells where x + y is
        // even, and pattern 2 marks cells where x is divisible by 3.
        assertTrue(MaskPenalty.isMaskPattern(0, 0, 0));
        assertFalse(MaskPenalty.isMaskPattern(0, 1, 0));
        assertTrue(MaskPenalty.isMaskPattern(2, 3, 1));
        // Only patterns 0 to 7 exist, so 8 throws.
        assertThrows(IllegalArgumentException.class, () -> MaskPenalty.isMaskPattern(8, 0, 0));
    }
}
