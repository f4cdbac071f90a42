// Stand-in for the OM SDK session-state publisher (Pangle namespace): keeps the last state it was told.
package com.iab.omid.library.bytedance2.publisher;

import org.json.JSONObject;

import java.util.Date;

public class AdSessionStatePublisher {
    public Boolean active;
    public Float volume;
    public Date lastActivity;
    public String lastState;
    public JSONObject lastStateJson;
    public Object publisher, settings;

    public void a(boolean isActive) { active = isActive; }
    public void a(float v) { volume = v; }
    public void a(Date date) { lastActivity = date; }
    public void a(String state, long timestamp) { lastState = state; }
    public void a(String state, JSONObject json) { lastState = state; lastStateJson = json; }
    public Object c() { return publisher; }
    public Object d() { return settings; }
}
