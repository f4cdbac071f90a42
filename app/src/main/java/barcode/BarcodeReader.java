package barcode;

import barcode.core.Result;

import java.util.Map;

/**
 * Implementations of this interface turn the given contents into a {@link Result}
 * of the given format and size.
 */
public interface BarcodeReader<H> {

  /**
   * @param contents the contents to process
   * @param format the barcode format to use
   * @param width width
   * @param height height
   * @param hints optional hints for the implementation
   * @return the {@link Result} for the given contents
   * @throws ReaderException if the contents cannot be processed
   */
  Result decode(String contents, BarcodeFormat format, int width, int height, Map<H, ?> hints) throws ReaderException;

}
