/* Stand-in for the event log's HTTP answer as the SDK adapts it (LogConfig): success, code and body; it is a tracking answer too. */
package com.bytedance.sdk.component.eventlog.core.net;

public interface Response2 extends com.bytedance.sdk.component.task.Response2 {
    boolean isSuccessful();

    String getBody();

    @Override
    default boolean isSuccess() { return isSuccessful(); }

    @Override
    default String getMessage() { return getBody(); }
}
