// Stand-in for the OM SDK verification script resource (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.utils.Validator;
import java.net.URL;

public final class VerificationScriptResource {
    private final String vendorKey, parameters;
    private final URL url;

    private VerificationScriptResource(String vendorKey, URL url, String parameters) {
        this.vendorKey = vendorKey; this.url = url; this.parameters = parameters;
    }

    /**
     * Parameters go unchecked here, whereas the OM SDK also throws when they are null or empty.
     */
    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL url, String parameters) {
        Validator.checkNotEmpty(vendorKey, "VendorKey is null or empty");
        Validator.checkNotNull(url, "ResourceURL is null");
        return new VerificationScriptResource(vendorKey, url, parameters);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL url) {
        Validator.checkNotNull(url, "ResourceURL is null");
        return new VerificationScriptResource(null, url, null);
    }

    public String getVendorKey() { return vendorKey; }
    public URL getResourceUrl() { return url; }
    public String getVerificationParameters() { return parameters; }
}
