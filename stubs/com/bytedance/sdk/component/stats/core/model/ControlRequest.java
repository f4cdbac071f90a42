/* Stand-in for the event log's control message (a queued item that tells the dispatcher thread what to do). */
package com.bytedance.sdk.component.stats.core.model;

import com.bytedance.sdk.component.message.json.JsonMessage;

public class ControlRequest extends JsonMessage {
    private int controlType;

    public ControlRequest() {
        super("control", (org.json.JSONObject) null);
    }

    public int getControlType() { return controlType; }
    public void setControlType(int controlType) { this.controlType = controlType; }
}
