/*
 * Requests an ad for a given AdSpec and routes the outcome to an AppLovinAdLoadListener. The
 * inherited AdRequestTask fetches from the primary or backup ad URL built from the SDK context. A
 * received JSON response is handed to the AdResponseTask made by createFollowUpTask, while errors
 * go through handleError to the listener.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.ExtendedAdLoadListener;
import com.applovin.impl.sdk.utils.PostbackParamsUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import overlay.StringDecoder;

import org.json.JSONObject;

/**
 * Generic ad request task.
 */
public class AdLoadRequest extends AdRequestTask {
    /**
     * Receives both the follow-up task's results and any failure reported by handleError.
     */
    private final AppLovinAdLoadListener listener;

  public AdLoadRequest(final AdSpec adSpec, final AppLovinAdLoadListener listener, final SdkContext sdkContext) {
    this(adSpec, listener, StringDecoder.decode(""), sdkContext);
  }

  @Override
  public BaseTask2 createFollowUpTask(final JSONObject response) {
    // The follow-up task gets the same spec, ad type, listener and SDK, so the listener sees the
    // parsed result of this request.
    return new AdResponseTask(response, this.adSpec, getAdType(), this.listener, this.sdk);
  }

  @Override
  public String getPrimaryUrl() {
    return PostbackParamsUtils.getPrimaryAdUrl(sdk);
  }

  @Override
  public String getBackupUrl() {
    return PostbackParamsUtils.getBackupAdUrl(sdk);
  }

  public AdLoadRequest(final AdSpec adSpec, final AppLovinAdLoadListener listener, final String taskName,
                       final SdkContext sdkContext) {
    super(adSpec, taskName, sdkContext);
    this.listener = listener;
  }

  @Override
  public void handleError(final int errorCode, final String reason) {
    super.handleError(errorCode, reason);
    // super.handleError runs first. Listeners implementing ExtendedAdLoadListener then get an
    // AppLovinError carrying both code and reason, and plain listeners get only the code.
    if (listener instanceof ExtendedAdLoadListener) {
      AppLovinError error = new AppLovinError(errorCode, reason);
      ((ExtendedAdLoadListener) listener).failedToReceiveAdV2(error);
    } else {
      listener.failedToReceiveAd(errorCode);
    }
  }
}
