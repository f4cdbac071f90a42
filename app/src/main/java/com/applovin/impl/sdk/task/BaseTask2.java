/*
 * Abstract Runnable base that holds what each task shares: its name, the sdk object, a logger and
 * context derived from it, a cancelable flag and an optional error source. The four constructors
 * all chain to the four-argument one, and the shorter ones default cancelable to false and the
 * error source to null. reportError packs the task name, the throwable's text and the error source
 * into a string map and passes it to the sdk's reporter. Subclasses supply run.
 */
package com.applovin.impl.sdk.task;

import android.content.Context;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.s_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.Map;

import overlay.StringDecoder;

public abstract class BaseTask2 implements Runnable {

    public final o_2 sdk;
    public final y_2 logger;
    public final String taskName;
    private final Context context;
    private boolean cancelable;
    @Nullable
    private String errorSource;

    public BaseTask2(String taskName,
                     SdkContext sdk) {
        this(taskName, sdk, false, null);
    }

    public void setErrorSource(@Nullable String errorSource) {
        this.errorSource = errorSource;
    }

    public o_2 getSdk() {
        return sdk;
    }

    public String getTaskName() {
        return taskName;
    }

    public Context getContext() {
        return context;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public BaseTask2(String taskName,
                    SdkContext sdk,
                    boolean cancelable) {
        this(taskName, sdk, cancelable, null);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public BaseTask2(String taskName,
                    SdkContext sdk,
                    @Nullable String errorSource) {
        this(taskName, sdk, false,  errorSource);
    }

    public void reportError(Throwable throwable) {
        // The throwable must be non-null because toString is called on it; the map starts with the
        // task name entry and gains two more.
        Map<String, String> parameters = CollectionUtils.map(StringDecoder.decode(""), taskName);
        parameters.put(StringDecoder.decode(""), throwable.toString());
        // errorSource is nullable, so it goes through emptyIfNull before it is stored.
        parameters.put(StringDecoder.decode(""), StringUtils.emptyIfNull(errorSource));
        sdk.ag().a(s_2.a.e, parameters);
    }

    public BaseTask2(String taskName,
                    SdkContext sdk,
                    boolean cancelable,
                    @Nullable String errorSource) {
        this.taskName = taskName;
        // The passed SdkContext must actually be an o_2, or this cast throws ClassCastException.
        this.sdk = (o_2) sdk;
        // This must follow the sdk assignment, since the logger is read from the cast field.
        logger = this.sdk.F();
        // The context comes from the static o_2.au(), not from the sdk argument.
        context = o_2.au();
        this.cancelable = cancelable;
        this.errorSource = errorSource;
    }
}
