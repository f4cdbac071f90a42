/*
 * Static logging helpers gated on RuntimeConfig's current task. Each does nothing unless that task
 * exists and isEnabled returns true. The tag is built from the task's tag plus a fixed suffix, and
 * the WithTag and Tagged variants also add a tag supplied by the caller. The warning and error
 * variants write to android.util.Log at the matching level. Every exception is caught and printed,
 * so a logging failure never reaches the caller.
 */
package com.bytedance.sdk.component.logging;

import android.util.Log;

import com.bytedance.sdk.component.net.Decryptor;
import com.bytedance.sdk.component.net.RuntimeConfig;

import overlay.StringDecoder;

public class LogHelper {

    public static void traceInfo(String message) {
        try {
            Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null && task.isEnabled()) {
                String tag = task.getTag();
                // Swapping null for an empty string keeps string concatenation from putting the
                // literal text null into the tag.
                if (tag == null) {
                    tag = "";
                }
                String fullTag = tag + StringDecoder.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void traceDebug(String message) {
        try {
            Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null && task.isEnabled()) {
                String tag = task.getTag();
                if (tag == null) {
                    tag = "";
                }
                String fullTag = tag + StringDecoder.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logWarning(String message) {
        try {
            Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null && task.isEnabled()) {
                String tag = task.getTag();
                if (tag == null) {
                    tag = "";
                }
                String fullTag = tag + StringDecoder.decode("");
                // Logs at warning level under the combined tag.
                Log.w(fullTag, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logError(String message) {
        try {
            Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null && task.isEnabled()) {
                String tag = task.getTag();
                if (tag == null) {
                    tag = "";
                }
                String fullTag = tag + StringDecoder.decode("");
                // Logs at error level under the combined tag.
                Log.e(fullTag, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventSender calls this on sends, failures and spent retry budgets, with its own extra tag
     * appended after the fixed suffix.
     */
    public static void traceWithTag(String extraTag, String message) {
        try {
            Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null && task.isEnabled()) {
                String tag = task.getTag();
                if (tag == null) {
                    tag = "";
                }
                String fullTag = tag + StringDecoder.decode("") + extraTag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void traceTagged(String extraTag, String message) {
        try {
            Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null && task.isEnabled()) {
                String tag = task.getTag();
                if (tag == null) {
                    tag = "";
                }
                String fullTag = tag + StringDecoder.decode("") + extraTag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logWarningWithTag(String extraTag, String message) {
        try {
            Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null && task.isEnabled()) {
                String tag = task.getTag();
                if (tag == null) {
                    tag = "";
                }
                // The caller's tag goes last, e.g. task tag T, suffix S and extra X give TSX.
                String fullTag = tag + StringDecoder.decode("") + extraTag;
                Log.w(fullTag, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
