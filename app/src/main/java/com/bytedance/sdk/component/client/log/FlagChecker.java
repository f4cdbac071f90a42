/*
 * Checks whether a header map carries a decoded marker in its tag value; a null map yields false.
 */
package com.bytedance.sdk.component.client.log;

import android.text.TextUtils;

import java.util.Map;

import overlay.StringDecoder;

public class FlagChecker {
	public static boolean containsMarker(Map<String, String> headers) {
		if (headers == null) {
			return false;
		}
		String tag = "";

		// The first decoded key wins when its value is non-empty, else the second; if both are
		// empty or absent the tag stays empty.
		if (TextUtils.isEmpty(headers.get(StringDecoder.decode("")))) {
			if (TextUtils.isEmpty(headers.get(StringDecoder.decode("")))) {
				tag = "";
			} else {
				tag = headers.get(StringDecoder.decode(""));
			}
		} else {
			tag = headers.get(StringDecoder.decode(""));
		}

		if (tag.contains(StringDecoder.decode(""))) {
			return true;
		}
		return false;
	}
}
