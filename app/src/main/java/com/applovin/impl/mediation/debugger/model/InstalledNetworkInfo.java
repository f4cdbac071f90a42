/*
 * Holds the display name, class name and enabled flag of one installed network, all fixed at
 * construction; the name is cleaned by removing a decoded substring, and the flag comes from
 * DisplayUtils.isAvailable.
 */
package com.applovin.impl.mediation.debugger.model;

import android.content.Context;

import com.applovin.impl.sdk.utils.DisplayUtils;

import overlay.StringDecoder;

public class InstalledNetworkInfo {

    private final String name;
    private final String className;
    private final boolean enabled;

    public InstalledNetworkInfo(String rawName, String className, Context context) {
        this.name = rawName.replace(StringDecoder.decode(""), "");
        this.className = className;
        // Availability is checked against the unmodified rawName, so the substring removal above
        // does not affect it.
        this.enabled = DisplayUtils.isAvailable(rawName, context);
    }

    public String getName() {
        return this.name;
    }

    public String getClassName() {
        return this.className;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
