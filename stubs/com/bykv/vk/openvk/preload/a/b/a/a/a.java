// Stand-in for the ad SDK's obfuscated Gson ISO-8601 date parser: Gson's ISO8601Utils does the work.
package com.bykv.vk.openvk.preload.a.b.a.a;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

public final class a {
    public static Date a(String date, ParsePosition pos) throws ParseException {
        return com.google.gson.internal.bind.util.ISO8601Utils.parse(date, pos);
    }
}
