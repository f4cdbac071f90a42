/* Stand-in for ZXing's PDF417 encoder (renamed copy): hands on to com.google.zxing.pdf417.encoder.PDF417. */
package encoder;

import barcode.WriterException;

import java.nio.charset.Charset;

public final class Pdf417Encoder {
    private final com.google.zxing.pdf417.encoder.PDF417 pdf = new com.google.zxing.pdf417.encoder.PDF417();

    public void setCompact(boolean compact) {
        pdf.setCompact(compact);
    }

    public void setCompaction(Compaction compaction) {
        pdf.setCompaction(com.google.zxing.pdf417.encoder.Compaction.valueOf(compaction.name()));
    }

    /** The callers pass (minCols, minRows, maxCols, maxRows); ZXing takes (maxCols, minCols, maxRows, minRows). */
    public void setDimensions(int minCols, int minRows, int maxCols, int maxRows) {
        pdf.setDimensions(maxCols, minCols, maxRows, minRows);
    }

    public void setEncoding(Charset encoding) {
        pdf.setEncoding(encoding);
    }

    public void encode(String msg, int errorCorrectionLevel) throws WriterException {
        try {
            pdf.generateBarcodeLogic(msg, errorCorrectionLevel);
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e);
        }
    }

    public Matrix getMatrix() {
        return new Matrix(pdf.getBarcodeMatrix());
    }

    /** The encoded symbol; getBits scales it (ZXing's BarcodeMatrix.getScaledMatrix). */
    public static final class Matrix {
        private final com.google.zxing.pdf417.encoder.BarcodeMatrix matrix;

        Matrix(com.google.zxing.pdf417.encoder.BarcodeMatrix matrix) {
            this.matrix = matrix;
        }

        public byte[][] getBits(int xScale, int yScale) {
            return matrix.getScaledMatrix(xScale, yScale);
        }
    }
}
