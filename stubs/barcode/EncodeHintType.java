/* Stand-in for ZXing's EncodeHintType as the PDF417 and Data Matrix writers name it; mapped by name to com.google.zxing. */
package barcode;

/**
 * This is a subset of ZXing's hints; ZXing also defines QR_VERSION and AZTEC_LAYERS.
 */
public enum EncodeHintType {
    CHARACTER_SET, DATA_MATRIX_SHAPE, ERROR_CORRECTION, MARGIN, MIN_SIZE, MAX_SIZE, PDF417_COMPACT, PDF417_COMPACTION,
    PDF417_DIMENSIONS
}
