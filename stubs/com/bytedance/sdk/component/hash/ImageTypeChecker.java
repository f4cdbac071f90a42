/* Stand-in for the SDK's image sniffing: magic numbers of GIF, PNG, JPEG, WebP and BMP data. */
package com.bytedance.sdk.component.hash;

public final class ImageTypeChecker {
    private static boolean starts(byte[] d, int... sig) {
        if (d == null || d.length < sig.length) return false;
        for (int i = 0; i < sig.length; i++) if ((d[i] & 0xff) != sig[i]) return false;
        return true;
    }

    public static boolean isGif(byte[] d) { return starts(d, 'G', 'I', 'F', '8'); }

    public static boolean isImage(byte[] d) {
        return isGif(d) || starts(d, 0x89, 'P', 'N', 'G') || starts(d, 0xff, 0xd8, 0xff) || starts(d, 'B', 'M')
                || (starts(d, 'R', 'I', 'F', 'F') && d.length > 11 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P');
    }
}
