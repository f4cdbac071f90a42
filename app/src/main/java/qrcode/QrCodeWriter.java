package qrcode;

import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.EncodeHint;
import barcode.WriterException;

import matrix.BitMatrix;

import overlay.StringDecoder;

import qrcode2.ByteMatrix;
import qrcode2.Encoder;
import qrcode2.QRCode;

import qrformat.ErrorCorrectionLevel;

import java.util.Map;

/** This QR Writer. It encodes contents as a QR code {@link BitMatrix}. */
public final class QrCodeWriter implements BarcodeReader<EncodeHint> {

  @Override
  public BitMatrix decode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHint, ?> m)
      throws WriterException {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException(StringDecoder.decode(""));
    }
    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException(StringDecoder.decode("") + format);
    }
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode("")).append(width).append('x').append(height).toString());
    }

    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    int quietZone = 4;
    if (m != null) {
      if (m.containsKey(EncodeHint.ERROR_CORRECTION)) {
        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(m.get(EncodeHint.ERROR_CORRECTION).toString());
      }
      if (m.containsKey(EncodeHint.MARGIN)) {
        quietZone = Integer.parseInt(m.get(EncodeHint.MARGIN).toString());
      }
    }

    qrcode2.QRCode code = Encoder.encode(contents, errorCorrectionLevel, m);
    return renderResult(code, width, height, quietZone);
  }

  // Every set module of the input matrix becomes a filled multiple x multiple block in the output.
  public static BitMatrix renderResult(
      qrcode2.QRCode code, int width, int height, int quietZone) {
    ByteMatrix input = code.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    int qrWidth = inputWidth + (quietZone << 1);
    int qrHeight = inputHeight + (quietZone << 1);
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
    // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
    // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
    // handle all the padding from 100x100 (the actual QR) up to 200x160.
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }
}
