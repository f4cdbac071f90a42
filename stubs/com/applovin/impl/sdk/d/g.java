// Stand-in name: the ad SDK's request-statistics store in package d; the one store is tracking.g.
package com.applovin.impl.sdk.d;

public class g extends com.applovin.impl.sdk.tracking.g {
}
