/*
 * Sends one JSON request describing the SDK, app, device, consent and cached state, and hands the
 * JSON reply to a ResponseCallback at most once. run installs the security provider once per
 * process, builds headers and body, schedules a TimeoutTask, and then executes a
 * RetryingRequestTask against the primary and backup endpoints. Success, failure and timeout all
 * go through deliverResult into notifyCallback, which clears the callback under a lock. Whichever
 * outcome arrives first is delivered and later ones are dropped. Failure and timeout deliver an
 * empty JSONObject in place of a missing body.
 */
package com.applovin.impl.sdk.task;

import android.app.ActivityManager;

import com.applovin.impl.consent.ConsentFlagManager;
import com.applovin.impl.mediation.adapters.AdapterRegistry;
import com.applovin.impl.sdk.AdInfoCache.CachedAdInfo;
import com.applovin.impl.sdk.AdInfoStore.AdInfo;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.array.ArrayService;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.utils.CacheLoadResult;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.DisplayUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.PostbackParamsUtils;
import com.applovin.impl.sdk.utils.RetryUtils.RetryPolicy;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.security.ProviderInstaller;

import overlay.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK info request and delivers the response to a callback.
 */
public class SdkInfoRequest extends BaseTask2 {
  /**
   * Static, so every instance in the process shares one install attempt. compareAndSet flips it
   * once and nothing resets it, even when the install throws.
   */
  private static final AtomicBoolean providerInstallStarted = new AtomicBoolean();
  /**
   * Request format version: values above 1 add the array-service fields in buildRequestBody.
   */
  private final int apiLevel;
  /**
   * Guards the read-and-clear of callback in notifyCallback.
   */
  private final Object lock = new Object();
  /**
   * Not final because it is set to null after the first delivery, so success, failure and timeout
   * cannot each invoke it.
   */
  private ResponseCallback callback;


  public SdkInfoRequest(final int apiLevel, final SdkContext sdkContext, final ResponseCallback callback) {
    super(StringDecoder.decode(""), sdkContext, true);
    this.apiLevel = apiLevel;
    this.callback = callback;
  }

  /**
   * Both endpoint builders join a base URL read from settings with a decoded path through
   * PostbackParamsUtils.buildUrl.
   */
  private String getPostbackEndpoint() {
    final String endpoint = sdk.getSetting(SettingKey.stringSetting14);
    return PostbackParamsUtils.buildUrl(endpoint, StringDecoder.decode(""), getSdk());
  }

  private String getBackupEndpoint() {
    final String endpoint = sdk.getSetting(SettingKey.stringSetting15);
    return PostbackParamsUtils.buildUrl(endpoint, StringDecoder.decode(""), getSdk());
  }

