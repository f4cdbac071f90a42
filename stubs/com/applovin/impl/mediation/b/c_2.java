// Stand-in for the in-house native bidder's stored token keys (short name): the token (a) and when it was stored (b), as local preference keys.
package com.applovin.impl.mediation.b;

import com.applovin.impl.sdk.cache.SettingKey2;

public class c_2 {
    public static final SettingKey2<String> a = new SettingKey2<>("native_bid_token", String.class);
    public static final SettingKey2<Long> b = new SettingKey2<>("native_bid_token_time", Long.class);
}
