/*
 * Reports whether a string equals either of two decoded constants, but only while
 * AdContext.isEnabled() is true; otherwise it returns false.
 */
package com.bytedance.sdk.component.adexpress.utils;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdContext;

import overlay.StringDecoder;

public class ExpressFlagChecker {

    public static boolean isSpecialValueEnabled(String str) {
        if (AdContext.isEnabled()) {
            return TextUtils.equals(str, StringDecoder.decode("")) || TextUtils.equals(str, StringDecoder.decode(""));
        }
        return false;
    }
}
