/* Helper for the one-dimensional and Aztec writer stand-ins: hands the request on to a ZXing writer. */
package codec;

import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.EncodeHintType;
import barcode.WriterException;
import common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public abstract class WriterAdapter implements BarcodeReader<EncodeHintType> {
    private final com.google.zxing.Writer writer;

    protected WriterAdapter(com.google.zxing.Writer writer) {
        this.writer = writer;
    }

    @Override
    public BitMatrix decode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        try {
            return new BitMatrix(writer.encode(contents, com.google.zxing.BarcodeFormat.valueOf(format.name()),
                    width, height, zxingHints(hints)));
        } catch (com.google.zxing.WriterException e) {
            // ZXing's checked WriterException comes back wrapped in this package's
            // WriterException, with the ZXing exception as its cause.
            throw new WriterException(e);
        }
    }

    /** The hints under ZXing's own hint names. */
    public static Map<com.google.zxing.EncodeHintType, Object> zxingHints(Map<? extends Enum<?>, ?> hints) {
        Map<com.google.zxing.EncodeHintType, Object> z = new EnumMap<>(com.google.zxing.EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<? extends Enum<?>, ?> e : hints.entrySet()) {
                z.put(com.google.zxing.EncodeHintType.valueOf(e.getKey().name()), e.getValue());
            }
        }
        return z;
    }
}
