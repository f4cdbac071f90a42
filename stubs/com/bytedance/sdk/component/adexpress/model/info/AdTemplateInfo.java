/* Stand-in for the express-ad module's cached-template record (category, id, hash, path, version, extra, time). */
package com.bytedance.sdk.component.adexpress.model.info;

public class AdTemplateInfo {
    private String category;
    private String id;
    private String hash;
    private String path;
    private String version;
    private String extra;
    private Long timestamp;

    public AdTemplateInfo setCategory(String v) { category = v; return this; }

    public AdTemplateInfo setId(String v) { id = v; return this; }

    public AdTemplateInfo setHash(String v) { hash = v; return this; }

    public AdTemplateInfo setPath(String v) { path = v; return this; }

    public AdTemplateInfo setVersion(String v) { version = v; return this; }

    public AdTemplateInfo setExtra(String v) { extra = v; return this; }

    public AdTemplateInfo setTimestamp(Long v) { timestamp = v; return this; }

    public AdTemplateInfo setLastAccessTime(Long v) { timestamp = v; return this; }

    public String getCategory() { return category; }

    public String getId() { return id; }

    public String getHash() { return hash; }

    public String getPath() { return path; }

    public String getVersion() { return version; }

    public String getExtra() { return extra; }

    public Long getTimestamp() { return timestamp; }
}
