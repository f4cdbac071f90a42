/*
 * Maps string names to handlers that answer JSON requests from a BridgeHost, and most handlers put
 * a result code of 1 when the call went through or -1 when the host, its AdActions or a sensor
 * call is unavailable. The constructor takes the host's Context, holds the host only through a
 * WeakReference, and then fills the handler map. callHandler looks up a name, runs its handler,
 * and turns any Throwable into a logged null result. Most handlers forward to BridgeHost or
 * AdActions methods. Others start or stop one of four SensorEventListener fields through
 * SensorHelper, and those listeners push readings back to the host with dispatchEvent.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * Registry of named JSON handlers that a {@link BridgeHost} can call; also forwards sensor
 * readings to the host.
 */
public class SensorJsBridge {

    /**
     * One named bridge operation. It takes the caller's JSON arguments, which may be null, and
     * returns the reply object. Anything it throws is caught by callHandler rather than by the
     * handler itself.
     */
    public interface JsHandler {
        JSONObject invoke(JSONObject args) throws Throwable;
    }

    /**
     * Captured once in the constructor from the host, so sensor and vibration calls still have a
     * Context after the host itself has been collected.
     */
    private Context context;

    /**
     * Weak so that the bridge does not keep the host alive; every lookup goes through getHost and
     * can yield null once the host is gone.
     */
    private WeakReference<BridgeHost> hostRef;

    /**
     * Filled only by registerHandlers during construction and read by callHandler and
     * getHandlerNames. A second put under an equal name replaces the earlier handler, as HashMap
     * does.
     */
    private Map<String, JsHandler> handlers = new HashMap<String, JsHandler>();

    /**
     * Instance field initializers, including the four listener fields and the empty map, run
     * before this body. So the handlers registered here can already refer to the listeners. The
     * host must be non-null here, because getContext is called on it directly.
     */
    public SensorJsBridge(BridgeHost host) {
        context = host.getContext();
        hostRef = new WeakReference<BridgeHost>(host);
        registerHandlers();
    }

    /**
     * Returns null both when hostRef was never set and when the referent has been cleared, so
     * callers only need a single null check.
     */
    private BridgeHost getHost() {
        return hostRef == null ? null : hostRef.get();
    }

    /**
     * Chains through getHost, so a collected host and a host without AdActions both end as null
     * for the caller.
     */
    private AdActions getAdActions() {
        BridgeHost host = getHost();
        if (host == null) {
            return null;
        }
        return host.getAdActions();
    }

    /**
     * Returns the map's live key view, not a copy. Names seen through it reflect the map at the
     * time of iteration.
     */
    public Set<String> getHandlerNames() {
        return handlers.keySet();
    }

    /**
     * Despite its name, this only detaches all four listeners through
     * SensorHelper.unregisterListener2 and registers nothing. This stops every sensor stream the
     * bridge may have started, whichever handlers were used.
     */
    public void registerSensors() {
        SensorHelper.unregisterListener2(context, accelListener);
        SensorHelper.unregisterListener2(context, gyroListener);
        SensorHelper.unregisterListener2(context, linearAccelListener);
        SensorHelper.unregisterListener2(context, orientationListener);
    }

