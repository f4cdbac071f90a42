// Stand-in for the ad SDK's report builder under its short name; the one class is MessageBuilder.
package com.applovin.impl.sdk.utils;

public class p_2 extends MessageBuilder {
}
