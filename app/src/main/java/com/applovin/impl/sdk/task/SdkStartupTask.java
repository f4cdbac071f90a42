/*
 * Performs SDK startup on a task thread: run starts stats tracking, initialises context helpers,
 * queues a settings fetch, starts services and the task manager, then marks the SDK initialised
 * and may show the terms flow. Any throwable stops the remaining steps, clears the initialised
 * flag, reports the error and optionally hands off to a failure handler, while the finally block
 * notifies privacy, may schedule a follow-up and logs the elapsed time. logInitStats assembles a
 * multi-section diagnostic message from device, app, privacy and consent data, and
 * attachActivityWhenReady gives the activity tracker an activity, retrying once after a delay if
 * none is available yet.
 */
package com.applovin.impl.sdk.task;

import android.app.Activity;

import com.applovin.impl.consent.ConsentFlagManager;
import com.applovin.impl.consent.info.ConsentInfo;
import com.applovin.impl.sdk.DeviceInfo;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.UiInitializer;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.cache.SettingKeys;
import com.applovin.impl.sdk.tracking.TrackedMetric;
import com.applovin.impl.sdk.utils.AdUtils;
import com.applovin.impl.sdk.utils.DeviceUtils;
import com.applovin.impl.sdk.utils.MessageBuilder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SdkStartupTask
        extends BaseTask2 {
    /**
     * The same context passed to the base constructor, held here for the many calls below.
     */
    private final SdkContext sdk3;

    public SdkStartupTask(SdkContext sdk3) {
        super(Lookup.StringDecoder.decode(""), sdk3, true);
        this.sdk3 = sdk3;
    }

    /**
     * Builds and prints the diagnostic summary only when isEnabled returns false; when it returns
     * true nothing is logged.
     */
    private void logInitStats() {
        if (!sdk3.isEnabled()) {

            // Consent decides whether the source's own info description is included or a fixed
            // string is used instead; the flag is also logged at the end of the app section.
            boolean available = sdk3.getConsentState().isConsentGranted();
            String sourceInfo;
            Map<String, Object> stringObjectMap1;
            Map<String, Object> stringObjectMap2;

            // The mediation service, when present, supplies the source info and both data maps;
            // otherwise the stats source supplies them. Both branches fill the same three
            // variables, so the message code below works the same either way.
            if (sdk3.getMediationService() != null) {
                if (available) {
                    sourceInfo = sdk3.getAdInfoSource().getInfo().describe() + Lookup.StringDecoder.decode("");

                } else {
                    sourceInfo = Lookup.StringDecoder.decode("");

                }

                stringObjectMap1 = sdk3.getMediationService().getDeviceData();
                stringObjectMap2 = sdk3.getMediationService().getAppData();
            } else {
                if (available) {
                    sourceInfo = sdk3.getStatsSource().getSourceInfo().describe() + Lookup.StringDecoder.decode("");

                } else {
                    sourceInfo = Lookup.StringDecoder.decode("");

                }

                stringObjectMap1 = sdk3.getStatsSource().getDeviceData();
                stringObjectMap2 = sdk3.getStatsSource().getAppData();
            }
            // Sections are appended in fixed order: a separator and header, SDK details, platform
            // and device data, app data, app state and settings, consent flags, consent info, then
            // a closing separator.
            MessageBuilder message = new MessageBuilder();
            {
                message.appendSeparator().append(Lookup.StringDecoder.decode(""));

            }
            {
                message.append(Lookup.StringDecoder.decode(""))
                        .appendValue(Lookup.StringDecoder.decode(""), AppLovinSdk.VERSION)
                        .appendValue(Lookup.StringDecoder.decode(""),
                                sdk3.getSetting(SettingKey.sdkSummaryValue))
                        .appendValue(Lookup.StringDecoder.decode(""), DeviceInfo.getInfo())
                        .appendValue(Lookup.StringDecoder.decode(""), sdk3.getPrivacy().getSummary());

            }
            {
                message.append(Lookup.StringDecoder.decode(""))
                        .appendValue(Lookup.StringDecoder.decode(""), AdUtils.getPlatformInfo())
                        .appendValue(Lookup.StringDecoder.decode(""), sourceInfo)
                        .appendValue(Lookup.StringDecoder.decode(""), stringObjectMap1.get(
                                Lookup.StringDecoder.decode("")))
                        .appendValue(Lookup.StringDecoder.decode(""), stringObjectMap1.get(
                                Lookup.StringDecoder.decode("")))
                        .appendValue(Lookup.StringDecoder.decode(""), stringObjectMap1.get(
                                Lookup.StringDecoder.decode("")))
                        .appendValue(Lookup.StringDecoder.decode(""), stringObjectMap1.get(
                                Lookup.StringDecoder.decode("")));

            }
            {
                message.append(Lookup.StringDecoder.decode(""))
                        .appendValue(Lookup.StringDecoder.decode(""), stringObjectMap2.get(
                                Lookup.StringDecoder.decode("")))
                        .appendValue(Lookup.StringDecoder.decode(""), stringObjectMap2.get(
                                Lookup.StringDecoder.decode("")))
                        .appendValue(Lookup.StringDecoder.decode(""),
                                Integer.valueOf(AdUtils.getPlatformLevel()));

            }
            {
                message.append(Lookup.StringDecoder.decode(""))
                        .appendValue(Lookup.StringDecoder.decode(""), sdk3.getAppInfo())
                        .appendValue(Lookup.StringDecoder.decode(""), sdk3.getUserId())
                        .appendValue(Lookup.StringDecoder.decode(""), DeviceUtils.getDeviceState(sdk3))
                        .appendValue(Lookup.StringDecoder.decode(""),
                                sdk3.getSetting(SettingKey.appSummaryValue))
                        .appendValue(Lookup.StringDecoder.decode(""),
                                sdk3.getSetting(SettingKey.appSummaryExtraValue))
                        .appendValue(Lookup.StringDecoder.decode(""),
                                Boolean.valueOf(sdk3.getSettingsCache().isLoaded()))
                        .appendValue(Lookup.StringDecoder.decode(""), Boolean.valueOf(available));

            }
            {
                message.append(Lookup.StringDecoder.decode(""))
                        .append(ConsentFlagManager.describeFlags(getContext()));
            }
            {
                // getConsentInfo must return non-null; its enabled flag, status and details form
                // the last section.
                ConsentInfo consentInfo = sdk3.getConsentInfo();
                message.append(Lookup.StringDecoder.decode(""))
                        .appendValue(Lookup.StringDecoder.decode(""), Boolean.valueOf(consentInfo.isEnabled()))
                        .appendValue(Lookup.StringDecoder.decode(""), consentInfo.getStatus())
                        .appendValue(Lookup.StringDecoder.decode(""), consentInfo.getDetails());

            }
            message.appendSeparator();
            Logger.printInfo(Lookup.StringDecoder.decode(""), message.toString());
        }
    }

    @Override
    public void run() {
        // Captured before any step so the duration logged in the finally block covers the whole
        // startup, including failed runs.
        long startTime = System.currentTimeMillis();
        if (Logger.isVerboseEnabled()) {
            this.logger.debug(this.taskName, Lookup.StringDecoder.decode("") + AppLovinSdk.VERSION
                    + Lookup.StringDecoder.decode(""));
        }
        try {
            // The session is started and both metrics are reset before any context helper or
            // service is touched.
            sdk3.getStatsTracker().startSession();
            sdk3.getStatsTracker().resetMetric(TrackedMetric.sessionMetric);
            sdk3.getStatsTracker().resetMetric(TrackedMetric.launchMetric);
            sdk3.getContextInitializer().initialize(getContext());
            sdk3.getContextInitializer().register(getContext());
            // The settings fetch is only queued here on the default queue, so its result is not
            // available to the steps that follow in this method. The cast fails with
            // ClassCastException unless sdk3 is an instance of the cast type, and the catch below
            // would treat that as a startup failure.
            sdk3.getTaskManager().execute(new FetchSettingsTask((com.applovin.impl.sdk.o_2) sdk3), TaskManager.QueueType.DEFAULT);
            // Same precedence as in logInitStats: the mediation service is used when present,
            // otherwise the stats source.
            if (sdk3.getMediationService() != null) {
                sdk3.getMediationService().initialize();
            } else {
                sdk3.getStatsSource().initialize();
            }
            sdk3.getAnalyticsService().start();
            sdk3.getBackgroundService().start();
            // The task manager is started only after the settings task was queued on it above.
            sdk3.getTaskManager().start();
            // Primary-process setup runs only when this check passes; other processes skip it.
            if (AdUtils.isPrimaryProcess(getContext(), sdk3)) {
                sdk3.initPrimaryProcess();
            }
            sdk3.getAppHubService().collectAppHubData();
            // Runs after the mediation service or stats source was initialised above, and that
            // source supplies the data it logs.
            logInitStats();
            // UI initialisation is posted to the UI thread only when the setting is on; it runs
            // asynchronously and may happen after setInitialized below.
            if (sdk3.getSetting(SettingKey.uiThreadInitEnabled).booleanValue()) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiInitializer.initialize(sdk3);
                    }
                });
            }
            attachActivityWhenReady();
            // The initialised flag is set only after every earlier step returned without throwing;
            // the catch below resets it to false.
            sdk3.setInitialized(true);
            sdk3.getSessionManager().start();
            sdk3.getEventTracker().maybeTrackAppOpenEvent();
            // The terms flow is shown in two cases: the flow manager asks for it while the SDK is
            // not enabled, or enabled-by-default is set, this is the primary process and the terms
            // flow is still pending.
            if ((sdk3.getTermsFlowManager().shouldShow() && !sdk3.isEnabled())
                    || (sdk3.getSetting(SettingKeys.enabledByDefault).booleanValue()
                    && AdUtils.isPrimaryProcess(SdkContext.getAppContext(), sdk3)
                    && sdk3.isTermsFlowPending())) {
                sdk3.getTermsFlowManager().show();
            }
        } catch (Throwable th) {
            Logger.printError(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), th);
            sdk3.setInitialized(false);
            reportError(th);
            // The failure handler is optional and controlled by a setting.
            if (sdk3.getSetting(SettingKey.failureHandlingEnabled).booleanValue()) {
                sdk3.handleInitFailure();
            }
        } finally {
            // Runs whether startup succeeded or failed
            sdk3.getPrivacy().onSdkInitialized();
            if (sdk3.getSetting(SettingKey.followUpEnabled).booleanValue()) {
                // The delay is read from settings in milliseconds and passed unchanged to
                // scheduleFollowUp.
                long startupTimeMs = sdk3.getSetting(SettingKey.followUpDelayMillis).longValue();
                sdk3.scheduleFollowUp(startupTimeMs);
            }
            if (Logger.isVerboseEnabled()) {
                // Chooses between two strings by isInitialized, so a failed startup logs the other
                // one, and appends the milliseconds elapsed since startTime.
                this.logger.debug(this.taskName, Lookup.StringDecoder.decode("") + AppLovinSdk.VERSION
                        + Lookup.StringDecoder.decode("")
                        + (sdk3.isInitialized() ? Lookup.StringDecoder.decode("") : Lookup.StringDecoder.decode(""))
                        + Lookup.StringDecoder.decode("") + (System.currentTimeMillis() - startTime)
                        + Lookup.StringDecoder.decode(""));
            }
        }
    }

    /**
     * Returns at once if the tracker already holds an activity. Otherwise the current activity is
     * attached immediately, or, if there is none, a task is queued on the default queue with a
     * one-second delay that sets whatever the lifecycle last recorded. The retry happens once and
     * does not check whether that activity exists.
     */
    private void attachActivityWhenReady() {
        if (sdk3.getActivityTracker().hasActivity()) {
            return;
        }

        Activity topActivity = sdk3.getCurrentActivity();
        if (topActivity != null) {
            sdk3.getActivityTracker().setActivity(topActivity);
        } else {
            // No activity yet: retry after one second with the last known activity
            sdk3.getTaskManager().execute(
                    new AdRunnableTask(sdk3, true, Lookup.StringDecoder.decode(""), new Runnable() {
                        @Override
                        public void run() {
                            sdk3.getActivityTracker()
                                    .setActivity(sdk3.getActivityLifecycle().getLastActivity());
                        }
                    }), TaskManager.QueueType.DEFAULT, TimeUnit.SECONDS.toMillis(1));
        }
    }


}
