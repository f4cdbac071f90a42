// Stand-in for the ad SDK's consent-flow configuration: mode and texts set by the app; no policy links are set.
package com.applovin.impl.consent2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ConsentFlowConfig {
    private ConsentSdkMode.ModeType mode = ConsentSdkMode.ModeType.NONE;
    private final List<String> privacyTexts = new ArrayList<>();
    private final List<String> termsTexts = new ArrayList<>();

    public ConsentSdkMode.ModeType getMode() { return mode; }
    public void setMode(ConsentSdkMode.ModeType m) { mode = m; }
    public Uri getPrivacyPolicyUri() { return null; }
    public Uri getTermsOfServiceUri() { return null; }
    /** O names: flow enabled, privacy-policy link, terms link. */
    public boolean b() { return mode != ConsentSdkMode.ModeType.NONE; }
    public Uri d() { return null; }
    public Uri e() { return null; }

    public List<String> getPrivacyTexts() { return privacyTexts; }
    public List<String> getTermsTexts() { return termsTexts; }
}
