// Stand-in for the ad SDK's creative-debugger screen model (short name): the ad history the debugger screen lists.
package com.applovin.impl.a.a.b.a;

import android.content.Context;

import com.applovin.impl.a.a.a.a;
import com.applovin.impl.sdk.SdkContext;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Context context;
    private List<a> history = new ArrayList<>();
    private SdkContext sdk;

    public b_2(Context context) { this.context = context; }

    public void a(List<a> entries, SdkContext sdk) {
        this.history = new ArrayList<>(entries);
        this.sdk = sdk;
    }

    public List<a> getHistory() { return history; }
}
