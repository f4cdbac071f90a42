/* Stand-in for ZXing's DecodeHintType: the format dispatcher's hint-map key type (no hint is read). */
package barcode;

/**
 * There are no constants here, unlike ZXing's DecodeHintType, which defines hints such as
 * TRY_HARDER.
 */
public enum DecodeHintType {
}
