/*
 * Scores a candidate by how closely its width, aspect ratio and size match expectations, scaled by
 * a weight for its type. The ratio and size penalties are added to 1 and inverted, so a perfect
 * match scores exactly the type weight and every penalty pushes the score toward zero.
 */
package com.bytedance.sdk.openadsdk.core.macro;

import androidx.annotation.Nullable;

import overlay.StringDecoder;

import java.util.Arrays;
import java.util.List;

public class ScoreCalculator {
    public static final List<String> defaultNames = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""));

    public static double computeScore(int expectedWidth, double expectedRatio, int width, int height, int size, @Nullable String type) {
        // Example: expected width 1080 and ratio 1.5 against a 1080×720 candidate of size 1000
        // gives no penalties, so the score is the weight. A width of 540 adds 0.5 for width and
        // 0.75 for ratio (|1.5−0.75|), giving weight / 2.25.
        return getTypeWeight(type) * (1.0d / (computeRatioPenalty(expectedWidth, expectedRatio, width, height) + 1.0d + computeSizePenalty(size)));
    }

    private static double computeRatioPenalty(int expectedWidth, double expectedRatio, int width, int height) {
        double widthPenalty = 0.0d;
        // A zero height counts as ratio 0, so the penalty becomes the whole expected ratio. A
        // non-positive expected ratio or width switches that term off.
        double ratioPenalty = expectedRatio > 0.0d ? Math.abs(expectedRatio - (height > 0 ? (double) width / height : 0.0d)) : 0.0d;
        if (expectedWidth > 0) {
            widthPenalty = Math.abs((double) (expectedWidth - width) / expectedWidth);
        }
        return ratioPenalty + widthPenalty;
    }

    private static double computeSizePenalty(int size) {
        int max = Math.max(size, 0);
        // Sizes from 700 to 1500 cost nothing. Outside that range the penalty is the relative
        // distance to the nearer bound: 350 gives min(0.5, 0.77) = 0.5, and a negative size counts
        // as 0, giving 1.
        if (700 <= max && max <= 1500) {
            return 0.0d;
        }
        return Math.min(Math.abs(700 - max) / 700.0f, Math.abs(1500 - max) / 1500.0f);
    }

    private static double getTypeWeight(String type) {
        // Hash codes are compared first, then equals against the matching constant. Only typeIndex
        // 0 (the second hash) earns 1.5. The first recognised type, null and any other string all
        // get 1.0.
        String value = type == null ? "" : type;
        int typeIndex = -1;
        int hashCode = value.hashCode();
        if (hashCode == -1664118616) {
            if (value.equals(StringDecoder.decode(""))) {
                typeIndex = 1;
            }
        } else if (hashCode == 1331848029 && value.equals(StringDecoder.decode(""))) {
            typeIndex = 0;
        }
        return typeIndex != 0 ? 1.0d : 1.5d;
    }
}
