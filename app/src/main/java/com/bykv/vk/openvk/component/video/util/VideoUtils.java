/*
 * Small helpers for a video player UI: a progress percentage, a minutes-and-seconds time label,
 * and system bar visibility for full-screen mode.
 */
package com.bykv.vk.openvk.component.video.util;

import android.os.Build;
import android.view.View;

import overlay.StringDecoder;

/**
 * 视频工具类
 */
public class VideoUtils {

    /**
     * Read once when the class loads and used to pick the flag set in setFullScreen.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    public static int getPercent(long progress, long total) {
        // Example: progress 30 and total 120 give 25. When total is 0 or negative the division
        // result is discarded and 0 is returned; the result is always kept within 0 to 100.
        int percent = (int) (progress * 1.0 / total * 100);
        percent = Math.max(0, total > 0 ? percent : 0);
        percent = Math.min(percent, 100);
        return percent;
    }

    public static String formatTime(long duration) {
        StringBuilder sb = new StringBuilder();
        // Minutes are not wrapped at an hour, so 90 minutes prints as 90, and seconds are the
        // remainder within the minute. Example: 125000 gives 02 and 05 around the separator;
        // negative parts print as 00.
        long minute = duration / (1000 * 60);
        long second = (duration % (1000 * 60 * 60) % (1000 * 60)) / 1000;
        if (minute >= 10) {
            sb.append(minute);
        } else if(minute > 0){
            sb.append(0).append(minute);
        } else {
            sb.append(0).append(0);
        }
        sb.append(StringDecoder.decode("fw=="));
        if (second >= 10) {
            sb.append(second);
        } else if(second > 0){
            sb.append(0).append(second);
        } else {
            sb.append(0).append(0);
        }
        return sb.toString();
    }

    // true 时显示系统栏，false 时隐藏
    public static void setFullScreen(View view, boolean isFullScreen) {
        if (view == null) {
            return;
        }
        if (isFullScreen) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // API 19 and above gets immersive mode with the stable layout flags; API 16 to 18 dims
            // the bars and hides the status bar; older versions only dim the bars.
            if (sdkVersion >= 19) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (sdkVersion >= 16) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

}
