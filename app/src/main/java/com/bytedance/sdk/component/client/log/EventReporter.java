/*
 * Saves and reads back one string per id through the listener registered in ConfigManager. report
 * logs the tag and, when env is 1, saves it under a key built from the id. fetchValue reads that
 * key back for env 1 and returns an empty string otherwise. Both methods swallow exceptions, so a
 * failed lookup results in no save or an empty string.
 */
package com.bytedance.sdk.component.client.log;

import android.content.Context;

import com.bytedance.sdk.component.cache2.ConfigManager;

import java.util.LinkedHashMap;
import java.util.Map;

import overlay.StringDecoder;

public class EventReporter {

	public static void report(Context context, int env, String tag, int id) {
		try {
			Map<String, String> headers = new LinkedHashMap<>();
			// For any other env value the map stays empty, yet it is still passed to
			// savePreferences.
			if (env == 1) {
				headers.put(buildKey(id), tag);
			}
			LogWriter.write(StringDecoder.decode(""),
					StringDecoder.decode("") + tag);
			if (ConfigManager.getInstance().getConfig(id).getListener() != null) {
				ConfigManager.getInstance().getConfig(id).getListener().savePreferences(
						context, headers);
			}
		} catch (Exception e) {
		}
	}

	public static String fetchValue(Context context, int env, int id) {
		String tag = "";
		if (env == 1) {
			try {
				if (ConfigManager.getInstance().getConfig(id).getListener() != null) {
					tag = ConfigManager.getInstance().getConfig(id)
							.getListener()
							.getPreference(context, buildKey(id), "");
				}
			} catch (Exception e) {
			}
		}
		// tag is declared as a String, so this test only filters out null: a null preference value
		// gives an empty string.
		if (tag instanceof String) {
			return String.valueOf(tag);
		}
		return "";
	}

	/**
	 * report and fetchValue build the same key from the id, so a value saved by one can be read by
	 * the other.
	 */
	private static String buildKey(int id) {
		return StringDecoder.decode("") + id;
	}
}
