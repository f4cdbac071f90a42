package codec.datamatrix;

import common.BitMatrix;

import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.EncodeHintType;
import barcode.IntPair;

import encoder.DefaultPlacement;
import encoder.ErrorCorrection;
import encoder.HighLevelEncoder;
import encoder.SymbolInfo;
import encoder.SymbolShape;

import overlay.StringDecoder;

import qrcode2.ByteMatrix;

import java.util.Map;

/** This object renders a Data Matrix code as a BitMatrix. */
public final class DataMatrixWriter implements BarcodeReader<EncodeHintType> {

  /**
   * Encodes the given content into a Data Matrix code using the default
   * {@link SymbolShape#FORCE_NONE} shape.
   *
   * @param contents The text to encode in the Data Matrix code.
   * @return A {@link BitMatrix} of the Data Matrix code encoding {@code contents}.
   */
  @Override
  public BitMatrix decode(String contents, BarcodeFormat format, int width, int height,
      Map<EncodeHintType, ?> hints) {
    if (contents.isEmpty()) {
      throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException(StringDecoder.decode("") + format);
    }
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(StringDecoder.decode("") + width + 'x' + height);
    }

    // Try to get force shape & min / max size
    SymbolShape shape = SymbolShape.FORCE_NONE;
    IntPair minSize = null;
    IntPair maxSize = null;
    if (hints != null) {
      SymbolShape requestedShape = (SymbolShape) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      IntPair requestedMinSize = (IntPair) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      IntPair requestedMaxSize = (IntPair) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    DefaultPlacement placement =
        new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    placement.place();

    //4. step: low-level encoding
    return encodeToMatrix(placement, symbolInfo, width, height);
  }

  /**
   * Renders the pattern matrix to a BitMatrix image with the specified
   * dimensions. If the requested output size is smaller than the matrix, it
   * is ignored and a minimum size result is returned.
   */
  public static BitMatrix renderBitMatrix(ByteMatrix matrix, int reqWidth, int reqHeight) {
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();

    int outputWidth = Math.max(reqWidth, matrixWidth);
    int outputHeight = Math.max(reqHeight, matrixHeight);

    int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

    BitMatrix output;

    // remove padding if requested width and height are too small
    if (reqHeight < matrixHeight || reqWidth < matrixWidth) {
      leftPadding = 0;
      topPadding = 0;
      outputWidth = matrixWidth;
      outputHeight = matrixHeight;
    }

    output = new BitMatrix(outputWidth, outputHeight);

    output.clear();
    for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  public static BitMatrix encodeToMatrix(DefaultPlacement placement, SymbolInfo symbolInfo,
      int width, int height) {
    int symbolWidth = symbolInfo.getSymbolDataWidth();
    int symbolHeight = symbolInfo.getSymbolDataHeight();

    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

    int matrixY = 0;

    for (int y = 0; y < symbolHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX;
      if ((y % symbolInfo.matrixHeight) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.setBoolean(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.matrixWidth) == 0) {
          matrix.setBoolean(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.setBoolean(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
          matrix.setBoolean(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.setBoolean(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    return renderBitMatrix(matrix, width, height);
  }

}
