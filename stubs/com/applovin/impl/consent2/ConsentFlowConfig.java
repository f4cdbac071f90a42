// Stand-in for the ad SDK's consent-flow configuration: mode, policy links and texts set by the app.
package com.applovin.impl.consent2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ConsentFlowConfig {
    private ConsentSdkMode.ModeType mode = ConsentSdkMode.ModeType.NONE;
    private Uri privacyPolicyUri, termsOfServiceUri;
    private final List<String> privacyTexts = new ArrayList<>();
    private final List<String> termsTexts = new ArrayList<>();

    public ConsentSdkMode.ModeType getMode() { return mode; }
    public void setMode(ConsentSdkMode.ModeType m) { mode = m; }
    public Uri getPrivacyPolicyUri() { return privacyPolicyUri; }
    public void setPrivacyPolicyUri(Uri u) { privacyPolicyUri = u; }
    public Uri getTermsOfServiceUri() { return termsOfServiceUri; }
    public void setTermsOfServiceUri(Uri u) { termsOfServiceUri = u; }
    /** O names: flow enabled, privacy-policy link, terms link. */
    public boolean b() { return mode != ConsentSdkMode.ModeType.NONE; }
    public Uri d() { return privacyPolicyUri; }
    public Uri e() { return termsOfServiceUri; }

    public List<String> getPrivacyTexts() { return privacyTexts; }
    public List<String> getTermsTexts() { return termsTexts; }
}