    /**
     * A null name reaches HashMap.get, which returns null, so it takes the same unknown-name path
     * as any unregistered name. The try block covers both the lookup and the handler run.
     */
    public JSONObject callHandler(String name, JSONObject args) {
        try {
            JsHandler handler = handlers.get(name);
            // An unknown name is not an error here: the caller gets a fresh object with the -1
            // code instead of null.
            if (handler == null) {
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(""), -1);
                return obj;
            }
            // The handler's object is returned as is. For the host-backed query handlers, this is
            // the same object the host handed back, now with the code added.
            return handler.invoke(args);
        } catch (Throwable ex) {
            // Any failure, including a JSONException or a NullPointerException from a host method
            // returning null, is logged here and reported to the caller only as a null return.
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
            return null;
        }
    }

    /**
     * Called once, from the constructor. Each entry is an anonymous JsHandler that reaches bridge
     * state through the static accessors such as hostOf, so every call sees the host as it is at
     * that moment, not at registration time.
     */
    private void registerHandlers() {
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                // Re-fetched on every call because the weak reference may have been cleared since
                // construction.
                BridgeHost host = hostOf(SensorJsBridge.this);
                if (host == null) {
                    JSONObject obj = new JSONObject();
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                // The host's object is reused and gets the code added to it. A null from the host
                // is not passed on; a fresh object with -1 is returned instead.
                JSONObject obj = host.getSdkStatus();
                if (obj != null) {
                    obj.put(StringDecoder.decode(""), 1);
                } else {
                    obj = new JSONObject();
                    obj.put(StringDecoder.decode(""), -1);
                }
                return obj;
            }
        });
        // Builds a descriptive reply: a 1 code, two fixed decoded values, the list of every
        // registered handler name, and host details when the host is still present.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(""), 1);
                obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                JSONArray jsonArray = new JSONArray();
                // Runs at call time, after construction has finished, so the list holds all
                // registered names, this handler's own name included.
                for (String name : getHandlerNames()) {
                    jsonArray.put(name);
                }
                obj.put(StringDecoder.decode(""), jsonArray);
                // Without a host, the reply still carries the code, the fixed values and the name
                // list; only the host fields are left out.
                BridgeHost host = hostOf(SensorJsBridge.this);
                if (host != null) {
                    obj.put(StringDecoder.decode(""), host.getAppId());
                    obj.put(StringDecoder.decode(""), host.getPlatform());
                    obj.put(StringDecoder.decode(""), host.getDeviceId());
                    obj.put(StringDecoder.decode(""), host.getOsVersion());
                    obj.put(StringDecoder.decode(""), host.getModel());
                    // Each extra is written straight into the reply. An extra whose key equals an
                    // earlier field overwrites that field, because JSONObject.put replaces
                    // existing keys. A null map from getExtras would throw here, and callHandler
                    // would then return null.
                    Map<String, String> extras = host.getExtras();
                    Set<String> keySet = extras.keySet();
                    for (String key : keySet) {
                        obj.put(key, extras.get(key));
                    }
                }
                return obj;
            }
        });
        // Needs neither host nor arguments: it always answers with the 1 code and three fixed
        // decoded values.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(""), 1);
                obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                return obj;
            }
        });
        // Uses the host's AdActions rather than the host itself. The caller's arguments go to
        // openLink unchanged, and the code is 1 as soon as the call returns without throwing.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                AdActions actions = adActionsOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (actions == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                actions.openLink(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });

        // Same shape as the link handler above, but the arguments go to openDeepLink.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                AdActions actions = adActionsOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (actions == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                actions.openDeepLink(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // The host's current volume is added next to the code. A missing host gives only -1 and no
        // volume field.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                if (host == null) {
                    JSONObject obj = new JSONObject();
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(""), 1);
                obj.put(StringDecoder.decode(""), host.getVolume());
                return obj;
            }
        });
        // Mirrors the volume handler, reporting host.getBatteryLevel instead.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                if (host == null) {
                    JSONObject obj = new JSONObject();
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(""), 1);
                obj.put(StringDecoder.decode(""), host.getBatteryLevel());
                return obj;
            }
        });
        // Adds the code to whatever object the host returns. If the host returns null, the put
        // throws, and callHandler returns null instead of a -1 reply.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                if (host == null) {
                    JSONObject obj = new JSONObject();
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject obj = host.getDefaultResponse();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Starts accelerometer readings for the shared accelListener. Sensor failures are caught
        // inside this handler, so the caller gets a -1 reply with the exception text instead of a
        // null.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    // SENSOR_DELAY_UI is the rate used when no arguments are given or the rate key
                    // is absent.
                    int delay = SensorManager.SENSOR_DELAY_UI;
                    if (args != null) {
                        // optInt falls back to the same default when the value is missing or
                        // cannot be read as an int. For example, arguments holding 0 for the key
                        // pass SensorManager.SENSOR_DELAY_FASTEST, which is 0, through to
                        // SensorHelper.
                        delay = args.optInt(StringDecoder.decode(""), SensorManager.SENSOR_DELAY_UI);
                    }
                    // Reads the listener through the accessor, so repeat calls hand SensorHelper
                    // the same listener object that the stop handler and registerSensors later
                    // detach.
                    SensorHelper.registerAccelerometer(
                            contextOf(SensorJsBridge.this), accelListenerOf(SensorJsBridge.this), delay);
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    // Logs, then reports -1 together with the exception's toString so the caller
                    // can see the cause.
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Detaches only accelListener. The other three sensor streams keep running.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    SensorHelper.unregisterListener2(contextOf(SensorJsBridge.this), accelListenerOf(SensorJsBridge.this));
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Same flow as the accelerometer handler, including the rate default and the fallback, but
        // registers the gyroscope for gyroListener.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    int delay = SensorManager.SENSOR_DELAY_UI;
                    if (args != null) {
                        delay = args.optInt(StringDecoder.decode(""), SensorManager.SENSOR_DELAY_UI);
                    }
                    SensorHelper.registerGyroscope(contextOf(SensorJsBridge.this), gyroListenerOf(SensorJsBridge.this), delay);
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Stops only the gyroscope stream, by detaching gyroListener.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    SensorHelper.unregisterListener2(contextOf(SensorJsBridge.this), gyroListenerOf(SensorJsBridge.this));
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Starts linear-acceleration readings for linearAccelListener, with the same rate default
        // and error reporting as the other start handlers.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    int delay = SensorManager.SENSOR_DELAY_UI;
                    if (args != null) {
                        delay = args.optInt(StringDecoder.decode(""), SensorManager.SENSOR_DELAY_UI);
                    }
                    SensorHelper.registerLinearAcceleration(contextOf(SensorJsBridge.this),
                            linearAccelListenerOf(SensorJsBridge.this), delay);
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Stops only the linear-acceleration stream.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    SensorHelper.unregisterListener2(contextOf(SensorJsBridge.this),
                            linearAccelListenerOf(SensorJsBridge.this));
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // A single registration call covers two sensors for one listener. orientationListener
        // therefore receives both accelerometer and magnetic-field events and merges them into an
        // orientation.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    int delay = SensorManager.SENSOR_DELAY_UI;
                    if (args != null) {
                        delay = args.optInt(StringDecoder.decode(""), SensorManager.SENSOR_DELAY_UI);
                    }
                    SensorHelper.registerAccelerometerAndMagnetic(contextOf(SensorJsBridge.this),
                            orientationListenerOf(SensorJsBridge.this), delay);
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Detaches orientationListener, which ends both the accelerometer and the magnetic-field
        // feeds it was given.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    SensorHelper.unregisterListener2(contextOf(SensorJsBridge.this),
                            orientationListenerOf(SensorJsBridge.this));
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Asks SensorHelper to vibrate with a length of 300L, twice the value used by the next
        // handler. Any failure becomes a -1 reply with the exception text.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    SensorHelper.vibrate2(contextOf(SensorJsBridge.this), 300L);
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Same as the handler above, with the shorter value 150L.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                JSONObject obj = new JSONObject();
                try {
                    SensorHelper.vibrate2(contextOf(SensorJsBridge.this), 150L);
                    obj.put(StringDecoder.decode(""), 1);
                } catch (Throwable ex) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                    obj.put(StringDecoder.decode(""), -1);
                    obj.put(StringDecoder.decode(""), ex.toString());
                }
                return obj;
            }
        });
        // Returns the host's own state object with the code added. A null from getStateInfo makes
        // the put throw, so the caller gets null through callHandler.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host != null) {
                    JSONObject result = host.getStateInfo();
                    result.put(StringDecoder.decode(""), 1);
                    return result;
                }
                obj.put(StringDecoder.decode(""), -1);
                return obj;
            }
        });
        // Signals readiness to the host. The 1 code only means the call was made.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host != null) {
                    host.notifyReady();
                    obj.put(StringDecoder.decode(""), 1);
                    return obj;
                }
                obj.put(StringDecoder.decode(""), -1);
                return obj;
            }
        });
        // The only handler that returns an object without a result code: the reply is always
        // empty, whatever the arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                return new JSONObject();
            }
        });
        // Unlike most host handlers, this one also needs arguments. A null args value gives -1
        // even when the host is present. The event name defaults to null when its key is absent,
        // and optJSONObject yields null when the second value is missing or is not an object.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host != null && args != null) {
                    host.reportEvent(args.optString(StringDecoder.decode(""), null),
                            args.optJSONObject(StringDecoder.decode("")));
                    obj.put(StringDecoder.decode(""), 1);
                    return obj;
                }
                obj.put(StringDecoder.decode(""), -1);
                return obj;
            }
        });
        // Passes the caller's arguments, possibly null, straight to updateState. The reply does
        // not depend on what the host does with them.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.updateState(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Same pass-through shape as the state update, calling updateProgress.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.updateProgress(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Same pass-through shape, calling updateSettings.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.updateSettings(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Returns the host's play-info object with the code added, so the host's object itself is
        // modified.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject result = host.getPlayInfo();
                result.put(StringDecoder.decode(""), 1);
                return result;
            }
        });
        // Calls notifyLoaded with no arguments and reports 1 once it returns.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.notifyLoaded();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Forwards the arguments to host.sendLog. Any exception from the host escapes to
        // callHandler, which returns null.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.sendLog(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Like the play-info handler, this decorates the host's view-info object in place.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject result = host.getViewInfo();
                result.put(StringDecoder.decode(""), 1);
                return result;
            }
        });
        // Decorates the host's media-info object in place.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject result = host.getMediaInfo();
                result.put(StringDecoder.decode(""), 1);
                return result;
            }
        });
        // The only host handler whose code depends on the returned data. A missing or JSON-null
        // value under the checked key gives -1, and anything else gives 1, although both paths
        // return the host's object.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject result = host.getResultInfo();
                if (result.isNull(StringDecoder.decode(""))) {
                    result.put(StringDecoder.decode(""), -1);
                } else {
                    result.put(StringDecoder.decode(""), 1);
                }
                return result;
            }
        });
        // Forwards show reporting to the host with the raw arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.reportShow(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Forwards click reporting to the host with the raw arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.reportClick(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Forwards close reporting to the host with the raw arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.reportClose(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Forwards error reporting to the host with the raw arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.reportError(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Decorates the host's position-info object in place, the same way as the other info
        // queries.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject result = host.getPositionInfo();
                result.put(StringDecoder.decode(""), 1);
                return result;
            }
        });
        // Playback control without arguments. Like pause, resume, replay and stop below, it only
        // fails with -1 when the host is gone.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.play();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Passes the arguments to changeMute. The plain mute and unmute handlers further down take
        // no arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.changeMute(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free pause on the host.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.pause();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free resume on the host.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.resume();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free replay on the host.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.replay();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free stop on the host.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.stop();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Volume change with the caller's arguments. This differs from the read-only volume query
        // earlier.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.changeVolume(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Seek request carrying the caller's arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.seekTo(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free mute.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.mute();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free unmute.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.unmute();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free close on the host.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.close();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Resize request carrying the caller's arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.resize(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free show. The hide handler below is its counterpart.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.show();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Move request carrying the caller's arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.move(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Argument-free hide.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.hide();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Visibility change driven by the caller's arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                host.changeVisibility(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Unlike the other info queries, this passes the arguments to the host and then decorates
        // the returned object with the code.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject result = host.queryInfo(args);
                result.put(StringDecoder.decode(""), 1);
                return result;
            }
        });
        // Argument-driven state query, decorated in the same way as queryInfo.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                BridgeHost host = hostOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (host == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                JSONObject result = host.queryState(args);
                result.put(StringDecoder.decode(""), 1);
                return result;
            }
        });

        // Belongs to the AdActions group: -1 when either the host or its AdActions is missing,
        // otherwise the arguments go to installApp.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                AdActions actions = adActionsOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (actions == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                actions.installApp(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Same AdActions shape, calling uninstallApp.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                AdActions actions = adActionsOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (actions == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                actions.uninstallApp(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // The only AdActions handler that ignores its arguments: cancelDownload takes none.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                AdActions actions = adActionsOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (actions == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                actions.cancelDownload();
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Same AdActions shape, calling startDownload with the arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                AdActions actions = adActionsOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (actions == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                actions.startDownload(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
        // Same AdActions shape, calling pauseDownload with the arguments.
        handlers.put(StringDecoder.decode(""), new JsHandler() {
            @Override
            public JSONObject invoke(JSONObject args) throws Throwable {
                AdActions actions = adActionsOf(SensorJsBridge.this);
                JSONObject obj = new JSONObject();
                if (actions == null) {
                    obj.put(StringDecoder.decode(""), -1);
                    return obj;
                }
                actions.pauseDownload(args);
                obj.put(StringDecoder.decode(""), 1);
                return obj;
            }
        });
    }

    /**
     * Static bridge into the private getHost for the anonymous handler and listener classes. It
     * can return null, and each caller checks for that.
     */
    public static BridgeHost hostOf(SensorJsBridge bridge) {
        return bridge.getHost();
    }

    /**
     * Static counterpart of getAdActions, used by the download and link handlers.
     */
    public static AdActions adActionsOf(SensorJsBridge bridge) {
        return bridge.getAdActions();
    }

    /**
     * Exposes the Context captured at construction. It stays non-null for the bridge's lifetime
     * even after the host is gone.
     */
    public static Context contextOf(SensorJsBridge bridge) {
        return bridge.context;
    }

    /**
     * Exposes the accelerometer listener so the start and stop handlers always use the same
     * instance.
     */
    public static SensorEventListener accelListenerOf(SensorJsBridge bridge) {
        return bridge.accelListener;
    }

    /**
     * Exposes the gyroscope listener for the matching start and stop handlers.
     */
    public static SensorEventListener gyroListenerOf(SensorJsBridge bridge) {
        return bridge.gyroListener;
    }

    /**
     * Exposes the linear-acceleration listener for its start and stop handlers.
     */
    public static SensorEventListener linearAccelListenerOf(SensorJsBridge bridge) {
        return bridge.linearAccelListener;
    }

    /**
     * Exposes the orientation listener shared by the accelerometer-and-magnetic registration.
     */
    public static SensorEventListener orientationListenerOf(SensorJsBridge bridge) {
        return bridge.orientationListener;
    }

    /**
     * Relays raw accelerometer readings to the host. It is created with the bridge and kept for
     * its lifetime, so register and unregister calls always refer to one object.
     */
    private SensorEventListener accelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events from other sensor types are ignored, which leaves the listener harmless if it
            // is ever attached to more than one sensor.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                BridgeHost host = hostOf(SensorJsBridge.this);
                // A collected host simply drops the reading. The listener stays registered until
                // it is detached through a stop handler or registerSensors.
                if (host == null) {
                    return;
                }
                // 获取加速度传感器的三个参数
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                try {
                    JSONObject args = new JSONObject();
                    args.put(StringDecoder.decode(""), x);
                    args.put(StringDecoder.decode(""), y);
                    args.put(StringDecoder.decode(""), z);
                    // Values are sent unchanged in the sensor's own units. Any JSON or host
                    // failure is swallowed so that one bad reading cannot break the sensor
                    // callback.
                    host.dispatchEvent(StringDecoder.decode(""), args);
                } catch (Throwable ex) {
                }
            }
        }

        // Accuracy changes are not reported. The empty body only satisfies the interface.
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Relays gyroscope readings to the host, but in degrees rather than the sensor's radians.
     */
    private SensorEventListener gyroListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                BridgeHost host = hostOf(SensorJsBridge.this);
                if (host == null) {
                    return;
                }
                // 获取陀螺仪的三个参数
                float x = (float) Math.toDegrees(event.values[0]);
                // Math.toDegrees turns each rate from radians to degrees, and the result is cast
                // back to float. For example, 1.0 rad/s becomes about 57.3 deg/s.
                float y = (float) Math.toDegrees(event.values[1]);
                float z = (float) Math.toDegrees(event.values[2]);
                try {
                    JSONObject args = new JSONObject();
                    args.put(StringDecoder.decode(""), x);
                    args.put(StringDecoder.decode(""), y);
                    args.put(StringDecoder.decode(""), z);
                    // As with the accelerometer, errors in building or dispatching the event are
                    // ignored.
                    host.dispatchEvent(StringDecoder.decode(""), args);
                } catch (Throwable ex) {
                }
            }
        }

        // Accuracy changes are ignored here as well.
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Relays linear-acceleration readings, the same way as accelListener and without any unit
     * conversion.
     */
    private SensorEventListener linearAccelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 获取线性加速度的三个参数
            if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                BridgeHost host = hostOf(SensorJsBridge.this);
                if (host == null) {
                    return;
                }
                // Only the first three values are read, so a longer values array passes without
                // error.
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                try {
                    JSONObject args = new JSONObject();
                    args.put(StringDecoder.decode(""), x);
                    args.put(StringDecoder.decode(""), y);
                    args.put(StringDecoder.decode(""), z);
                    // Dispatch failures are swallowed, matching the other listeners.
                    host.dispatchEvent(StringDecoder.decode(""), args);
                } catch (Throwable ex) {
                }
            }
        }

        // Accuracy changes are ignored.
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Combines accelerometer and magnetic readings into an orientation. Each event updates one
     * cached input and then recomputes the result from both caches, so each reading is paired with
     * the latest value of the other sensor.
     */
    private SensorEventListener orientationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The latest values are copied into static arrays held by SensorHelper, which any
            // other code using those arrays also sees. The copy length follows the cache length,
            // so the event must carry at least that many values.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(event.values, 0, SensorHelper.accelerometerValues, 0,
                        SensorHelper.accelerometerValues.length);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, SensorHelper.magneticValues, 0,
                        SensorHelper.magneticValues.length);
            }
            // The rotation matrix, like the orientation output, is a reused static array from
            // SensorHelper rather than a new allocation per event.
            float[] R = SensorHelper.rotationMatrix;
            // The boolean result of getRotationMatrix is not checked. Before both sensors have
            // reported, one input array still holds only its initial contents.
            SensorManager.getRotationMatrix(R, null, SensorHelper.accelerometerValues, SensorHelper.magneticValues);
            // getOrientation fills this array with azimuth, pitch and roll in radians. Unlike the
            // gyroscope values, they are not converted to degrees.
            float[] values = SensorHelper.orientationValues;
            // 经过 SensorManager 计算处理后得到的参数值
            SensorManager.getOrientation(R, values);
            // The host is checked only after the computation, so the shared arrays keep updating
            // even when the reading is then dropped.
            BridgeHost host = hostOf(SensorJsBridge.this);
            if (host == null) {
                return;
            }
            float x = values[0];
            float y = values[1];
            float z = values[2];
            try {
                JSONObject args = new JSONObject();
                args.put(StringDecoder.decode(""), x);
                args.put(StringDecoder.decode(""), y);
                args.put(StringDecoder.decode(""), z);
                // Sends the three orientation angles to the host. Failures are swallowed, as in
                // the other listeners.
                host.dispatchEvent(StringDecoder.decode(""), args);
            } catch (Throwable ex) {
            }
        }

        // Accuracy changes are ignored for both underlying sensors.
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

}
