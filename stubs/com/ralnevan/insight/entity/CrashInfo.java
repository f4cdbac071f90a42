/* Stand-in for the crash-report SDK's custom-exception ("ensure") event (com.ralnevan.insight.entity.CrashInfo). */
package com.ralnevan.insight.entity;

public class CrashInfo extends CrashEntity {
    public static CrashInfo create(StackTraceElement top, String stack, String message, String threadName,
                                   boolean ensure, String type, String logcat) {
        CrashInfo info = new CrashInfo();
        info.put("event_type", ensure ? "ensure" : "exception");
        info.put("log_type", type);
        info.put("class_ref", top.getClassName());
        info.put("method", top.getMethodName());
        info.put("line_num", top.getLineNumber());
        info.put("stack", stack);
        info.put("message", message);
        info.put("thread_name", threadName);
        info.put("logcat", logcat);
        info.put("crash_time", System.currentTimeMillis());
        return info;
    }
}
