package com.bytedance.sdk.openadsdk.stats;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.settings.SettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogStatsReporterTest {
    @Test
    public void scenesAreSampledAndSentScenesBuildTheirPayloadOnDispatch() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        SettingsManager.getInstance().setSamplingRate("muted", 0);
        while (AppContextHolder.getStatsDispatcher().poll(0) != null) { }

        LogStatsReporter.getInstance().reportJson("muted", new JSONObject().put("k", 1));
        assertNull(AppContextHolder.getStatsDispatcher().poll(300));

        LogStatsReporter.getInstance().reportJson("load", new JSONObject().put("k", 1));
        JSONObject payload = AppContextHolder.getStatsDispatcher().poll(5000);
        assertNotNull(payload);
        // every payload key is a hidden string, so the fields land under one empty key
        assertTrue(payload.has(""));
        assertNull(AppContextHolder.getStatsDispatcher().poll(200));
    }
}
