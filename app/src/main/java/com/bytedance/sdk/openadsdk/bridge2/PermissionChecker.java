/*
 * Static helpers that answer permission and capability queries for a Context. hasCapability builds
 * a bitmask of FLAG_* bits on first use and caches it in permissionFlags, so later calls only test
 * bits. Each bit combines results from checkFeature with PackageManager system-feature checks.
 * hasRequiredPermissions separately checks a pair of runtime permissions, chosen by API level.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import overlay.StringDecoder;

/**
 * 权限检测
 */


public class PermissionChecker {
    public static String TAG = StringDecoder.decode("");

    public static String cachedValue = null;
    public static int sdkVersion = 1;
    public static int retryLimit = 30;
    public static long maxSizeBytes = 1024 * 15;//15K
    public static int permissionFlags = 0;
    /**
     * Each FLAG_* value is a single bit, so the flags can be OR-ed into permissionFlags and tested
     * with a bitwise AND.
     */
    public static int FLAG_STORAGE = 0x0001;
    public static int FLAG_CAMERA = 0x0002;
    public static int FLAG_MICROPHONE = 0x0004;
    public static int FLAG_LOCATION = 0x0008;
    public static int FLAG_TELEPHONY = 0x0010;
    public static int FLAG_SENSOR = 0x0020;

    /**
     * Decodes Base64 text to bytes and then to a Bitmap. BitmapFactory returns null when the bytes
     * are not a decodable image, and Base64.decode throws IllegalArgumentException on malformed
     * input.
     */
    public static Bitmap decodeBase64Bitmap(String value) {
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * This only queries the current grant state and never prompts the user.
     * Context.checkSelfPermission exists from API 23.
     */
    public static boolean hasPermission(Context ctx, String pms) {
        if (ctx.checkSelfPermission(pms) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * pmsf may combine several FLAG_* bits, and the result is true when any one of them is set.
     * For example, pmsf = FLAG_CAMERA|FLAG_LOCATION (0x000A) against permissionFlags 0x0008 gives
     * 0x0008, so the result is true. Because 0 doubles as the "not computed" marker, a device
     * where no bit gets set recomputes the mask on every call.
     */
    public static boolean hasCapability(Context ctx, int pmsf) {
        if (permissionFlags == 0) {
            boolean storageRead = false;
            boolean storageWritable = false;
            // On API 33 and above only one permission is checked, and the second one is treated as
            // granted.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                storageRead = checkFeature(ctx, StringDecoder.decode(""));
                storageWritable = true;
            } else {
                storageRead = checkFeature(ctx, StringDecoder.decode(""));
                storageWritable = checkFeature(ctx, StringDecoder.decode(""));
            }
            boolean cameraAllowed = checkFeature(ctx, StringDecoder.decode(""));
            boolean sensorAccelerometer = checkFeature(ctx, StringDecoder.decode(""));
            PackageManager packageManager = ctx.getPackageManager();
            // The storage bit needs both checks to pass.
            if (storageRead && storageWritable) {
                permissionFlags |= FLAG_STORAGE;
            }
            if (cameraAllowed && packageManager.hasSystemFeature(StringDecoder.decode(""))) {
                permissionFlags |= FLAG_CAMERA;
            }

            if (packageManager.hasSystemFeature(StringDecoder.decode(""))) {
                permissionFlags |= FLAG_MICROPHONE;
            }

            if (packageManager.hasSystemFeature(StringDecoder.decode(""))) {
                permissionFlags |= FLAG_LOCATION;
            }

            if (packageManager.hasSystemFeature(StringDecoder.decode(""))) {
                permissionFlags |= FLAG_TELEPHONY;
            }

            if ((sensorAccelerometer) && packageManager.hasSystemFeature(StringDecoder.decode(""))) {
                permissionFlags |= FLAG_SENSOR;
            }
        }
        if ((permissionFlags & pmsf) == 0) {
            return false;
        } else {
            return true;
        }

    }

    public static boolean checkFeature(Context ctx, String feature) {
        return false;
    }

    /**
     * This uses the same API 33 split as hasCapability but with the roles swapped: from 33 only
     * grantedStorage is actually checked, while below 33 both permissions must be granted.
     */
    public static boolean hasRequiredPermissions(Context ctx) {
        int version = android.os.Build.VERSION.SDK_INT;
        boolean grantedRead = false;
        boolean grantedStorage = false;
        if (version >= 33) {
            grantedStorage = (ctx.checkSelfPermission(StringDecoder.decode(""))) == PackageManager.PERMISSION_GRANTED;
            grantedRead = true;
        } else {
            grantedRead = (ctx.checkSelfPermission(StringDecoder.decode(""))) == PackageManager.PERMISSION_GRANTED;
            grantedStorage = ctx.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        }
        if (grantedRead && grantedStorage) {
            return true;
        } else {
            return false;
        }

    }
}
