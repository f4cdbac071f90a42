/*
 * A consent action whose title and subtitle come from its own JSON. Its terms and privacy texts
 * come from the consent configuration, each list joined with a blank line between entries, e.g.
 * [a, b] gives "a\n\nb".
 */
package com.applovin.impl.consent2;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import overlay.StringDecoder;

public class ConsentTextAction extends ConsentAction {
    public ConsentTextAction(JSONObject jsonObj, SdkContext sdk) {
        super(jsonObj, sdk);
    }

    public String getTitle() {
        return getString(StringDecoder.decode(""));
    }
    public String getSubtitle() {
        return getString(StringDecoder.decode(""));
    }
    public String getTermsText() {
        return StringUtils.join("\n\n",  sdk.getConsentFlowConfig().getTermsTexts());
    }

    public String getPrivacyText() {
        return StringUtils.join("\n\n",  sdk.getConsentFlowConfig().getPrivacyTexts());
    }
}
