/* Stand-in for the express-ad module's template description handed to the cache (id, url, hash, version, extra, content). */
package com.bytedance.sdk.component.adexpress.model.info;

public class TemplateInfo {
    public String id;
    public String url;
    public String hash;
    public String version;
    public String extra;
    public String content;
}
