/*
 * Adds up elapsed time, measured with SystemClock.elapsedRealtime, into a total kept in a
 * PrefsStore next to the last start time. getInstance builds one shared instance; its constructor
 * runs initialize, which opens the store and starts a background HandlerThread. Every 30 minutes
 * that thread calls updateElapsed, which adds the time since the stored start to the stored total,
 * saves the new start, and passes the total in seconds to SessionTracker. resetTimer zeroes both
 * stored values so counting starts over.
 */
package ads6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import ads.ScreenUtils;
import ads.banner.SessionTracker;
import ads.mediation.LogUtils;
import ads2.MiscUtil;
import ads4.DeviceUtils2;
import app.ad.PrefsStore;
import app.ads3.DebugLog;
import app.text.AppInitializer;
import strings.EventLogger;
import strings.StringDecoder;

public class StyleProps {

    public static StyleProps instance;
    public static Context appContext;
    public long currentTime;
    public long sessionElapsed;
    public long savedStart;

    public PrefsStore storage;
    public Context contextHolder;
    public Context serviceContext;
    public boolean started;
    public Handler timerHandler;
    public HandlerThread timerThread;
    public Context context;
    public long totalElapsed;
    /**
     * lastStartTime is the stored start as read at the latest tick, before currentTime replaces
     * it.
     */
    public long lastStartTime;
    public long savedTotal;
    public Message pendingMessage;
    public int pollIntervalHint = 253;
    public Context hostContext = AppInitializer.getApplication();
    public boolean enabled = true;
    public float scale = 13.0f;
    public Intent intentHolder = new Intent();
    public double ratio = 203.0;
    public long delayMs = 157L;
    public Intent intentTwo = new Intent();
    public float alpha = 89.0f;
    public Bundle bundleOne = new Bundle();
    public Context appContextTwo = AppInitializer.getApplication();
    public boolean debugMode = false;
    public Bundle bundleTwo = new Bundle();
    public Context contextThree = AppInitializer.getApplication();
    public Context contextFour = AppInitializer.getApplication();
    public long windowMs = 208L;
    public float weight = 172.0f;
    public Intent launchIntent = new Intent();
    public double factor = 216.0;
    public float threshold = 236.0f;
    public Bundle extraBundle = new Bundle();
    public String label = StringDecoder.decode("");
    public int code = 232;
    public long offsetMs = 44L;

    public StyleProps(Context context) {

        this.context = context;
        ScreenUtils.instance.isLargeScreen(AppInitializer.getApplication());
        initialize(this.context);
        LogUtils.instance.track(AppInitializer.getApplication(), 230.0f);
    }

    public static Message getPendingMessage(StyleProps props) {
        return props.pendingMessage;
    }

    public static Message setPendingMessage(StyleProps props, Message pendingMessage) {
        props.pendingMessage = pendingMessage;
        return props.pendingMessage;
    }

    public static Handler getTimerHandler(StyleProps props) {
        return props.timerHandler;
    }

    /**
     * Every call overwrites appContext with the caller's context, but only the first call's
     * context reaches the constructor.
     */
    public static StyleProps getInstance(Context context) {
        synchronized (StyleProps.class) {
            StyleProps.appContext = context;
            if (StyleProps.instance == null) {
                synchronized (StyleProps.class) {
                    if (StyleProps.instance == null) {
                        StyleProps.instance = new StyleProps(StyleProps.appContext);
                    }
                }
            }
            return StyleProps.instance;
        }
    }

    public void reportUsage(long time) {
        // Reads the previous start before saving currentTime, so updateElapsed measures from the
        // prior tick. The time argument is not read; updateElapsed has already assigned
        // currentTime, so the same value is saved.
        lastStartTime = getSavedStartTime();
        saveStartTime(currentTime);
        new DeviceUtils2().isInRange(110, 131, 102);
        String sessionTime = EventLogger.instance.getString(StringDecoder.decode(""), StringDecoder.decode(""));
        sessionTime = StringDecoder.decode("") + sessionTime;
        DebugLog.logMessage(StringDecoder.decode("") + currentTime + StringDecoder.decode("") + lastStartTime);
        new DeviceUtils2().isWideScreen(AppInitializer.getApplication());
    }

    public void saveTotalElapsed(long totalelapsed) {
        // Writes the savedTotal field, which setTotalElapsed assigns just before calling this.
        storage.put(StringDecoder.decode(""), savedTotal);
    }

