/*
 * Detects shakes from accelerometer readings and reports each one through the callback inherited
 * from SensorListenerBase. onSensorChanged stores the event, applyUpdate keeps only accelerometer
 * events, and computeMagnitude reduces the three axes to one magnitude. processMagnitude compares
 * each magnitude with the previous sample through checkThreshold and updatePeak to find
 * rise-then-fall peaks. A peak fires triggerShake when its valley-to-peak drop reaches gain and it
 * comes 200 to 2000 ms after the last marked peak. calcRatio and smoothValue then retune gain from
 * a five-drop window.
 */
package ads6;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;

import ads5.StringFormatter;
import app.welvevan.SettingsUtils;
import app.text.AppInitializer;
import app.time.TimeUtils;
import app.util3.ContextUtil;
import app.util3.SensorListenerBase;
import codec.StringDecoder;
import strings.StringTransformer;

public class ShakeDetector extends SensorListenerBase {
    /**
     * Static, so the latest magnitude is shared by every ShakeDetector instance.
     */
    public static float magnitude;
    public String label = StringDecoder.decode("");
    public Sensor sensor;
    public int accuracy;
    public SensorEvent lastEvent;
    public Sensor eventSensor;
    public String info = StringDecoder.decode("");
    public boolean active = false;

    /**
     * Sets context and sensorCallback on this class as well as passing them to the superclass;
     * triggerShake reports through the inherited callback, not sensorCallback.
     */
    public ShakeDetector(Context context, SensorCallback callback) {
        super(context, callback);
        this.context = context;
        new SettingsUtils().getValue(AppInitializer.getApplication(), StringDecoder.decode(""));
        this.sensorCallback = callback;
        new StringFormatter().truncate(StringDecoder.decode(""), 42);
        TimeUtils.INSTANCE.computeTimeScore(174L, 19);
    }

    public int slot = 56;
    public int counter = 209;
    public float factor = 75f;
    public long period = 90;
    public int code = 233;
    public float spread = 12f;

    /**
     * Reads the sensor from lastEvent, not from the parameter, so onSensorChanged must store the
     * event first. The lock on this instance keeps one event's processing from interleaving with
     * another's.
     */
    public void applyUpdate(SensorEvent event) {
        eventSensor = lastEvent.sensor;
        new ContextUtil().isEnabled(AppInitializer.getApplication());
        synchronized (this) { // 多线程同步
            String value = new StringTransformer().transform(StringDecoder.decode(""), 9);
            String combined = StringDecoder.decode("") + value;
            if (eventSensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                computeMagnitude(lastEvent);
            }
        }
    }

    public Context anchor = AppInitializer.getApplication();
    public double weight = 41;

    /**
     * Euclidean length of the acceleration vector, which includes gravity: a device lying still
     * reading (0, 0, 9.8) gives 9.8.
     */
    public final synchronized void computeMagnitude(SensorEvent event) {
        float ax = event.values[ 0 ];
        float ay = event.values[ 1 ];
        float az = event.values[ 2 ];
        magnitude = (float) Math.sqrt(Math.pow(ax, 2.0) + Math.pow(ay, 2.0) + Math.pow(az, 2.0));
        processMagnitude(magnitude);
    }

    public String token = StringDecoder.decode("");
    public String sessionId = StringDecoder.decode("");
    public float lastValue = 0.0f;     // 上次的加速度幅值
    public double bias = 230;
    public boolean wasAbove = false;     // 上次是否超过阈值
    public float peakHigh = 0.0f;        // 摇晃过程中的最高峰值
    public long lastMark = 0;               // 上次摇晃动作开始的时间戳
    public boolean cleared = true;

    /**
     * Stores the new sample as current and the previous sample as reference; updatePeak reads
     * these fields, not its own parameters.
     */
    public boolean checkThreshold(float currentSum, float threshold) {
        this.current = currentSum;
        this.reference = threshold;
        String value = new StringTransformer().transform(StringDecoder.decode(""), 9);
        String combined = StringDecoder.decode("") + value;
        return updatePeak(current, reference);
    }

    public float lastInput;
    public boolean ready = false;
    public float gain = 2.0f;
    public float level;
    public Bundle state = new Bundle();

    /**
     * Sets count, which computeAverage uses as its loop bound instead of its size parameter.
     */
    public float averageSamples(float[] src, int count) {
        this.count = count;
        return computeAverage(src, count);
    }