  /**
   * Gathers every field into one JSONObject. Many values come from map lookups that may miss, and
   * Android's JSONObject.put with a null value stores nothing, so a missing entry just leaves that
   * field out. A JSONException stops the filling at that point, is logged and reported, and the
   * partly filled object is still returned.
   */
  public JSONObject buildRequestBody() {
    final JSONObject requestBody = new JSONObject();

    try {
      // Pairs with buildHeaders. When either setting is on, the random UUID goes into the body,
      // otherwise into a header, so each request carries one random UUID in exactly one place.
      if (sdk.getSetting(SettingKey.booleanSetting113) || sdk.getSetting(SettingKey.booleanSetting112)) {
        requestBody.put(StringDecoder.decode(""), UUID.randomUUID().toString());
      }
      requestBody.put(StringDecoder.decode(""), AppLovinSdk.VERSION);
      requestBody.put(StringDecoder.decode(""), sdk.getSdkKey());
      // The constructor's format version is echoed in the body, so the reply can be matched to
      // which optional fields were sent.
      requestBody.put(StringDecoder.decode(""), apiLevel);
      requestBody.put(StringDecoder.decode(""), sdk.getSetting(SettingKey.stringSetting6));
      // The sandbox and not-yet-initialized flags are added only when true; their absence means
      // false.
      if (sdk.isSandboxMode()) {
        requestBody.put(StringDecoder.decode(""), true);
      }
      if (!sdk.isInitialized()) {
        requestBody.put(StringDecoder.decode(""), true);
      }
      // Unlike put, putStringIfValid skips the field when the value is not a valid string.
      JsonUtils.putStringIfValid(requestBody, StringDecoder.decode(""), sdk.getSetting(SettingKey.stringSetting42));
      JsonUtils.putStringIfValid(requestBody, StringDecoder.decode(""), sdk.getUserIdentifier());
      JsonUtils.putStringIfValid(requestBody, StringDecoder.decode(""), sdk.getCountryCode());
      requestBody.put(StringDecoder.decode(""), AdapterRegistry.getAdaptersInfo(sdk));

      // The mediation service is preferred when present, and the core service supplies the same
      // request data otherwise. The same choice is made for extra device info and cache state
      // below.
      Map<String, Object> data = sdk.getMediationService() != null
          ? sdk.getMediationService().getRequestData()
          : sdk.getCoreService().getRequestData();
      requestBody.put(StringDecoder.decode(""), data.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), data.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), data.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), data.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), data.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), data.get(StringDecoder.decode("")));

      final List<String> adUnitIds = sdk.getInitializationConfig().getInitializationAdUnitIds();
      // Ad unit IDs are sent only when configured. Blank entries are dropped before joining, so
      // ["a", " ", "b"] sends two IDs.
      if (adUnitIds != null && adUnitIds.size() > 0) {
        final List<String> adUnitIdsForProcessing = CollectionUtils.removeTrimmedEmptyStrings(adUnitIds);
        requestBody.put(StringDecoder.decode(""), CollectionUtils.implode(adUnitIdsForProcessing, adUnitIdsForProcessing.size()));
      }
      requestBody.put(StringDecoder.decode(""), data.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), data.get(StringDecoder.decode("")));

      // The mediator value is sent only when it is a String; another type or a missing value
      // leaves the field out.
      final Object mediator = data.get(StringDecoder.decode(""));
      if (mediator instanceof String) {
        JsonUtils.putStringIfValid(requestBody, StringDecoder.decode(""), (String) mediator);
      }
      // Device info is nested as the object produced by the device info service.
      requestBody.put(StringDecoder.decode(""), sdk.getDeviceInfoService().toJson());

      final Map<String, Object> extraDeviceInfo = sdk.getMediationService() != null
          ? sdk.getMediationService().getExtraDeviceInfo()
          : sdk.getCoreService().getExtraDeviceInfo();
      // Each extra device field is copied by key, and a key absent from the map adds nothing.
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));
      requestBody.put(StringDecoder.decode(""), extraDeviceInfo.get(StringDecoder.decode("")));

      // The last trim-memory level is reported only when this setting is on.
      if (sdk.getSetting(SettingKey.booleanSetting92)) {
        requestBody.put(StringDecoder.decode(""), sdk.getMemoryManager().getLastTrimMemoryLevel());
      }

      // Add device memory information
      try {
        // Any Throwable from the service lookup or getMemoryInfo is swallowed here, so only the
        // memory fields are lost and the rest of the body is kept. A null ActivityManager likewise
        // skips them.
        final ActivityManager activityManager = (ActivityManager) SdkContext.getApplicationContext()
            .getSystemService(StringDecoder.decode(""));
        final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

        if (activityManager != null) {
          activityManager.getMemoryInfo(memInfo);

          // availMem and totalMem are byte counts, threshold is the level at which the system
          // treats memory as low, and lowMemory is its current verdict.
          requestBody.put(StringDecoder.decode(""), memInfo.availMem);
          requestBody.put(StringDecoder.decode(""), memInfo.totalMem);
          requestBody.put(StringDecoder.decode(""), memInfo.threshold);
          requestBody.put(StringDecoder.decode(""), memInfo.lowMemory);
        }
      } catch (final Throwable ignored) {}

      Map<String, String> allData = sdk.getDataProvider().getAllData();
      // Extra provider data is nested as its own object and left out entirely when empty.
      if (!allData.isEmpty()) {
        requestBody.put(StringDecoder.decode(""), new JSONObject(allData));
      }

      // Both branches build the same fields, reading cache state and cached ad info from the
      // mediation state or from the core service.
      if (sdk.getMediationService() != null) {
        CacheLoadResult.CacheLoadState cacheState = sdk.getMediationState().getCacheLoadState();
        requestBody.put(StringDecoder.decode(""), cacheState.getValue());
        requestBody.put(StringDecoder.decode(""), cacheState.getStatus().getCode());

        Boolean isConsented = ConsentFlagManager.getPrimaryFlag().readValue(getContext());

        // The cache identifier is sent only when the setting is on, the identifier is a valid
        // string and the primary consent flag is not TRUE. A null flag and a false flag both allow
        // it.
        if (sdk.getSetting(SettingKey.booleanSetting80) && StringUtils.isValidString(cacheState.getIdentifier()) && !Boolean.TRUE.equals(isConsented)) {
          requestBody.put(StringDecoder.decode(""), cacheState.getIdentifier());
        }

        CachedAdInfo lastAdInfo = sdk.getMediationState().getCachedAdInfo();
        // Cached ad info follows the same rule: setting on, info present and primary consent flag
        // not TRUE.
        if (sdk.getSetting(SettingKey.booleanSetting73) && lastAdInfo != null && !Boolean.TRUE.equals(isConsented)) {
          requestBody.put(StringDecoder.decode(""), lastAdInfo.getPrimary());
          requestBody.put(StringDecoder.decode(""), lastAdInfo.getSecondary());
        }
      } else {
        final CacheLoadResult.CacheLoadState cacheState = sdk.getCoreService().getCacheLoadState();
        requestBody.put(StringDecoder.decode(""), cacheState.getValue());
        requestBody.put(StringDecoder.decode(""), cacheState.getStatus().getCode());

        final Boolean isConsented = ConsentFlagManager.getPrimaryFlag().readValue(getContext());

        if (sdk.getSetting(SettingKey.booleanSetting80) && StringUtils.isValidString(cacheState.getIdentifier()) && !Boolean.TRUE.equals(isConsented)) {
          requestBody.put(StringDecoder.decode(""), cacheState.getIdentifier());
        }

        final AdInfo stIds = sdk.getCoreService().getAdInfo();
        if (sdk.getSetting(SettingKey.booleanSetting73) && stIds != null && !Boolean.TRUE.equals(isConsented)) {
          requestBody.put(StringDecoder.decode(""), stIds.primary);
          requestBody.put(StringDecoder.decode(""), stIds.secondary);
        }
      }

      String appName = sdk.getAppInfo().getName();
      // The app name is URI-encoded before storing, and a blank name is omitted.
      if (StringUtils.isValidString(appName)) {
        requestBody.put(StringDecoder.decode(""), StringUtils.encodeUriString(appName));
      }

      // The app tracking ID and install ID are each sent only when their own setting is on.
      if (sdk.getSetting(SettingKey.booleanSetting76)) {
        requestBody.put(StringDecoder.decode(""), sdk.getAppTrackingId());
      }
      if (sdk.getSetting(SettingKey.booleanSetting78)) {
        requestBody.put(StringDecoder.decode(""), sdk.getInstallId());
      }

      // Limited tracking is added only when true.
      if (sdk.getPrivacySettings().isLimitedTracking()) {
        requestBody.put(StringDecoder.decode(""), true);
      }

      final String userConsent = sdk.getPrivacySettings().getUserConsentString();
      // The consent string is sent only when it is a valid string.
      if (StringUtils.isValidString(userConsent)) {
        requestBody.put(StringDecoder.decode(""), userConsent);
      }
      // Extra initialization parameters go in as a nested object built from the config map.
      JSONObject metaData = new JSONObject(sdk.getInitializationConfig().getExtraParameters());
      requestBody.put(StringDecoder.decode(""), metaData);


      // Only format versions above 1 carry these fields, so apiLevel 1 omits them. The direct
      // download flag is skipped when null, and a null token or package name is sent as an empty
      // string.
      if (apiLevel > 1) {
        ArrayService arrayService = sdk.getArrayService();

        if (arrayService.getIsDirectDownloadEnabled() != null) {
          requestBody.put(StringDecoder.decode(""), arrayService.getIsDirectDownloadEnabled());
        }

        requestBody.put(StringDecoder.decode(""), arrayService.getAppHubVersionCode());
        requestBody.put(StringDecoder.decode(""), StringUtils.emptyIfNull(arrayService.getRandomUserToken()));
        requestBody.put(StringDecoder.decode(""), StringUtils.emptyIfNull(arrayService.getAppHubPackageName()));
      }
    } catch (final JSONException exception) {
      if (Logger.isDebugEnabled()) logger.error(taskName, StringDecoder.decode(""), exception);
      sdk.getErrorReporter().report(taskName, StringDecoder.decode(""), exception);
    }

    return requestBody;
  }

  @Override
  public void run() {
    // The security provider install is skipped on unsupported devices. On the others at most one
    // attempt is made per process, and a failure is only logged before the request proceeds.
    if (!DisplayUtils.isUnsupportedDevice()) {
      if (providerInstallStarted.compareAndSet(false, true)) {
        try {
          ProviderInstaller.installIfNeeded(SdkContext.getApplicationContext());
        } catch (Throwable exception) {
          if (Logger.isDebugEnabled())
              logger.error(taskName, StringDecoder.decode(""), exception);
        }
      }
    }

    final Map<String, String> headers = buildHeaders();
    final JSONObject body = buildRequestBody();

    // Timeouts, retry count, retry policy, caching and retry-on-failure all come from settings. An
    // empty JSONObject is the default response, and the reply is parsed as JSON.
    final HttpRequest request = HttpRequest.builder(sdk)
        .setPrimaryEndpoint(getPostbackEndpoint())
        .setBackupEndpoint(getBackupEndpoint())
        .setHeaders(headers)
        .setBody(body)
        .setRetryOnFailure(sdk.getSetting(SettingKey.booleanSetting121))
        .setHttpMethod(StringDecoder.decode(""))
        .setDefaultResponse(new JSONObject())
        .setConnectTimeoutMillis(sdk.getSetting(SettingKey.integerSetting62))
        .setReadTimeoutMillis(sdk.getSetting(SettingKey.integerSetting63))
        .setRetryAttempts(sdk.getSetting(SettingKey.integerSetting61))
        .setUseCache(sdk.getSetting(SettingKey.booleanSetting66))
        .setRetryPolicy(RetryPolicy.fromValue(sdk.getSetting(SettingKey.integerSetting94)))
        .setExpectsJson(true)
        .build();

    // Scheduled before the request executes, so the timer also covers queueing. It fires after the
    // read timeout plus 250 ms, so 30000 becomes 30250 ms. With retries it can fire before later
    // attempts finish, and their results are then dropped by notifyCallback.
    sdk.getTaskManager().schedule(new TimeoutTask(sdk), AdTypes.QueueType.TIMEOUT_QUEUE,
      sdk.getSetting(SettingKey.integerSetting63) + 250L);

    // The request task inherits this task's cancelable flag.
    RetryingRequestTask<JSONObject> task = new RetryingRequestTask<JSONObject>(request, sdk, isCancelable()) {
      @Override
      public void onSuccess(JSONObject response, int code) {
        deliverResult(SdkInfoRequest.this, response);
      }

      @Override
      public void onFailure(int code, String message, JSONObject response) {
        if (Logger.isDebugEnabled())
          logger.debug(taskName, StringDecoder.decode("") + code);
        // A null failure body is replaced, so the callback never receives null from this path.
        response = (response == null) ? new JSONObject() : response;

        deliverResult(SdkInfoRequest.this, response);
      }
    };

    // The setting keys for the primary and fallback URLs are passed to the retrying task along
    // with the endpoints already set on the request.
    task.setPrimaryUrl(SettingKey.stringSetting14);
    task.setFallbackUrl(SettingKey.stringSetting15);

    sdk.getTaskManager().execute(task);
  }

  /**
   * Static entry point used by the anonymous request task and by TimeoutTask; every delivery goes
   * through notifyCallback.
   */
  public static void deliverResult(SdkInfoRequest task, JSONObject response) {
    task.notifyCallback(response);
  }

  /**
   * Builds a fresh map per call. The UUID header is the counterpart of the body UUID in
   * buildRequestBody, and the advertising ID is sent unless booleanSetting109 is on.
   */
  public Map<String, String> buildHeaders() {
    Map<String, String> headers = new HashMap<>();

    if (!sdk.getSetting(SettingKey.booleanSetting113) && !sdk.getSetting(SettingKey.booleanSetting112)) {
      headers.put(StringDecoder.decode(""), UUID.randomUUID().toString());
    }

    if (!sdk.getSetting(SettingKey.booleanSetting109)) {
      headers.put(StringDecoder.decode(""), sdk.getAdvertisingId());
    }

    Boolean secondaryConsent = ConsentFlagManager.getSecondaryFlag().readValue(getContext());

    // Each consent flag is sent as "true" or "false" only once it has been set; a null flag omits
    // its header.
    if (secondaryConsent != null) {
      headers.put(StringDecoder.decode(""), secondaryConsent.toString());

    }

    Boolean primaryConsent = ConsentFlagManager.getPrimaryFlag().readValue(getContext());

    if (primaryConsent != null) {
      headers.put(StringDecoder.decode(""), primaryConsent.toString());
    }

    Boolean tertiaryConsent = ConsentFlagManager.getTertiaryFlag().readValue(getContext());

    if (tertiaryConsent != null) {
      headers.put(StringDecoder.decode(""), tertiaryConsent.toString());
    }

    return headers;
  }


  /**
   * Swaps callback for null inside the lock and invokes it outside, so only the first caller sees
   * a non-null callback and the callback's own code runs without holding lock.
   */
  private void notifyCallback(JSONObject response) {
    ResponseCallback delivered;
    synchronized (lock) {
      delivered = callback;
      this.callback = null;
    }

    if (delivered != null) {
      delivered.onResponse(response);
    }
  }

  /**
   * Reads the field without the lock. TimeoutTask uses it only as a pre-check, and notifyCallback
   * reads it again under the lock before invoking it.
   */
  public static ResponseCallback getCallback(SdkInfoRequest req) { return req.callback; }

  /**
   * Inner class, so it acts on the enclosing request's callback. It delivers an empty JSONObject
   * if no reply has been delivered, and otherwise does nothing.
   */
  public class TimeoutTask extends BaseTask2 {
    public TimeoutTask(SdkContext sdkContext) { super(StringDecoder.decode(""), sdkContext, true); }

    @Override
    public void run() {
      // If the reply was delivered first, callback is already null and the timeout is a no-op.
      if (SdkInfoRequest.getCallback(SdkInfoRequest.this) != null) {
        if (Logger.isDebugEnabled())
            logger.debug(taskName, StringDecoder.decode(""));
        deliverResult(SdkInfoRequest.this, new JSONObject());
      }
    }
  }

  /**
   * Receives the reply, the failure body, or an empty object on timeout, at most once per request.
   */
  public interface ResponseCallback {
    void onResponse(JSONObject response);
  }
}
