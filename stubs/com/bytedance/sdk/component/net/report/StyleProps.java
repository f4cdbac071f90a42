/* Stand-in for the event log's view of the current component task (RuntimeConfig.getCurrentTask(), the Decryptor stand-in, is it). */
package com.bytedance.sdk.component.net.report;

import android.content.Context;

import com.bytedance.sdk.component.net.ErrorHandler;

import java.util.concurrent.Executor;

public interface StyleProps {
    ErrorHandler getErrorHandler();
    Object getReportValue();
    boolean isDetailed();
    Executor getExecutor();
    Executor getPriorityExecutor();
    int getMode();
    boolean isBatchEnabled();
    boolean isLogEnabled();
    boolean isReportEnabled();
    boolean isEnabled(Context context);
}