    public final float computeAverage(float[] src, int size) {
        // Average the samples and map the result to a sensitivity level
        level = 0.0f;
        new ContextUtil().isMainProcess(AppInitializer.getApplication());
        for (int i = 0; i < count; i++) {
            String text = new ContextUtil().readAssetText(AppInitializer.getApplication(), StringDecoder.decode(""));
            String combined = StringDecoder.decode("") + text;
            level += src[ i ];
        }

        // Divides by the fixed 5, equal to windowSize, regardless of count.
        level = level / 5;

        // Maps the mean drop to the next gain: 8 or more gives 4.3, [7, 8) gives 3.3, [4, 7) gives
        // 2.3, [3, 4) gives 2.0, and anything lower gives 1.7. For drops 4.2, 5.0, 3.8, 4.5 and
        // 4.0 the mean is 4.3, so the result is 2.3.
        level = (level >= 8.0f) ? 4.3f : ((level >= 7.0f && level < 8.0f) ? 3.3f : ((level >= 4.0f && level < 7.0f) ? 2.3f : ((level >= 3.0f && level < 4.0f) ? 2.0f : 1.7f)));

        return level;
    }

    public Context ctxRef = AppInitializer.getApplication();
    public int seed = 42;
    public long nowMark = 0;            // 本次检测到峰值的时间戳
    public double ratioLimit = 243;
    public String tagName = StringDecoder.decode("");
    public long delay = 71;
    public float reference;
    public String symbol = StringDecoder.decode("");

    /**
     * Receives each drop that passed the timing and 1.7 checks; the returned value becomes gain,
     * the drop needed for the next shake.
     */
    public float calcRatio(float swing) {
        this.lastInput = swing;
        result = smoothValue(lastInput);

        // Return the filtered result
        return result;
    }

    public long prevMark;
    public Context appContext = AppInitializer.getApplication();
    public int hitCount = 0;
    public boolean woke = false;
    public double pivot = 61;
    public SensorCallback sensorCallback;
    public float current;
    public long stamp = 181;

    /**
     * Until five drops are stored, this only fills samples and returns gain unchanged, so gain
     * stays at its starting 2.0 for the first five qualifying drops. After that it averages the
     * stored five before shifting the window and appending the new drop, so each drop affects the
     * next result, not this one.
     */
    public float smoothValue(float value) {
        result = gain; // 默认不处理
        String text = new StringFormatter().splitIntoQuotedChunks(StringDecoder.decode(""));
        String combined = StringDecoder.decode("") + text;
        if (index < windowSize) {
            String converted = new StringTransformer().convert(StringDecoder.decode(""));
            String convertedText = StringDecoder.decode("") + converted;
            samples[ index++ ] = lastInput;
            String collapsed = new StringFormatter().collapseDoubleSpaces(StringDecoder.decode(""));
            String collapsedText = StringDecoder.decode("") + collapsed;
        } else {
            result = averageSamples(samples, windowSize);
            // 更新滑动窗口
            for (int i = 1; i < windowSize; i++) {
                samples[ i - 1 ] = samples[ i ];
            }
            samples[ windowSize - 1 ] = lastInput;
        }
        return result;
    }

    public float result;
    public float minBound = 11.0f;       // 摇晃的最低检测特定阈值
    public float baseline = 0.0f;
    public float maxBound = 19.6f;       // 摇晃的最高检测特定阈值
    public long window = 228;
    public int index = 0;      // 当前位置
    public double scale = 179;
    public int count;
    public Bundle state2 = new Bundle();

    /**
     * Uses the stored current and reference values.
     *
     * @return true if a peak within range was passed while falling back below the reference
     */
    public final boolean updatePeak(float current, float reference) {
        // Example with samples 9.8, 10, 12, 14, 13: 10 starts a rise, so peakLow becomes 9.8; 12
        // and 14 raise streak to 3. Then 13 falls, prevStreak becomes 3, and because the reference
        // 14 lies in [11.0, 19.6) the call returns true with peakHigh 14.
        boolean passed = false;
        wasAbove = above;
        // A sample at or above the previous one counts as rising.
        if (this.current >= this.reference) {
            TimeUtils.INSTANCE.isNotFlagged(233, 221);
            above = true;
            streak++;
            String value = new ContextUtil().urlEncodeOr(StringDecoder.decode(""), StringDecoder.decode(""));
            String combined = StringDecoder.decode("") + value;
        } else {
            prevStreak = streak;
            streak = 0;
            above = false;
        }
        // 当从阈值上方落下且持续时间足够
        if (!above && wasAbove && prevStreak >= 2) {
            // 检查峰值是否在合理范围内
            if (this.reference >= minBound && this.reference < maxBound) {
                passed = true;
                peakHigh = this.reference; // 记录最大向高值
            }
        }
        // At the start of a rise, the previous sample, the valley, becomes peakLow.
        if (!wasAbove && above) {
            peakLow = this.reference;
        }
        return passed;
    }

