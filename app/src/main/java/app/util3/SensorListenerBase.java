/*
 * Abstract base for sensor listeners: registerSensor drops any earlier registration, fetches a
 * SensorManager from the context and hands over to the subclass's onSensorStart, then returns the
 * registered flag as that method left it.
 */
package app.util3;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.decode.StringDecoder;

public abstract class SensorListenerBase implements SensorEventListener {

    public static int sensorCount;
    public SensorCallback callback;
    public SensorManager sensorManager;
    public Context context;
    public boolean registered = false;

    public SensorListenerBase(Context context, SensorCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public boolean registerSensor() {
        if (sensorManager != null) {
            // Unregistering from the old manager first keeps repeated calls from leaving this
            // listener registered twice.
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }

        sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));
        onSensorStart();
        return registered;
    }

    public abstract void onSensorStart();
    public abstract void onSensorStop();

    public interface SensorCallback {
        void onSensorChanged(int sensorUid);
    }
}
