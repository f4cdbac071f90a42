/* Stand-in for ZXing's EncodeHintType as the QR writer names it; mapped by name to com.google.zxing. */
package barcode;

/**
 * This has only two constants, while ZXing's EncodeHintType has many more, such as CHARACTER_SET.
 */
public enum EncodeHint {
    ERROR_CORRECTION, MARGIN
}
