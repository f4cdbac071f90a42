// Stand-in for the in-house native bidder's initialisation callback (short name).
package com.applovin.impl.mediation.b.b;

public interface b_2 {
    void onInitialized(boolean success, String errorMessage);
}
