/*
 * Maps each BarcodeFormat to a new instance of a format-specific implementation and passes all
 * arguments to its decode, returning that result unchanged. Thirteen formats are handled; any
 * other value throws IllegalArgumentException with the format added to the end of its message. A
 * null format throws NullPointerException at the switch. Since each call creates a new instance,
 * no state carries over between calls.
 */
package barcode;

import barcode.core.Result;
import barcode.pdf417.PDF417Writer;
import codec.aztec.AztecWriter;
import codec.datamatrix.DataMatrixWriter;
import codec.oned.Code128Writer;
import codec.oned.Code39Writer;
import codec.oned.Code93Writer;
import codec.oned.CodabarWriter;
import codec.oned.Ean13Writer;
import codec.oned.Ean8Writer;
import codec.oned.ItfWriter;
import codec.oned.UpcAWriter;
import codec.oned.UpcEWriter;
import overlay.StringDecoder;
import qrcode.QrCodeWriter;

import java.util.Map;

/**
 * Picks the implementation that matches the requested format and delegates to it.
 */
public final class BarcodeFormatDispatcher implements BarcodeReader<DecodeHintType> {

  @Override
  public Result decode(String contents, BarcodeFormat format, int width, int height, Map<DecodeHintType, ?> hints)
      throws ReaderException {
    // With the raw type, the DecodeHintType hints map reaches each implementation unchecked.
    BarcodeReader reader = null;
    switch (format) {
      case EAN_8:
        reader = new Ean8Writer();
        break;
      case UPC_E:
        reader = new UpcEWriter();
        break;
      case EAN_13:
        reader = new Ean13Writer();
        break;
      case UPC_A:
        reader = new UpcAWriter();
        break;
      case QR_CODE:
        reader = new QrCodeWriter();
        break;
      case CODE_39:
        reader = new Code39Writer();
        break;
      case CODE_93:
        reader = new Code93Writer();
        break;
      case CODE_128:
        reader = new Code128Writer();
        break;
      case ITF:
        reader = new ItfWriter();
        break;
      case PDF_417:
        reader = new PDF417Writer();
        break;
      case CODABAR:
        reader = new CodabarWriter();
        break;
      case DATA_MATRIX:
        reader = new DataMatrixWriter();
        break;
      case AZTEC:
        reader = new AztecWriter();
        break;
      default:
        // The message is the decoded prefix followed by the format, to show which value was
        // unsupported.
        throw new IllegalArgumentException(StringDecoder.decode("") + format);
    }
    // Exceptions from the chosen implementation, ReaderException included, pass through unchanged.
    return reader.decode(contents, format, width, height, hints);
  }

}
