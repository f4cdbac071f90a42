/* Stand-in for the event log's send engine contract. */
package com.bytedance.sdk.component.event.core.task;

import com.bytedance.sdk.component.dispatch.ResponseResult;
import com.bytedance.sdk.component.message.CacheItem;

import org.json.JSONObject;

import java.util.List;

public interface Strategy {
    ResponseResult send(List<CacheItem> items);
    ResponseResult send(JSONObject data);
}