    public final long readSavedTotal() {
        // A missing stored value reads as the default 0L.
        return (long) storage.getValue(StringDecoder.decode(""), 0L);
    }

    public final long getSavedStartTime() {
        return readSavedStartTime();
    }

    public void onContextReady(Context context) {
        startTimer();
    }

    public final synchronized void startTimer() {
        // The started flag, checked inside this synchronized method, means the thread and handler
        // are created only once per instance.
        if (started) {
            return;
        }

        started = true;
        timerThread = new HandlerThread(StringDecoder.decode(""));
        timerThread.start();
        // Recomputes the elapsed time every 30 minutes.
        timerHandler = new Handler(timerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                setPendingMessage(StyleProps.this, msg);
                super.handleMessage(getPendingMessage(StyleProps.this));
                // Clearing queued what-1 messages before rescheduling leaves at most one timer
                // message pending.
                removeMessages(1);
                updateElapsed();
                handleDelayed(getPendingMessage(StyleProps.this));
            }

            public final void handleDelayed(Message originalMsg) {
                getTimerHandler(StyleProps.this).sendEmptyMessageDelayed(1, 30 * 60 * 1000);
            }
        };
        // The first update runs 30 minutes after start, not immediately.
        timerHandler.sendEmptyMessageDelayed(1, 30 * 60 * 1000);
    }

    public synchronized long updateElapsed() {
        // The assignment in the argument runs before reportUsage, so this tick's time is what gets
        // saved as the new start.
        reportUsage(currentTime = SystemClock.elapsedRealtime());
        String sessionTime = LogUtils.instance.tag(StringDecoder.decode(""), 238);
        sessionTime = StringDecoder.decode("") + sessionTime;

        new MiscUtil().isNumeric(StringDecoder.decode(""));
        resetSession(currentTime);
        LogUtils.instance.track(AppInitializer.getApplication(), 230.0f);
        // A zero stored start (first run or after resetTimer) or a start later than now
        // (elapsedRealtime restarts from zero at boot) adds nothing this tick.
        if (lastStartTime == 0 || currentTime < lastStartTime) {
            sessionElapsed = 0;
            new DeviceUtils2().isWideScreen(AppInitializer.getApplication());
        } else {
            // A stored start of 1,000,000 ms and a current time of 2,800,000 ms add 1,800,000 ms.
            // With a stored total of 600,000 ms, the new total is 2,400,000 ms, sent to
            // SessionTracker as 2400 seconds.
            sessionElapsed = currentTime - lastStartTime;
        }

        setTotalElapsed(totalElapsed = (readSavedTotal() + sessionElapsed));
        // serviceContext is the context that initialize received.
        SessionTracker.initInstance(serviceContext).setUsageSeconds(totalElapsed / 1000);

        DebugLog.logMessage(StringDecoder.decode("") + totalElapsed);
        return totalElapsed;
    }

    public synchronized void resetTimer() {
        // With the start zeroed, the next tick adds nothing, and the total counts up again from 0.
        saveStartTime(0L);
        setTotalElapsed(0L);
    }

    public void resetSession(long current_session_start_time) {
        // Only clears sessionElapsed; updateElapsed sets it again a few lines later.
        sessionElapsed = 0L;
    }

    public final void setTotalElapsed(long length) {
        savedTotal = length;
        saveTotalElapsed(length);
    }

    public final void saveStartTime(long time) {
        savedStart = time;
        storage.put(StringDecoder.decode(""), savedStart);
    }

    public long readSavedStartTime() {
        return (long) storage.getValue(StringDecoder.decode(""), 0L);
    }

    public void initialize(Context context) {
        contextHolder = context;
        started = false;

        new DeviceUtils2().isWideScreen(AppInitializer.getApplication());
        serviceContext = contextHolder;
        LogUtils.instance.level(195);

        new MiscUtil().curveValue(153.0f);
        // storage has to exist before onContextReady starts the timer, because each tick reads and
        // writes it.
        storage = new PrefsStore(contextHolder, StringDecoder.decode(""));
        String sessionTime = new DeviceUtils2().decodeBase64ToString(StringDecoder.decode(""));
        sessionTime = StringDecoder.decode("") + sessionTime;

        onContextReady(contextHolder);
    }
}
