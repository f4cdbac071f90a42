/*
 * Computes four penalty scores for a byte matrix, treating cell value 1 as dark, and evaluates
 * eight mask formulas by cell coordinate. Each rule reads the backing array directly, and two
 * helpers that clamp their ranges to the array check the light runs rule 3 needs.
 */
package qrcode2;

import overlay.StringDecoder;

public final class MaskPenalty {
    public static int calculateRule1(ByteMatrix matrix) {
        return calculateRule1Direction(matrix, true) + calculateRule1Direction(matrix, false);
    }

    /**
     * Scans rows when horizontal is true and columns otherwise, so calculateRule1 covers both
     * directions. A run of 5 or more equal values scores 3 plus 1 for each cell past five: a run
     * of 7 adds 3 + 2 = 5.
     */
    public static int calculateRule1Direction(ByteMatrix matrix, boolean horizontal) {
        int total = 0;
        int limit_1 = horizontal ? matrix.getHeight() : matrix.getWidth();
        int limit_2 = horizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] matrix_array = matrix.getCells();

        for (int i = 0; i < limit_1; ++i) {
            int _current_val = -1;
            int _current_count = 0;

            for (int k = 0; k < limit_2; ++k) {
                byte tmp_val;
                if (horizontal) {
                    tmp_val = matrix_array[i][k];
                } else {
                    tmp_val = matrix_array[k][i];
                }

                if (tmp_val == _current_val) {
                    ++_current_count;
                } else {
                    if (_current_count >= 5) {
                        total += 3 + (_current_count - 5);
                    }

                    _current_val = tmp_val;
                    _current_count = 1;
                }
            }

            // A run that reaches the end of the line never meets a change of value, so it is
            // scored here.
            if (_current_count >= 5) {
                total += 3 + (_current_count - 5);
            }
        }

        return total;
    }

    /**
     * Counts every 2x2 block whose four cells are equal, with blocks allowed to overlap, so a
     * uniform 3x3 area holds 4 blocks and scores 12.
     */
    public static int calculateRule2(ByteMatrix matrix) {
        byte[][] matrix_array = matrix.getCells();
        int matrix_width = matrix.getWidth();
        int matrix_height = matrix.getHeight();
        int total = 0;

        for (int i = 0; i < matrix_height - 1; ++i) {
            byte[] matrix_i = matrix_array[i];
            int j = 0;

            while (j < matrix_width - 1) {
                byte matrix_i_j =  matrix_i[j];
                if (matrix_i_j == matrix_i[j + 1]) {
                    if (matrix_i_j == matrix_array[i + 1][j] && matrix_i_j == matrix_array[i + 1][j + 1]) {
                        ++total;
                    }
                }

                ++j;
            }
        }

        return total * 3;
    }

    /**
     * Looks for 1,0,1,1,1,0,1 starting at each cell, across and down, with a four-cell stretch
     * free of 1s just before or just after it; each hit scores 40. Cells past the edge count as
     * free because the helpers clamp their ranges.
     */
    public static int calculateRule3(ByteMatrix matrix) {
        byte[][] matrix_array = matrix.getCells();
        int matrix_width = matrix.getWidth();
        int matrix_height = matrix.getHeight();
        int total = 0;

        for (int i = 0; i < matrix_height; ++i) {
            for (int j = 0; j < matrix_width; ++j) {
                // horizontal
                if (j + 6 < matrix_width && matrix_array[i][j] == 1 && matrix_array[i][j + 1] == 0 && matrix_array[i][j + 2] == 1 && matrix_array[i][j + 3] == 1 && matrix_array[i][j + 4] == 1 && matrix_array[i][j + 5] == 0 && matrix_array[i][j + 6] == 1 && (isWhiteRun(matrix_array[i], j - 4, j) || isWhiteRun(matrix_array[i], j + 7, j + 11))) {
                    ++total;
                }

                // vertical
                if (i + 6 < matrix_height && matrix_array[i][j] == 1 && matrix_array[i + 1][j] == 0 && matrix_array[i + 2][j] == 1 && matrix_array[i + 3][j] == 1 && matrix_array[i + 4][j] == 1 && matrix_array[i + 5][j] == 0 && matrix_array[i + 6][j] == 1 && (isWhiteColumnRun(matrix_array, j, i - 4, i) || isWhiteColumnRun(matrix_array, j, i + 7, i + 11))) {
                    ++total;
                }
            }
        }

        return total * 40;
    }

    /**
     * Scores how far the dark share strays from half, in whole steps. Example: 441 cells with 250
     * dark give |500 - 441| * 10 / 441 = 1 by integer division, times 10 = 10. A matrix with no
     * cells divides by zero and throws ArithmeticException.
     */
    public static int calculateRule4(ByteMatrix matrix) {
        byte[][] bits = matrix.getCells();
        int dark_cells = 0;
        int matrix_width = matrix.getWidth();
        int matrix_height = matrix.getHeight();

        for (int i = 0; i < matrix_height; ++i) {
            for (int j = 0; j < matrix_width; ++j) {
                if (bits[i][j] == 1) {
                    ++dark_cells;
                }
            }
        }

        int matrix_number = matrix.getHeight() * matrix.getWidth();
        return Math.abs(dark_cells * 2 - matrix_number) * 10 / matrix_number * 10;
    }

    /**
     * Returns whether the chosen formula holds at column x, row y. Only 0 to 7 are accepted; any
     * other value throws IllegalArgumentException. Case 5 needs x*y to be both even and a multiple
     * of 3.
     */
    public static boolean isMaskPattern(int maskPattern, int x, int y) {
        int temp;
        switch(maskPattern) {
            case 0:
                temp = y + x;
                return (temp & 1) == 0;
            case 1:
                return (y & 1) == 0;
            case 2:
                return x % 3 == 0;
            case 3:
                return (y + x) % 3 == 0;
            case 4:
                temp = y / 2 + x / 3;
                return (temp & 1) == 0;
            case 5:
                temp = y * x;
                return (temp & 1) + temp % 3 == 0;
            case 6:
                temp = y * x;
                return ((temp & 1) + temp % 3 & 1) == 0;
            case 7:
                temp = y * x;
                return ((temp % 3 + ((y + x) & 1)) & 1) == 0;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("") + maskPattern);
        }
    }


    /**
     * Checks the half-open range from row up to len of y, clamped to the array, for any 1. For a
     * pattern at j = 2, the left-side call checks indices 0 and 1 only, and an empty range returns
     * true.
     */
    public static boolean isWhiteRun(byte[] y, int row, int len) {
        row = Math.max(row, 0);
        for (len = Math.min(len, y.length); row < len; row++) if (y[row] == 1) return false;
        return true;
    }

    /**
     * Makes the same check down column col, clamping the row range to the number of rows.
     */
    public static boolean isWhiteColumnRun(byte[][] x, int col, int row, int len) {
        row = Math.max(row, 0);
        len = Math.min(len, x.length);
        while (row < len) if (x[row++][col] == 1) return false;
        return true;
    }
}
