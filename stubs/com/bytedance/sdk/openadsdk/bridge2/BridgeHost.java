/* Stand-in for the host a playable ad's device bridge talks to (the playable's controller implements it). */
package com.bytedance.sdk.openadsdk.bridge2;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface BridgeHost {
    Context getContext();

    AdActions getAdActions();

    Map<String, String> getExtras();

    int getVolume();

    int getBatteryLevel();

    JSONObject getSdkStatus();

    JSONObject getDefaultResponse();

    JSONObject getStateInfo();

    JSONObject getPlayInfo();

    JSONObject getViewInfo();

    JSONObject getMediaInfo();

    JSONObject getResultInfo();

    JSONObject getPositionInfo();

    JSONObject queryInfo(JSONObject args);

    JSONObject queryState(JSONObject args);

    String getAppId();

    String getPlatform();

    String getDeviceId();

    String getOsVersion();

    String getModel();

    void updateState(JSONObject args);

    void updateProgress(JSONObject args);

    void updateSettings(JSONObject args);

    void sendLog(JSONObject args);

    void reportShow(JSONObject args);

    void reportClick(JSONObject args);

    void reportClose(JSONObject args);

    void reportError(JSONObject args);

    void changeMute(JSONObject args);

    void changeVolume(JSONObject args);

    void seekTo(JSONObject args);

    void resize(JSONObject args);

    void move(JSONObject args);

    void changeVisibility(JSONObject args);

    void notifyReady();

    void notifyLoaded();

    void play();

    void pause();

    void resume();

    void replay();

    void stop();

    void mute();

    void unmute();

    void close();

    void show();

    void hide();

    void reportEvent(String name, JSONObject extra);

    void dispatchEvent(String event, JSONObject args);

    void notifyResult(int code, String message);

    // The playable controller's side: the bridge made for a playable page, set up like a builder.

    static BridgeHost create(Context context, android.webkit.WebView webView, EventCallback callback, AdActions actions) {
        return new PlayableBridge(context, webView, callback, actions);
    }

    BridgeHost setPageUrl(String url);
    BridgeHost setAppId(String appId);
    BridgeHost setSdkVersion(String version);
    BridgeHost setAdInfo(JSONObject adInfo);
    BridgeHost putExtra(String key, String value);
    BridgeHost setUserId(String userId);
    BridgeHost setDeviceId(String deviceId);
    BridgeHost setTestEnvironment(boolean test);
    BridgeHost setPlayableEnabled(boolean enabled);
    void setExtraData(String data);
    void setViewable(boolean viewable);
    void onResume();
    void onPause();
    void onDestroy();
    void dispatchEvent(String messageJson);
    void notifyResult(String result);
    java.util.Set<String> getMethodNames();
    JSONObject invokeMethod(String name, JSONObject args);
    void sendNetworkState(int state, String url, String message);
    void sendCountdown(boolean counting, String type, int count);
}
