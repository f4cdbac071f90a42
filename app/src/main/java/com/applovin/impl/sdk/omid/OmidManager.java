/*
 * Wraps the OM SDK's global state for the AppLovin SDK: it reports the library version and whether
 * it is active, builds the Partner from a setting plus the SDK version, and holds the OM service
 * script. activate() does nothing unless the open measurement setting is on; otherwise it posts
 * one task to the UI thread that activates Omid with the application context and then reads the
 * raw script resource into omidScript. getScriptContent() and injectScriptIntoHtml() only read
 * that field, so they see null until the posted task has read the resource, and also if it could
 * not. Any failure inside injection falls back to returning the HTML unchanged.
 */
package com.applovin.impl.sdk.omid;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;
import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.ScriptInjector;
import com.iab.omid.library.applovin.adsession.Partner;
import overlay.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OmidManager
{
    private final Context context;
    private final SdkContext sdk;

    /**
     * Written only by the UI-thread task in activate(); stays null when the setting is off, before
     * that task runs, or when the resource cannot be opened.
     */
    private String omidScript;

    public OmidManager(final SdkContext sdkParam)
    {
        this.sdk = sdkParam;
        this.context = SdkContext.getApplicationContext();
    }

    public String getVersion()
    {
        return Omid.getVersion();
    }

    public Partner getPartner()
    {
        // The partner name comes from settings and the version is the AppLovin SDK version
        // constant; a new Partner object is created on each call.
        return Partner.createPartner(sdk.getSetting(SettingKey.OPEN_MEASUREMENT_PARTNER_NAME), AppLovinSdk.VERSION);
    }

    @Nullable
    public String getScriptContent()
    {
        return omidScript;
    }

    public boolean isActive()
    {
        return Omid.isActive();
    }

    public void activate()
    {
        // When this setting is false nothing is activated or loaded, so callers of
        // getScriptContent() keep getting null.
        if (sdk.getSetting(SettingKey.OPEN_MEASUREMENT_ENABLED)) {
            sdk.getLogger();
            if (Logger.isEnabled()) {
                sdk.getLogger().log(StringDecoder.decode(""),
                        StringDecoder.decode("") + getVersion() + StringDecoder.decode(""));
            }
            // Activation and script loading both happen later on the UI thread; activate() returns
            // before either has finished.
            AppLovinSdkUtils.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The start time only measures how long Omid.activate() takes, for the log
                    // message that follows.
                    final long startTime = System.currentTimeMillis();
                    Omid.activate(context);
                    sdk.getLogger();
                    if (Logger.isEnabled()) {
                        sdk.getLogger().log(StringDecoder.decode(""),
                                StringDecoder.decode("") +
                                        (isActive() ? StringDecoder.decode("") : StringDecoder.decode("")) +
                                        StringDecoder.decode("")
                                        + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
                    }
                    // The OM SDK script ships as a raw resource and is read into memory once
                    BufferedReader reader = null;
                    try {
                        final InputStream inputStream = context.getResources().openRawResource(R.raw.omsdk_v_1_0);
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                    } catch (Throwable th) {
                        sdk.getLogger();
                        if (Logger.isEnabled()) {
                            sdk.getLogger().log(StringDecoder.decode(""),
                                    StringDecoder.decode(""), th);
                        }
                        // Returning here leaves omidScript unset, so sessions that need the script
                        // will not be created.
                        return;
                    }

                    try {
                        final StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // readLine() drops line terminators, so the lines are joined with
                            // nothing between them; lines "a" and "b" become "ab".
                            sb.append(line);
                        }
                        // Assigned only after the whole resource has been read, so a read error
                        // partway through never publishes a partial script.
                        omidScript = sb.toString();
                    } catch (Throwable th) {
                        Log.e(StringDecoder.decode(""),
                                StringDecoder.decode(""), th);
                    } finally {
                        // reader cannot be null here, because a failure while opening the resource
                        // already returned above.
                        try {
                            reader.close();
                        } catch (IOException e) {
                            Log.e(StringDecoder.decode(""),
                                    StringDecoder.decode(""), e);
                        }
                    }
                }
            });
        }
    }

    public String injectScriptIntoHtml(final String htmlSnippet)
    {
        try {
            // Whatever the injector throws is caught below and the original snippet is returned,
            // so callers always get usable HTML back.
            return ScriptInjector.injectScriptContentIntoHtml(omidScript, htmlSnippet);
        } catch (Throwable th) {
            sdk.getLogger();
            if (Logger.isEnabled()) {
                sdk.getLogger().log(StringDecoder.decode(""),
                        StringDecoder.decode(""), th);
            }
            return htmlSnippet;
        }
    }
}
