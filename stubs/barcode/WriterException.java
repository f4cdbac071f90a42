/* Stand-in for ZXing's WriterException: thrown when contents cannot be encoded (wraps ZXing's own). */
package barcode;

/**
 * This extends ReaderException, whereas ZXing's WriterException extends Exception directly.
 */
public final class WriterException extends ReaderException {
    public WriterException(Throwable cause) {
        super(cause);
    }
}
