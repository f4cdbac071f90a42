/* Stand-in for ZXing's PDF417 Compaction modes (mapped by name). */
package encoder;

public enum Compaction {
    AUTO, TEXT, BYTE, NUMERIC
}
