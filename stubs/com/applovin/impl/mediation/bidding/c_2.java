// Stand-in for the in-house bidder's session key (short name): the bid session id, as a local preference key.
package com.applovin.impl.mediation.bidding;

import com.applovin.impl.sdk.cache.SettingKey2;

public class c_2 {
    public static final SettingKey2<String> c = new SettingKey2<>("bid_session_id", String.class);
}
