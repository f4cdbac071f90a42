/* Stand-in for the crash-report SDK's parsed report file (com.ralnevan.insight.entity.ReportInfo). */
package com.ralnevan.insight.entity;

import com.ralnevan.insight.AppContext;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class ReportInfo {
    private JSONObject payload;
    private JSONObject header;
    private List<String> logs;
    private boolean nativeCrash;
    private String pid;
    private String processName;
    private String threadName;
    private String type;
    private String version;
    private String environment;

    public void setHeader(JSONObject header) {
        this.header = header;
        if (payload == null) {
            payload = new JSONObject();
        }
        try {
            payload.put(CrashEntity.HEADER, header);
        } catch (Exception ignored) {
        }
    }

    public void setLogs(List<String> logs) {
        this.logs = logs;
    }

    public void setNative(boolean nativeCrash) {
        this.nativeCrash = nativeCrash;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public String getData() {
        return type;
    }

    public String getExtras() {
        return pid;
    }

    public File getFile() {
        return logs == null || logs.isEmpty() ? new File("") : new File(logs.get(0));
    }

    public boolean getOptions() {
        return nativeCrash;
    }

    public String getTarget() {
        return version;
    }

    public String getUrl() {
        return AppContext.getConfig().uploadUrl;
    }
}
