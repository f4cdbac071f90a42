/*
 * Builds the action list for one of three consent flows from a bundled raw JSON resource. Each
 * public method only picks the resource. loadActions reads it, parses it, and turns each element
 * of one array in it into a ConsentAction through ConsentAction.create.
 */
package com.applovin.impl.consent2;

import android.text.TextUtils;

import androidx.annotation.RawRes;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.AdUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class ConsentFlowLoader {
    public static List<ConsentAction> getPrivacyPolicyActions(SdkContext sdk) {
        return loadActions(R.raw.applovin_consent_flow_privacy_policy, sdk);
    }

    public static List<ConsentAction> getTermsAndPrivacyActions(SdkContext sdk) {
        return loadActions(R.raw.applovin_consent_flow_terms_of_service_and_privacy_policy, sdk);
    }

    public static List<ConsentAction> getGdprActions(SdkContext sdk) {
        return loadActions(R.raw.applovin_consent_flow_gdpr, sdk);
    }

    private static List<ConsentAction> loadActions(@RawRes int resId, SdkContext sdk) {
        final String staticResourceWithCaching = AdUtils.loadRawResource(resId, SdkContext.getApplicationContext(), sdk);

        // An empty resource and unparsable JSON both throw IllegalStateException, so a caller gets
        // either a list or an exception.
        if (TextUtils.isEmpty(staticResourceWithCaching)) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        final JSONObject jsonObject = JsonUtils.jsonObjectFromJsonString(staticResourceWithCaching, null);
        if (jsonObject == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        // A missing array falls back to an empty one, giving an empty list. Each element falls
        // back to an empty JSONObject, so one action is created per array element, in array order.
        final JSONArray actions = JsonUtils.getJSONArray(jsonObject, StringDecoder.decode(""), new JSONArray());
        final List<ConsentAction> models = new ArrayList<>();
        for (int i = 0; i < actions.length(); i++) {
            models.add(ConsentAction.create(JsonUtils.getJSONObject(actions, i, new JSONObject()), sdk));
        }

        return models;
    }
}
