// Stand-in for the ad SDK's mediation-debugger instance status (short name): the instance's state and message against its network.
package com.applovin.impl.mediation.debugger.b.a;

import com.applovin.impl.mediation.debugger.model.b_2;

public class c_2 {
    private final String state, message;
    private final boolean hasCredential;
    private final b_2 network;

    public c_2(String state, String message, boolean hasCredential, b_2 network) {
        this.state = state;
        this.message = message;
        this.hasCredential = hasCredential;
        this.network = network;
    }

    public String getState() { return state; }
    public String getMessage() { return message; }
    public boolean hasCredential() { return hasCredential; }
    public b_2 getNetwork() { return network; }
}
