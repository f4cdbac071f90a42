/*
 * Tests SensorJsBridge against a dynamic-proxy BridgeHost. The proxy returns the application
 * context, a shared AdActions and an empty extras map, records each dispatchEvent argument array,
 * and answers 0 or null for every other method. One test calls a handler, checks the request
 * logged on AdActions, and checks the -1 reply for an unknown name. Another registers the bridge's
 * accelerometer listener on a Robolectric sensor and checks the one dispatched reading, and the
 * third expects vibrate2 to throw NullPointerException.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 4: a playable's calls reach its host's actions, sensors and vibration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorJsBridgeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AdActions actions = new AdActions();
    private final List<Object[]> events = new ArrayList<>();
    private BridgeHost host; // the bridge holds its host weakly

    /**
     * The proxy is stored in the field as well as returned, so the test keeps it reachable for its
     * whole run.
     */
    private BridgeHost host() {
        return host = (BridgeHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{BridgeHost.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getContext": return ctx;
                case "getAdActions": return actions;
                case "getExtras": return Collections.emptyMap();
                case "dispatchEvent": events.add(a); return null;
                // int methods answer 0 because a proxy cannot return null for a primitive return
                // type; every other unhandled method gets null.
                default: return m.getReturnType() == int.class ? 0 : null;
            }
        });
    }

    @Test
    public void callsReachTheHostsActionsAndUnknownNamesAnswerMinusOne() throws Exception {
        SensorJsBridge bridge = new SensorJsBridge(host());
        // every handler is registered under a hidden (empty) name, so the last one (pause download) answers
        JSONObject r = bridge.callHandler("", new JSONObject().put("id", 3));
        // The handler answers 1, and AdActions logged the call name together with the JSON
        // argument.
        assertEquals(1, r.getInt(""));
        assertEquals("pauseDownload {\"id\":3}", actions.requested.get(0));
        // An unregistered name yields -1 instead of throwing.
        assertEquals(-1, bridge.callHandler("nope", new JSONObject()).getInt(""));
    }

    @Test
    public void accelerometerReadingsAreDispatchedToTheHost() throws Exception {
        SensorJsBridge bridge = new SensorJsBridge(host());
        SensorHelper.setSensorProvider(actions);
        SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        // An accelerometer is added to the shadow sensor manager so that registration has a sensor
        // to attach to.
        Sensor accel = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accel);
        SensorHelper.registerAccelerometer(ctx, SensorJsBridge.accelListenerOf(bridge), SensorManager.SENSOR_DELAY_GAME);
        // The shadow holding the bridge's listener shows that registration went through.
        assertTrue(shadow.hasListener(SensorJsBridge.accelListenerOf(bridge)));
        SensorEvent e = org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[]{1f, 2f, 9.5f}).build();
        shadow.sendSensorEventToListeners(e);
        assertEquals(1, events.size());
        // The second dispatched argument is a JSONObject carrying the reading 9.5, compared within
        // 1e-6.
        assertEquals(9.5, ((JSONObject) events.get(0)[1]).getDouble(""), 1e-6);
    }

    @Test(expected = NullPointerException.class)
    public void vibrationStopsAtTheHiddenServiceName() {
        SensorHelper.vibrate2(ctx, 20);
    }
}
