/*
 * Reports connectivity. isNetworkAvailable checks for an active, available network, while
 * getNetworkTypeName classifies the active connection through detectNetworkType and turns the
 * result into a label. Every path catches its own failures and returns a default, false, an empty
 * label, NONE or UNKNOWN, instead of throwing.
 */
package com.ralnevan.insight.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralnevan.insight.upload.Environment2;

public final class NetworkUtils {
    public static String getNetworkTypeLabel(Environment2.NetworkType networkType) {
        String s = "";

        try {
            // A null networkType makes the switch throw, which is caught, so the empty label is
            // returned; NONE also reaches the default branch and stays empty.
            switch (networkType) {
                case WIFI:
                    s = o5.b_2.a("");
                    break;
                case MOBILE_2G:
                    s = o5.b_2.a("");
                    break;
                case MOBILE_3G:
                    s = o5.b_2.a("");
                    break;
                case MOBILE_4G:
                    s = o5.b_2.a("");
                    break;
                case MOBILE_5G:
                    s = o5.b_2.a("");
                    break;
                case UNKNOWN:
                    s = o5.b_2.a("");
                    break;
                default:
            }

        } catch (Exception ignored) {

        }

        return s;
    }

    public static String getNetworkTypeName(Context context) {
        return getNetworkTypeLabel(detectNetworkType(context));
    }

    /**
     * Any failure in looking up the service or reading the network info gives false rather than an
     * exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            String serviceName = o5.b_2.a("");
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(serviceName);
            if (connMgr == null) {
                return false;
            }
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            available = (info != null && info.isAvailable());
        } catch (Exception ignored) {

        }
        return available;
    }

    /**
     * 检测网络状态
     */
    private static Environment2.NetworkType detectNetworkType(Context context) {
        try {
            String serviceName = o5.b_2.a("");
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(serviceName);
            if (connMgr == null) {
                return Environment2.NetworkType.NONE;
            }
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                    return Environment2.NetworkType.WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

                    // The codes listed first map to MOBILE_3G, 13 to MOBILE_4G and 20 to
                    // MOBILE_5G; every other code, including any not listed, gives UNKNOWN.
                    TelephonyManager mTm = (TelephonyManager) context.getSystemService(o5.b_2.a(""));
                    int dataType = mTm.getNetworkType();

                    switch (dataType) {
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return Environment2.NetworkType.MOBILE_3G;
                        case 13:
                            return Environment2.NetworkType.MOBILE_4G;
                        case 20:
                            return Environment2.NetworkType.MOBILE_5G;
                        default:
                            return Environment2.NetworkType.UNKNOWN;
                    }
                } else {
                    return Environment2.NetworkType.UNKNOWN;
                }
            } else {
                return Environment2.NetworkType.NONE;
            }
        } catch (Throwable e) {
            // Covers a missing telephony service as well, since calling getNetworkType on a null
            // manager throws and lands here.
            return Environment2.NetworkType.UNKNOWN;
        }
    }
}
