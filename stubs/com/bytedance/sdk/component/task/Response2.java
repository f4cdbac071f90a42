/* Stand-in for the tracking-event request's answer. */
package com.bytedance.sdk.component.task;

public interface Response2 {
    boolean isSuccess();

    int getCode();

    String getMessage();
}
