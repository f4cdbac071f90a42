// Stand-in for the ad SDK's consent-flow dialog action: title, message and options.
package com.applovin.impl.consent2;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DialogAction extends ConsentAction {
    public DialogAction(JSONObject json, SdkContext sdk) { super(json, sdk); }

    public String getTitle() { return getString("title"); }
    public String getMessage() { return getString("message"); }

    public List<ConsentOption> getOptions() {
        JSONArray a = JsonUtils.getJSONArray(json, "options", new JSONArray());
        List<ConsentOption> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(new ConsentOption(a.optJSONObject(i)));
        return out;
    }
}