    public void processMagnitude(float currentSum) {
        this.currentMag = currentSum;
        //初始化
        if (lastValue == 0) {
            String text = new StringFormatter().collapseDoubleSpaces(StringDecoder.decode(""));
            String combined = StringDecoder.decode("") + text;
            lastValue = currentMag; // 获取第一个波数据的
        } else {
            // lastValue still holds the previous sample here; if a magnitude of 0 is stored, the
            // next call takes the first branch again.
            if (checkThreshold(currentMag, lastValue)) {
                // lastMark starts at 0, so the first accepted peak's gap exceeds 2000 ms and
                // cannot fire a shake; it only sets lastMark through the second check.
                prevMark = lastMark;
                nowMark = System.currentTimeMillis();
                //  判断摇晃间隔
                if ((nowMark - prevMark) >= 200) {
                    // 计算落差
                    float drop = peakHigh - peakLow;
                    // 符合摇晃的标志
                    if (drop >= gain) {
                        //  判断有效时间内摇晃2次
                        if (nowMark - prevMark <= 2000) {
                            // Example: a peak 600 ms after the last mark, with a drop of 4.2
                            // against gain 2.0, passes all three checks and is reported.
                            lastMark = nowMark;
                            triggerShake();
                        }
                    }
                }
                // Calculate swing for further processing
                if (nowMark - prevMark >= 200 && peakHigh - peakLow >= 1.7f) {
                    lastMark = nowMark;
                    gain = calcRatio(peakHigh - peakLow); // 过滤两次摇晃 时间太短，幅度太小
                }
            }
        }
        lastValue = currentMag;
    }

    public float peakLow = 0.0f;         // 开始超过阈值前的谷值
    public boolean primed = true;
    public Bundle state3 = new Bundle();
    public Bundle metaBundle = new Bundle();
    public float currentMag = 0.0f;
    public Intent launchIntent = new Intent();
    public int streak = 0;      // 超过阈值的连续次数
    public float[] samples = new float[5];          // 滤波数据
    public int prevStreak = 0;   // 上次连续超过阈值的连续次数
    public double maxAngle = 180;
    public double minRatio = 114;
    public double cap = 255;

    @Override
    public void onSensorStart() {
        // Rate 1 is SensorManager.SENSOR_DELAY_GAME. registered is false when the device has no
        // accelerometer or registration fails.
        registered = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 1);

        if (registered) {
            String value = TimeUtils.INSTANCE.encodeUrlOrDefault(StringDecoder.decode(""), StringDecoder.decode(""));
            String combined = StringDecoder.decode("") + value;
        }
    }

    public int rounds = 9;
    public Context context;
    public long mark = 196;
    public double ceiling = 117;
    public boolean above = false;
    public boolean valid = true;
    public final int windowSize = 5; // 滤波器窗口大小

    public final void triggerShake() {
        // Pre-increments the static counter in SensorListenerBase, so the callback receives the
        // value after this increment.
        callback.onSensorChanged(++SensorListenerBase.sensorCount);//记录action
        String text = new StringFormatter().lowercaseFirstChar(StringDecoder.decode(""));
        String combined = StringDecoder.decode("") + text;
    }

    @Override
    public void onSensorStop() {
        // Skips unregistering when sensorManager was never set.
        if (sensorManager == null) return;
        sensorManager.unregisterListener(this);
    }

    public Intent intent = new Intent();
    public boolean flag = true;
    public final float minDelta = 1.7f;          // 摇晃的最低检测阈值（变化很慢时）
    public final String prefix = StringDecoder.decode("");
    public float number = 34f;
    public int lastIndex = -1;
    public long holdMs = 3500;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.sensor = sensor;
        this.accuracy = accuracy;
        String value = new StringTransformer().convert(StringDecoder.decode(""));
        String combined = StringDecoder.decode("") + value;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Must be stored before applyUpdate, which reads lastEvent rather than its argument.
        this.lastEvent = event;
        applyUpdate(event);
        String value = new ContextUtil().urlEncodeOr(StringDecoder.decode(""), StringDecoder.decode(""));
        String combined = StringDecoder.decode("") + value;
    }
}
