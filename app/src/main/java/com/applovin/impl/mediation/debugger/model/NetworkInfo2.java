/*
 * Reads a network's name, class name and enabled state from a JSON object, and offers a static
 * check of a version string against optional lower and upper bounds. The constructor sets every
 * field once, and the getters only read them back.
 */
package com.applovin.impl.mediation.debugger.model;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.AdUtils;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

import overlay.StringDecoder;

public class NetworkInfo2 {

    private final String name;
    private final String className;
    private final boolean enabled;

    public NetworkInfo2(JSONObject json, SdkContext sdkContext) {
        this.name = JsonUtils.getString(json, StringDecoder.decode(""), "");
        this.className = JsonUtils.getString(json, StringDecoder.decode(""), "");
        // When the JSON holds a list under the decoded key, enabled is true if AdUtils finds any
        // entry available. Otherwise a single string value is checked, defaulting to an empty
        // string when that key is absent.
        List values = JsonUtils.getList(json, StringDecoder.decode(""), null);
        if (values != null) {
            this.enabled = AdUtils.isAnyAvailable(values);
        } else {
            this.enabled = AdUtils.isAvailable(JsonUtils.getString(json, StringDecoder.decode(""), ""));
        }
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // A missing version or missing bound counts as within range.
    public static boolean isInRange(String version, String minVersion, String maxVersion) {
        if (version == null) {
            return true;
        }
        boolean inRange = true;
        // Returns false as soon as compareVersions(minVersion, version) gives 1, so the upper
        // bound is only tested after the lower bound passes.
        if (minVersion != null && AdUtils.compareVersions(minVersion, version) == 1) {
            return false;
        }
        // Only a result of -1 from compareVersions(maxVersion, version) marks the version out of
        // range; any other result leaves inRange true.
        if (maxVersion != null && AdUtils.compareVersions(maxVersion, version) == -1) {
            inRange = false;
        }
        return inRange;
    }
}
