/*
 * Static helpers that register and unregister sensor listeners and trigger vibration. Registration
 * goes through the shared sensorProvider, which must first be set with setSensorProvider and must
 * report isAvailable; otherwise the register calls do nothing. Every requested rate passes through
 * sanitizeSensorDelay before it reaches the provider. Unregistering goes directly to a lazily
 * cached system SensorManager instead. Each method returns quietly on a null Context or listener,
 * and the register and unregister methods log any Throwable rather than throw it.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import overlay.StringDecoder;

/**
 * 传感器注册与震动工具
 */

public class SensorHelper {
    /**
     * These are static, so one set of buffers is shared by every caller. The 9-element array fits
     * the 3x3 form used by SensorManager.getRotationMatrix.
     */
    public static final float[] accelerometerValues = new float[3], magneticValues = new float[3];
    public static final float[] rotationMatrix = new float[9];
    public static final float[] orientationValues = new float[3];
    public static AdActions sensorProvider;

    public static void setSensorProvider(AdActions provider) {
        sensorProvider = provider;
    }

    /**
     * Gyroscope events go to ll at the sanitized rate.
     */
    public static void registerGyroscope(Context ctx, SensorEventListener ll, int frequency) {
        if ((ll == null) || (ctx == null)) {
            return;
        }

        try {
            if (sensorProvider != null && sensorProvider.isAvailable()) {
                sensorProvider.registerSensor(ctx, ll, Sensor.TYPE_GYROSCOPE,
                        sanitizeSensorDelay(frequency));
            }
        } catch (Throwable eb) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), eb);
        }

    }

    public static void registerLinearAcceleration(Context ctx, SensorEventListener ll, int frequency) {
        if ((ll == null) || (ctx == null)) {
            return;
        }

        try {
            if (sensorProvider != null && sensorProvider.isAvailable()) {
                sensorProvider.registerSensor(ctx, ll, Sensor.TYPE_LINEAR_ACCELERATION,
                        sanitizeSensorDelay(frequency));
            }
        } catch (Throwable eb) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), eb);
        }

    }

    /**
     * The same listener is registered for both sensors, so its onSensorChanged must tell events
     * apart by sensor type. Both registrations use the same sanitized delay.
     */
    public static void registerAccelerometerAndMagnetic(Context ctx, SensorEventListener ll, int frequency) {
        if ((ll == null) || (ctx == null)) {
            return;
        }

        try {
            if (sensorProvider != null && sensorProvider.isAvailable()) {
                sensorProvider.registerSensor(ctx, ll, Sensor.TYPE_ACCELEROMETER,
                        sanitizeSensorDelay(frequency));
                sensorProvider.registerSensor(ctx, ll, Sensor.TYPE_MAGNETIC_FIELD,
                        sanitizeSensorDelay(frequency));
            }
        } catch (Throwable eb) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), eb);
        }

    }

    private static SensorManager sensorManager;

    /**
     * Double-checked locking creates the manager once. Later calls ignore their ctx and return the
     * cached instance.
     */
    private static SensorManager getSensorManager(Context ctx) {
        if (sensorManager == null) {
            synchronized (SensorHelper.class) {
                if (sensorManager == null) {
                    sensorManager = (SensorManager) ctx.getSystemService(StringDecoder.decode(""));
                }
            }
        }
        return sensorManager;
    }

    public static void registerAccelerometer(Context ctx, SensorEventListener ll, int frequency) {
        if ((ll == null) || (ctx == null)) {
            return;
        }

        try {
            if (sensorProvider != null && sensorProvider.isAvailable()) {
                sensorProvider.registerSensor(ctx, ll, Sensor.TYPE_ACCELEROMETER,
                        sanitizeSensorDelay(frequency));
            }
        } catch (Throwable eb) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), eb);
        }

    }

    /**
     * Only the four SENSOR_DELAY_* constants (0 to 3) pass through unchanged. Any other value, for
     * example a raw period of 20000 microseconds, becomes SENSOR_DELAY_UI (2).
     */
    private static int sanitizeSensorDelay(int rate) {
        if ((rate == SensorManager.SENSOR_DELAY_FASTEST) || (rate == SensorManager.SENSOR_DELAY_GAME) || (rate == SensorManager.SENSOR_DELAY_NORMAL) || (rate == SensorManager.SENSOR_DELAY_UI)) {
            return rate;
        }
        return SensorManager.SENSOR_DELAY_UI;
    }

    /**
     * SensorManager.unregisterListener(listener) removes ll from every sensor it is registered for
     * on that manager.
     */
    public static void unregisterListener2(Context ctx, SensorEventListener ll) {
        if ((ll == null) || (ctx == null)) {
            return;
        }

        try {
            getSensorManager(ctx).unregisterListener(ll);
        } catch (Throwable eb) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), eb);
        }
    }

    /**
     * Vibrates once for ms milliseconds.
     */
    public static void vibrate2(Context ctx, long ms) {
        if (ctx == null) {
            return;
        }
        Vibrator mVibrator = (Vibrator) ctx.getSystemService(StringDecoder.decode(""));
        mVibrator.vibrate(ms);
    }
}
