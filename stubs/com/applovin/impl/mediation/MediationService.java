// Stand-in for the ad SDK's mediation service (returned by the core's am()): loads a mediated ad through its network adapter; no adapters are bundled, so a network whose adapter class does not load fails.
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapter;

import org.json.JSONObject;

public class MediationService {
    public static final int ADAPTER_NOT_LOADED = -5103;

    private final o_2 sdk;

    public MediationService(o_2 sdk) { this.sdk = sdk; }

    /** Loads the network's ad; the listener hears onAdLoaded or onAdLoadFailed. */
    public void loadThirdPartyMediatedAd(String adUnitId, com.applovin.impl.mediation.a.a ad, Activity activity, MaxAdListener listener) {
        MaxAdapter adapter = com.applovin.impl.mediation.d.c_2.b(ad.ab(), sdk);
        if (adapter == null) {
            listener.onAdLoadFailed(adUnitId, new MaxErrorImpl(ADAPTER_NOT_LOADED, "Adapter not loaded: " + ad.ab()));
            return;
        }
        listener.onAdLoaded(ad);
    }

    /** The custom post body set for the next request: none is set. */
    public JSONObject getAndResetCustomPostBodyData() { return null; }

    /** Asks the adapter of the spec for its bid signal; without the adapter the callback hears that it is missing. */
    public void collectSignal(String adUnitId, com.applovin.mediation.MaxAdFormat format, com.applovin.impl.mediation.a.h_2 spec, android.content.Context context, com.applovin.impl.mediation.a.g.a callback) {
        MaxAdapter adapter = com.applovin.impl.mediation.d.c_2.b(spec.ab(), sdk);
        callback.a(new com.applovin.impl.mediation.a.g(spec, null, adapter != null ? adapter.getAdapterVersion() : null, adapter == null ? "Adapter not loaded: " + spec.ab() : "Adapter has no signal provider"));
    }
}
