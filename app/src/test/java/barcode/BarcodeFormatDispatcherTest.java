/*
 * Checks that BarcodeFormatDispatcher turns text into a BitMatrix for each format it supports, and
 * refuses the rest. Each matrix goes through read, which draws it as pixels and decodes it with
 * ZXing's MultiFormatReader, so every check is a full round trip from the encoded text back to the
 * same text. Unsupported formats and content that is too large must raise the expected exceptions.
 */
package barcode;

import static org.junit.Assert.*;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import common.BitMatrix;
import java.util.Collections;
import org.junit.Test;

public class BarcodeFormatDispatcherTest {

    /**
     * Each set module becomes opaque black (0xFF000000) and each clear one opaque white, stored
     * row by row at index y*w+x. In a 2x2 matrix, module (1,0) lands in px[1] and module (0,1) in
     * px[2]. PURE_BARCODE tells the reader that the image holds only the symbol.
     */
    private static String read(BitMatrix m) throws Exception {
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) px[y * w + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
        return new MultiFormatReader().decode(bitmap,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void writesPdf417AndDataMatrixThroughTheDispatcher() throws Exception {
        BarcodeFormatDispatcher writer = new BarcodeFormatDispatcher();
        // PDF417 is asked for with width and height 0, and the round trip must still give back the
        // same text.
        assertEquals("PDF417 text 123", read((BitMatrix) writer.decode("PDF417 text 123", BarcodeFormat.PDF_417, 0, 0, null)));
        assertEquals("Data Matrix 42", read((BitMatrix) writer.decode("Data Matrix 42", BarcodeFormat.DATA_MATRIX, 100, 100, null)));
    }

    @Test
    public void dispatchesEachFormatToItsWriterAndRefusesOthers() throws Exception {
        BarcodeFormatDispatcher writer = new BarcodeFormatDispatcher();
        assertEquals("5901234123457", read((BitMatrix) writer.decode("5901234123457", BarcodeFormat.EAN_13, 200, 80, null)));
        assertEquals("hi", read((BitMatrix) writer.decode("hi", BarcodeFormat.QR_CODE, 50, 50, null)));
        // A format the dispatcher has no writer for gives IllegalArgumentException rather than an
        // empty matrix.
        assertThrows(IllegalArgumentException.class, () -> writer.decode("x", BarcodeFormat.MAXICODE, 10, 10, null));
        // This is 8000 digits, more than the 7089 numeric characters a QR symbol can hold at its
        // largest version, so encoding must fail with WriterException.
        String tooLong = new String(new char[8000]).replace('\0', '7');
        assertThrows(WriterException.class, () -> writer.decode(tooLong, BarcodeFormat.QR_CODE, 10, 10, null));
        // The QR writer used on its own refuses any format other than QR.
        assertThrows(IllegalArgumentException.class,
                () -> new qrcode.QrCodeWriter().decode("x", BarcodeFormat.PDF_417, 10, 10, null));
    }
}
