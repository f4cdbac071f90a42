// Stand-in for the ad SDK's VAST tracker kind (short name): a = progress trackers, which fire at a play offset or percent.
package com.applovin.impl.vast;

public enum l_2 { a }
