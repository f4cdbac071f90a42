// Stand-in for the ad SDK's companion-size helper: resource kinds, creative types and the size a creative takes on screen.
package com.bytedance.sdk.openadsdk.core.macro;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SizeCalculator {
    /** Image MIME types (a static resource shown as an image). */
    public static final Set<String> TrackingKeys = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "image/jpeg", "image/jpg", "image/png", "image/gif", "image/bmp", "image/webp")));
    /** Script MIME types (a static resource run as a script). */
    public static final Set<String> OTHER_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "application/javascript", "application/x-javascript", "text/javascript")));
    public static final Set<String> ExtraKeys = OTHER_KEYS;

    /** How a resource is given: a = markup, b = static resource, c = frame. */
    public enum Orientation {
        a, b, c;
        public static final Orientation PORTRAIT = a;
        public static final Orientation SQUARE = c;
        public static final Orientation LANDSCAPE = b;
        public static final Orientation PREFERRED = a;
        public static final Orientation FALLBACK = c;
        public static final Orientation TYPED = b;
    }

    /** What a static resource is: a = none, b = image, c = script. */
    public enum Placement {
        a, b, c;
        public static final Placement DEFAULT = a;
        public static final Placement PRIMARY = b;
        public static final Placement SECONDARY = c;
    }

    public static final class ResourceType {
        public static final Placement UNTYPED = Placement.a;
        public static final Placement TRACKED = Placement.b;
        public static final Placement OTHER = Placement.c;

        private ResourceType() { }
    }

    private SizeCalculator() { }

    /** The creative's size in dp, scaled down to fit the screen when larger, keeping its aspect ratio. */
    public static Point calculateSize(Context context, int width, int height, Orientation orientation) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenW = (int) (dm.widthPixels / dm.density);
        int screenH = (int) (dm.heightPixels / dm.density);
        if (width <= 0 || height <= 0) return new Point(0, 0);
        double scale = Math.min(1.0, Math.min(screenW / (double) width, screenH / (double) height));
        return new Point((int) (width * scale), (int) (height * scale));
    }
}
