// Stand-in for the ad SDK's logger under its short name; the one logger is Logger.
package com.applovin.impl.sdk;

public class y_2 extends Logger {
}
