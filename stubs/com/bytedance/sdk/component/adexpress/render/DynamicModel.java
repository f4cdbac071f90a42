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

    /** What one render did: the renderer and view types, start time, success or the last error. */
    public static class Statistics {
        private int rendererType;
        private int viewType;
        private int renderType;
        private long startTime;
        private boolean success;
        private int error;

        public void setRendererType(int type) { rendererType = type; }

        public void setViewType(int type) { viewType = type; }

        public void setRenderType(int type) { renderType = type; }

        public void recordStart() { startTime = System.currentTimeMillis(); }

        public void recordSuccess() { success = true; }

        public void recordError(int error) { this.error = error; }

        public void recordError(int rendererType, int error, boolean handedOn) {
            this.rendererType = rendererType;
            this.error = error;
        }
    }

    private final String templateId;
    private final Statistics statistics = new Statistics();
    private int timeout;
    private final Monitor monitor = new Monitor();
    private String value;
    private int offset;
    private boolean active;

    public DynamicModel(String templateId) { this.templateId = templateId; }

    public String getTemplateId() { return templateId; }

    public Monitor getMonitor() { return monitor; }

    public Statistics getStatistics() { return statistics; }

    public int getTimeout() { return timeout; }

    public String getValue() { return value; }

    public int getOffset() { return offset; }

    public boolean isActive() { return active; }
}
