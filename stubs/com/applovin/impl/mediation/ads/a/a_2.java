// Stand-in for the ad SDK's internal full-screen/view ad listener (short name): the MAX ad events.
package com.applovin.impl.mediation.ads.a;

import com.applovin.mediation.MaxAdListener;

public interface a_2 extends MaxAdListener {
}
