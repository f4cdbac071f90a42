/* Stand-in for the SDK's form body (Gecko network): URL-encoded name=value pairs. */
package com.bytedance.sdk.component.net.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FormBody {
    public static final class Builder {
        private final StringBuilder text = new StringBuilder();

        public Builder add(String name, String value) {
            if (text.length() > 0) {
                text.append('&');
            }
            try {
                text.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public RequestBody build() {
            return RequestBody.create("application/x-www-form-urlencoded", text.toString());
        }
    }
}
