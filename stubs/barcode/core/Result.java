/* Stand-in for the result type of BarcodeReader.decode (ZXing's writers return a BitMatrix). */
package barcode.core;

public interface Result {
}
