/*
 * A single process-wide background thread that pushes device and app values to a.meta under
 * numeric codes and answers single-value queries through queryInfo. create builds the instance
 * under double-checked locking, sends base info and a persisted random UUID; setup then sends the
 * identifiers and starts the thread. run waits, starts SessionClient, posts a first ReportTask
 * through the shared Handler, then loops forever collecting from InfoCollector and StateTracker
 * every three minutes. The setters push only changed values and reset SessionClient.
 */
package com.welvarix.ssdk.monitor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welvarix.ssdk.ContextProbe;
import com.welvarix.ssdk.ContextReader;
import com.welvarix.ssdk.HandlerProvider;
import com.welvarix.ssdk.InfoCollector;
import com.welvarix.ssdk.JsonWriter;
import com.welvarix.ssdk.NetConfig;
import com.welvarix.ssdk.SdkUtils;
import com.welvarix.ssdk.SessionClient;
import com.welvarix.ssdk.StartupCheck;
import com.welvarix.ssdk.StateTracker;
import com.welvarix.ssdk.StyleProps;
import com.welvarix.ssdk.ValueSource;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class SecurityMonitor extends Thread {
    private int appId;
    public Context context;
    /**
     * Static and replaced only through setExtraParams; read by queryInfo code 133.
     */
    private static Map extraParams;
    /**
     * volatile so the unlocked first check in create sees a fully built instance.
     */
    private static volatile SecurityMonitor instance;
    /**
     * Limits collectBaseInfo to one full pass per process; it is set only after every value was
     * sent without a throw.
     */
    private static boolean infoCollected;
    public static boolean reportEnabled;
    /**
     * Set at the start of run; setup checks it with isAlive before calling start.
     */
    private boolean running;
    private String token;
    private String uid;
    private String sessionId;
    private int channelId;
    private String appKey;
    public boolean timingEnabled;

    public static boolean passThrough(boolean answer) {
        return answer;
    }

    public static SecurityMonitor getInstance() {
        return instance;
    }

    public static String getAppKey() {
        return instance != null ? instance.appKey : null;
    }

    public static String getToken() {
        return instance != null ? instance.token : null;
    }

    // Returns the value for the given info type code
    public Object queryInfo(int type, Object param) {
        // ret is the empty-string fallback for codes 128, 125 and 202 and for the 122 and 201
        // lookups when they yield null.
        Object ret = "";
        String st = null;
        if (type == 123)
            return StyleProps.read(this.context);
        // On API 24 and above the first entry of LocaleList.getDefault is used, otherwise
        // Locale.getDefault; either way only the language code comes back.
        if (type == 121)
            return Build.VERSION.SDK_INT >= 24
                    ? LocaleList.getDefault().get(0).getLanguage()
                    : Locale.getDefault().getLanguage();

        if (type == 122) {
            try {
                // 0 is TimeZone.SHORT and false excludes daylight saving, so this asks for the
                // short standard-time name.
                st = TimeZone.getDefault().getDisplayName(false, 0);
            } catch (Throwable ignored) {
            }

            if (st == null)
                return ret;
            return st.trim();
        }
        if (type == 126) {
            return ContextReader.read(this.context);
        }
        if (type == 128) {
            return ret;
        }
        if (type == 120) {
            return ValueSource.read();
        }
        if (type == 124) {
            return Lookup.StringDecoder.decode("");
        }
        if (type == 130)
            return null;
        String value;
        // Builds a two-part string: a decoded piece for Wi-Fi enabled, disabled or no WifiManager,
        // then one for whether getSimState equals 5, TelephonyManager's SIM_STATE_READY, or no
        // TelephonyManager.
        if (type == 145) {
            WifiManager WifiManager = null;
            WifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Lookup.StringDecoder.decode(""));
            if (WifiManager != null) {
                value = "" +
                        (WifiManager.isWifiEnabled() ? Lookup.StringDecoder.decode("") :
                                Lookup.StringDecoder.decode(""));

            } else {
                value = "" + Lookup.StringDecoder.decode("");
            }
            TelephonyManager telephonyManager = null;
            telephonyManager = (TelephonyManager) this.context.getSystemService(Lookup.StringDecoder.decode(""));
            if (telephonyManager != null) {
                value = value +
                        (telephonyManager.getSimState() == 5 ? Lookup.StringDecoder.decode("") :
                                Lookup.StringDecoder.decode(""));

            } else {
                value = value + Lookup.StringDecoder.decode("");
            }
            return value;
        }
        if (type == 125)
            return ret;
        if (type == 129) {
            return ContextProbe.read(this.context);
        }
        if (type == 141) {
            int result = -1;
            // The result stays -1 when context is null, the setting is absent or the read throws,
            // so a decimal string such as "-1" always comes back.
            if (this.context != null) {
                try {
                    result = Settings.System.getInt(this.context.getContentResolver(), Lookup.StringDecoder.decode(""), -1);
                } catch (Throwable throwable) {
                }

            }
            return String.valueOf(result);
        }

        if (type == 131)
            return SessionClient.getStatus();
        // param must be a String or null, since the cast runs before postTask; this code then
        // falls through to return null.
        if (type == 132)
            postTask((String) param);
        else {
            if (type == 134)
                return InfoCollector.getInstance(this.context).getResult();
            if (type == 140)
                return StateTracker.getInstance(this.context).getState();
            if (type == 144)
                return StateTracker.getInstance(this.context).getSnapshot();
            // Null map values become empty strings; if extraParams was never set the iteration
            // throws, the catch swallows it and the decoded fallback string is returned.
            if (type == 133) {
                try {
                    JSONObject jsObject = new JSONObject();
                    for (Iterator iterator = extraParams.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (entry.getValue() == null)
                            jsObject.put((String) entry.getKey(), "");
                        else
                            jsObject.put((String) entry.getKey(), entry.getValue());
                    }
                    st = jsObject.toString();
                } catch (Throwable ignored) {
                }
                if (st == null)
                    return Lookup.StringDecoder.decode("");
                return st.trim();
            }
            MessageDigest digest;
            // Flag 64 is PackageManager.GET_SIGNATURES; the first signature is hashed with a
            // digest whose name is decoded at runtime and written as uppercase hex pairs, each
            // followed by a decoded separator.
            if (type == 135) {
                try {
                    byte[] signature = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64).signatures[0].toByteArray();
                    digest = MessageDigest.getInstance(Lookup.StringDecoder.decode(""));
                    if (digest != null) {
                        byte[] hash = digest.digest(signature);
                        StringBuilder sBuilder = new StringBuilder();
                        byte index = 0;
                        int length = hash.length;
                        while (index < length) {
                            byte hashByte = hash[index];
                            // OR-ing 0x100 forces three hex digits so substring(1, 3) keeps a
                            // leading zero: byte 0x0A gives "10a", which becomes "0A".
                            sBuilder.append(Integer.toHexString(hashByte & 0xFF | 0x100).substring(1, 3).toUpperCase()).append(Lookup.StringDecoder.decode(""));
                            index++;
                        }
                        // Removes the final character, the tail of the separator appended after
                        // the last pair.
                        String str = sBuilder.substring(0, sBuilder.length() - 1);
                        return str;
                    }
                } catch (Throwable t) {
                    // Any failure falls through to the final return null.
                    t.printStackTrace();
                }
            } else if (type == 136) {
                try {
                    // Returns the raw bytes of that same first signature instead of a digest.
                    return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64).signatures[0].toByteArray();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                if (type == 201) {
                    Context appContext = this.context;
                    String androidId = null;
                    try {
                        // Reads a Settings.Secure string under a decoded key; null or a failed
                        // read yields the empty fallback.
                        androidId = Settings.Secure.getString(appContext.getContentResolver(), Lookup.StringDecoder.decode(""));
                    } catch (Throwable ignored) {
                    }

                    if (androidId == null)
                        return ret;
                    return androidId.trim();
                }
                if (type == 202) {
                    return ret;
                }
                if (type == 236) {
                    try {
                        // Invokes a static method that takes one String, found by reflection from
                        // decoded class and method names, with param; any failure returns null.
                        Class<?> targetClass = Class.forName(Lookup.StringDecoder.decode(""));
                        return targetClass.getDeclaredMethod(Lookup.StringDecoder.decode(""), new Class[]{String.class}).invoke(null, new Object[]{param});
                    } catch (Throwable e) {
                    }
                    return null;
                }
                if (type == 142) {
                    value = null;
                    try {
                        value = this.context.getPackageResourcePath();
                    } catch (Throwable ignorado) {
                    }
                    // Empty when getPackageResourcePath throws or returns null.
                    return (String) (value == null ? "" : value.trim());
                }
                if (type == 143) {
                    return StyleProps.readSecondary(this.context);
                }
            }
        }
        // Reached by code 132, by 135 or 136 on failure, and by every unlisted code.
        return null;
    }

    public static SecurityMonitor create(Context context, String appKey, int netMode, int appId, int channelId) {
        // The outer check skips the lock once the instance exists; the inner one stops two racing
        // callers from both building it.
        if (instance == null) {
            synchronized (SecurityMonitor.class) {
                if (instance == null) {
                    if (context == null) {
                        try {
                            // With no context given, an Application is fetched by calling a
                            // no-argument static method found by reflection on a decoded class
                            // name.
                            context = ((Application) Class.forName(Lookup.StringDecoder.decode("")).getMethod(Lookup.StringDecoder.decode("")).invoke(null, new Object[]{})).getApplicationContext();
                        } catch (Throwable ignored) {
                        }
                    }
                    // Returning null here leaves instance unset, so a later create call tries
                    // again.
                    if (context == null)
                        return null;
                    // NetConfig.mode is set before StartupCheck, so it keeps netMode even when
                    // create returns null.
                    NetConfig.mode = netMode;
                    if (!StartupCheck.isAllowed(context, Lookup.StringDecoder.decode("")))
                        return null;
                    instance = new SecurityMonitor(context, appKey);
                    instance.appId = appId;
                    instance.channelId = channelId;
                    // appKey and appId are sent by collectBaseInfo, so both must be set before
                    // this call.
                    instance.collectBaseInfo(context);
                    String prefsKey = Lookup.StringDecoder.decode("");
                    String deviceUuid = "";
                    // A stored UUID is read first; when it is empty, a new random one is written
                    // with commit so later launches can read it back.
                    SharedPreferences preferences = context.getSharedPreferences(Lookup.StringDecoder.decode(""), 0);
                    if (preferences != null)
                        deviceUuid = preferences.getString(prefsKey, "");

                    if (TextUtils.isEmpty(deviceUuid)) {
                        deviceUuid = UUID.randomUUID().toString();
                        String connectionListener = Lookup.StringDecoder.decode("");
                        SharedPreferences newPreferences = context.getSharedPreferences(Lookup.StringDecoder.decode(""), 0);
                        if (newPreferences != null) {
                            SharedPreferences.Editor edictor = newPreferences.edit();
                            edictor.putString(connectionListener, deviceUuid);
                            edictor.commit();
                        }
                    }
                    Objects.requireNonNull(instance);
                    if (!TextUtils.isEmpty(deviceUuid)) {
                        a.meta(104, null, deviceUuid);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Stores token and uid and sends all four values, then starts the thread; sessionId is not
     * stored, so a later setSessionId with the same value still counts as a change.
     */
    public void setup(String clientId, String token, String uid, String sessionId) {
        this.token = token;
        this.uid = uid;
        a.meta(113, null, clientId);
        a.meta(112, null, uid);
        a.meta(103, null, token);
        a.meta(111, null, sessionId);
        if ((!isAlive()) || (!this.running)) {
            // A Thread can be started only once; a second start throws
            // IllegalThreadStateException, which this catch absorbs.
            try {
                start();
            } catch (Throwable ignored) {
            }
        }
    }
    /**
     * A null map keeps the previous one; the map is held by reference, so later changes by the
     * caller show up in code 133.
     */
    public void setExtraParams(HashMap targrt) {
        if (targrt != null)
            extraParams = targrt;
    }
    /**
     * Sends fixed values under 101, 102 and 114, then five path or name values under codes 106 to
     * 110, each trimmed and replaced by an empty string when its lookup throws or returns null.
     */
    private void collectBaseInfo(Context context) {
        if ((context != null) && (!infoCollected)) {
            try {
                a.meta(101, null, Lookup.StringDecoder.decode(""));
                a.meta(102, null, this.appKey);
                a.meta(114, null, this.appId);
                // The "" + concatenation turns a null result into the text "null".
                a.meta(105, null, "" + SdkUtils.getContextInfo(context));
                String value = null;
                try {
                    value = context.getPackageName();
                } catch (Throwable ignored) {
                }
                a.meta(106, null, "" + (value == null ? "" : value.trim()));
                value = null;
                try {
                    value = context.getFilesDir().getAbsolutePath();
                } catch (Throwable ignored) {
                }
                a.meta(107, null, "" + (value == null ? "" : value.trim()));
                value = null;
                try {
                    value = context.getApplicationInfo().sourceDir;
                } catch (Throwable ignored) {
                }
                a.meta(108, null, "" + (value == null ? "" : value.trim()));
                value = null;
                try {
                    value = Environment.getExternalStorageDirectory().getAbsolutePath();
                } catch (Throwable ignored) {
                }
                a.meta(109, null, "" + (value == null ? "" : value.trim()));
                value = null;
                try {
                    value = Environment.getDataDirectory().getPath();
                } catch (Throwable ignored) {
                }
                a.meta(110, null, "" + (value == null ? "" : value.trim()));
                infoCollected = true;
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void run() {
        // Set first so a later setup does not try to start the thread again.
        this.running = true;
        JsonWriter.prepare();
        // Two 10-second waits mean the first ReportTask is posted about 20 seconds after the
        // thread starts.
        SdkUtils.sleep(10000L);
        SessionClient.start(this.context, this.appKey, new StatusListener(this));
        SdkUtils.sleep(10000L);
        postTask(Lookup.StringDecoder.decode(""));
        // The outer loop never exits; the inner do-while makes 11 passes, i from 1 to 11, stopping
        // once i exceeds 10, before i resets to 0, so the counter sent under code 1213 cycles 1
        // through 11 with 180 seconds between passes.
        while (true) {
            int i = 0;
            do {
                InfoCollector.getInstance(this.context).collect();
                StateTracker.getInstance(this.context).collect();
                i++;
                a.meta(1213, null, Thread.currentThread().getName() + Lookup.StringDecoder.decode("") + i);
                SdkUtils.sleep(180000L);
            } while (i <= 10L);
        }
    }

    /**
     * With no Handler from HandlerProvider the payload is dropped; otherwise the ReportTask runs
     * on that Handler's thread.
     */
    public void postTask(String payload) {
        try {
            Handler handler = HandlerProvider.getInstance().getHandler();
            if (handler != null)
                handler.post(new ReportTask(this, payload));
            return;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * context and appKey overwrite the defaults last, so a null appKey argument leaves appKey null
     * rather than empty.
     */
    private SecurityMonitor(Context context, String appKey) {
        this.timingEnabled = false;
        this.context = null;
        this.running = false;
        this.appKey = "";
        this.token = null;
        this.uid = null;
        this.sessionId = null;
        setName(Lookup.StringDecoder.decode(""));
        this.context = context;
        this.appKey = appKey;
    }

    /**
     * Each setter acts only on a non-empty value that differs from the stored one; synchronized
     * keeps the compare and update atomic across the three setters.
     */
    public synchronized void setToken(String token) {
        if ((!TextUtils.isEmpty(token)) && (!token.equals(this.token))) {
            a.meta(103, null, token);
            SessionClient.reset();
            this.token = token;
        }
    }

    /**
     * Unlike setToken, the new value is stored before SessionClient.reset runs.
     */
    public synchronized void setSessionId(String sessionId) {
        if ((!TextUtils.isEmpty(sessionId)) && (!sessionId.equals(this.sessionId))) {
            a.meta(111, null, sessionId);
            this.sessionId = sessionId;
            SessionClient.reset();
        }
    }

    public synchronized void setUid(String uid) {
        if ((!TextUtils.isEmpty(uid)) && (!uid.equals(this.uid))) {
            a.meta(112, null, uid);
            this.uid = uid;
            SessionClient.reset();
        }
    }
}
