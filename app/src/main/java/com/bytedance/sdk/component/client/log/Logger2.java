/*
 * Gates logging on a static flag, false by default, and a level threshold; null messages are
 * dropped before the level check.
 */
package com.bytedance.sdk.component.client.log;

import overlay.StringDecoder;

public class Logger2 {

	public static boolean isEnabled() {
		return enabled;
	}

	private static boolean enabled;
	private static int level = 4;

	public static void logDebug(String tag, String msg) {
		if (!enabled) {
			return;
		}

		if (msg == null) {
			return;
		}
		if (level <= 4) {
			com.bytedance.sdk.component.utils.Logger.error(tag);
		}
	}

	public static void log(String msg) {
		logError(StringDecoder.decode(""), msg);
	}

	public static void logError(String tag, String msg) {
		if (!enabled) {
			return;
		}

		if (msg == null) {
			return;
		}
		// With the default level 4 this check fails, so only logDebug reaches the Logger unless
		// the level is 2 or less.
		if (level <= 2) {
			com.bytedance.sdk.component.utils.Logger.error(tag);
		}
	}
}
