/* Stand-in for the tracking-event sender contract (EventSender fulfils it). */
package com.bytedance.sdk.component.event;

import java.util.List;
import java.util.Map;

public interface Sender {
    void send(String tag, List<String> urls, boolean randomize, Map<String, String> headers);
    void sendLater(String eventName);
}
