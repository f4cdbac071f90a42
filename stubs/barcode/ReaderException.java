/* Stand-in for ZXing's checked exception base that BarcodeReader.decode declares. */
package barcode;

/**
 * This class is concrete, whereas ZXing's ReaderException is abstract.
 */
public class ReaderException extends Exception {
    public ReaderException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
