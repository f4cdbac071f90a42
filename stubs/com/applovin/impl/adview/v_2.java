// Stand-in for an ad SDK view class (short name) that the VAST presenter imports and does not use.
package com.applovin.impl.adview;

public class v_2 {
}
