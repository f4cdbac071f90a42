/* Stand-in for the express-ad module's render model: the template id and a render-time monitor. */
package com.bytedance.sdk.component.adexpress.render;

public class DynamicModel {
    /** Times one render: start, reset, and whether the WebView came from the pool. */
    public static class Monitor {
        private long startTime;
        private boolean fromCache;

        public void start() { startTime = System.currentTimeMillis(); }

        public void reset() { startTime = 0; }

        public void setCacheState(boolean cached) { fromCache = cached; }

        public long getStartTime() { return startTime; }

        public boolean isFromCache() { return fromCache; }
    }

    private final String templateId;
    private final Monitor monitor = new Monitor();
    private String value;
    private int offset;
    private boolean active;

    public DynamicModel(String templateId) { this.templateId = templateId; }

    public String getTemplateId() { return templateId; }

    public Monitor getMonitor() { return monitor; }

    public String getValue() { return value; }

    public int getOffset() { return offset; }

    public boolean isActive() { return active; }
}
