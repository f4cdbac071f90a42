// Stand-in for the ad SDK's shake detector (short name): accelerometer shakes reported as start/end of a shake.
package com.applovin.impl.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.applovin.impl.sdk.SdkContext;

public class k_2 implements SensorEventListener {
    public interface a {
        /** A shake started. */
        void e();

        /** A shake ended. */
        void f();
    }

    private static final float THRESHOLD = 2.2f;   // in g
    private final SensorManager sensors;
    private final a listener;
    private boolean shaking;

    public k_2(SdkContext sdk, a listener) {
        Context c = SdkContext.getAppContext();
        this.sensors = c != null ? (SensorManager) c.getSystemService(Context.SENSOR_SERVICE) : null;
        this.listener = listener;
    }

    public void a() {
        if (sensors == null) return;
        Sensor s = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (s != null) sensors.registerListener(this, s, SensorManager.SENSOR_DELAY_UI);
    }

    public void b() { if (sensors != null) sensors.unregisterListener(this); }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH, y = event.values[1] / SensorManager.GRAVITY_EARTH,
                z = event.values[2] / SensorManager.GRAVITY_EARTH;
        boolean now = Math.sqrt(x * x + y * y + z * z) > THRESHOLD;
        if (now && !shaking) listener.e();
        if (!now && shaking) listener.f();
        shaking = now;
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) { }
}
