// Stand-in for the ad SDK's VAST creative media under its short name; the one class is MediaFile. Parses the chosen MediaFile of a Linear creative.
package com.applovin.impl.vast;

import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.sdk.utils.aa;

public class i_2 extends MediaFile {
    /** Reads the first MediaFile under the creative node into the given (or a new) creative. */
    public static i_2 a(aa creativeNode, i_2 existing, SdkContext sdk) {
        i_2 c = existing != null ? existing : new i_2();
        if (c.url == null) {
            XmlNode media = creativeNode.findChild("MediaFile");
            if (media != null && !media.getText().isEmpty()) {
                c.url = media.getText();
                c.uri = Uri.parse(c.url);
                c.type = media.getAttributes().get("type");
            }
        }
        return c;
    }
}
