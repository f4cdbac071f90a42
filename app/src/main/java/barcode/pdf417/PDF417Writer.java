/*
 * Renders text as a PDF417 symbol. decode checks the format and copies the encoder hints into a
 * Pdf417Encoder, with a default margin of 30 and error correction level 2. buildMatrix encodes the
 * text, matches the symbol's orientation to the requested size and scales it by the largest whole
 * factor that fits. It then converts the result to a BitMatrix with a margin on every side.
 */
package barcode.pdf417;

import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.EncodeHintType;
import barcode.WriterException;
import common.BitMatrix;
import encoder.Compaction;
import encoder.Dimensions;
import encoder.Pdf417Encoder;
import text.TextDecoder;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders a PDF417 code as a {@link BitMatrix}.
 */
public final class PDF417Writer implements BarcodeReader<EncodeHintType> {

  /**
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param width The preferred width in pixels
   * @param height The preferred height in pixels
   * @param hints Additional parameters to supply to the encoder
   * @return {@link BitMatrix} representing encoded barcode image
   * @throws WriterException if contents cannot be encoded legally in a format
   */
  @Override
  public BitMatrix decode(String contents, BarcodeFormat format, int width, int height,
                          Map<EncodeHintType,?> hints) throws WriterException {

    // Any format other than PDF_417 throws IllegalArgumentException naming that format.
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException(TextDecoder.decode("").concat(String.valueOf(format)));
    }

    Pdf417Encoder encoder = new Pdf417Encoder();
    int margin = 30;
    int errorCorrectionLevel = 2;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        // Boolean.valueOf gives true only for the text "true" in any letter case; any other value
        // turns compact mode off.
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        // The text must match a Compaction constant name exactly, or valueOf throws
        // IllegalArgumentException.
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // The hint value must be a Dimensions object; anything else throws ClassCastException.
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMinCols(),
            dimensions.getMinRows(),
            dimensions.getMaxCols(),
            dimensions.getMaxRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        // Margin and error correction hints are parsed from their text form; non-numeric text
        // throws NumberFormatException.
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        String encodingName = hints.get(EncodeHintType.CHARACTER_SET).toString();
        // An unknown or unsupported charset name makes Charset.forName throw.
        encoder.setEncoding(Charset.forName(encodingName));
      }
    }

    return buildMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  public static BitMatrix buildMatrix(Pdf417Encoder encoder, String contents, int errorCorrectionLevel,
                                      int width, int height, int margin) throws WriterException {
    encoder.encode(contents, errorCorrectionLevel);
    byte[][] originalScale = encoder.getMatrix().getBits(1, 4);
    boolean rotated = false;
    // Rotates when the requested shape and the symbol's shape disagree. Example: width 200 and
    // height 400 ask for portrait, while a symbol 100 wide and 30 tall is landscape, so true !=
    // false and it is turned into 30 by 100.
    if ((height > width) != (originalScale[0].length < originalScale.length)) {
      originalScale = rotate(originalScale);
      rotated = true;
    }
    // Integer division picks the largest whole scale that fits both sides: 200 / 30 = 6 and 400 /
    // 100 = 4, so the scale is 4. A requested size smaller than the symbol gives 0 and falls back
    // to the unscaled matrix.
    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    int scale = Math.min(scaleX, scaleY);
    if (scale > 1) {
      // The scaled matrix is regenerated from the encoder, so it must be rotated again to keep the
      // orientation chosen above.
      byte[][] scaledMatrix = encoder.getMatrix().getBits(scale, scale << 2);
      if (rotated) {
        scaledMatrix = rotate(scaledMatrix);
      }
      return toBitMatrix(scaledMatrix, margin);
    }
    return toBitMatrix(originalScale, margin);
  }

  /**
   * The output is the input plus margin cells on each side.
   */
  public static BitMatrix toBitMatrix(byte[][] input, int margin) {
    int width = input[0].length + (margin << 1);
    int height = input.length + (margin << 1);
    BitMatrix output = new BitMatrix(width, height);
    // Rows are written from the bottom up, so the first input row lands on the lowest row above
    // the margin. Example: 2 rows with margin 1 give height 4; row 0 goes to y=2 and row 1 to y=1.
    int yOutputOffset = height - margin - 1;
    output.clear();
    for (byte[] anInput : input) {
      for (int i = 0; i < input[0].length; i++) {
        //Zero is white in the bytematrix
        int value = anInput[i];
        // Only cells equal to 1 are set; every other value stays white after the clear above.
        if (value == 1) {
          output.set(i + margin, yOutputOffset);
        }
      }
      yOutputOffset--;
    }
    return output;
  }

  /**
   * Turns the matrix a quarter turn clockwise: cell (i, j) moves to (j, rows-1-i), so a 2 by 3
   * input becomes 3 by 2 and input[0][0] lands in result[0][1].
   */
  public static byte[][] rotate(byte[][] input) {
    byte[][] result;
    result = new byte[input[0].length][input.length];
    for (int i = 0; i < input.length; i++) {
      int oldI = input.length - i - 1;
      for (int j = 0; j < input[0].length; j++) {
        result[j][oldI] = input[i][j];
      }
    }
    return result;
  }
}
