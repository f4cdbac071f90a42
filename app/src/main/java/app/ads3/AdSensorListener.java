package app.ads3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import app.util3.SensorListenerBase;

/** The step counter's sensor listener: reports each step-counter reading (the total steps) to its callback. */
public class AdSensorListener extends SensorListenerBase {
    public AdSensorListener(Context context, SensorCallback callback) {
        super(context, callback);
    }

    @Override
    public boolean registerSensor() {
        sensorManager = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        onSensorStart();
        return registered;
    }

    @Override
    public void onSensorStart() {
        Sensor step = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        registered = step != null && sensorManager.registerListener(this, step, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorStop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        registered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (callback != null && event.values.length > 0) callback.onSensorChanged((int) event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
