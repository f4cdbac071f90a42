/*
 * Executes one consent action, branching on its type. DIALOG and TEXT actions build a dialog,
 * register it with the manager as the current action and dialog, and show it. TRACKED and CONSENT
 * actions do their work and then ask the manager to run the named next action. TERMS and PRIVACY
 * open a URI, and RESET ends the flow. The listeners created here keep a reference to this
 * runnable to reach its manager, action and activity.
 */
package com.applovin.impl.consent2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;

import com.applovin.impl.consent.ui.ConsentTextDialog;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.ActivityLauncher;
import com.applovin.impl.sdk.utils.AdUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import overlay.StringDecoder;

public class ActionRunnable implements Runnable {
    public final ConsentFlowManager manager;
    public final ConsentAction action;
    public final Activity activity;
    /**
     * State handed to a TEXT dialog: null on a normal dispatch, and the state taken from a
     * dismissed ConsentTextDialog when the manager reshows the action on resume.
     */
    public final Bundle savedState;

    public ActionRunnable(ConsentFlowManager consentflowmanager, ConsentAction consentaction, Activity activity, Bundle bundle) {
        manager = consentflowmanager;
        action = consentaction;
        this.activity = activity;
        savedState = bundle;
    }

    @Override
    public void run() {
        if (Logger.isLoggingEnabled()) {
            ConsentFlowManager.getSdk(manager).getLogger().debug(StringDecoder.decode(""), StringDecoder.decode("") + action);
        }

        if (action.getType() == ConsentAction.ActionType.DIALOG) {
            // While showing must be postponed, the same runnable is reposted after one second and
            // checked again each time, with no limit on retries.
            if (ActivityLauncher.shouldPostpone(activity)) {
                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActionRunnable.this.run();
                    }
                }, TimeUnit.SECONDS.toMillis(1L));
                return;
            }

            DialogAction dialogAction = (DialogAction) action;
            ConsentFlowManager.setCurrentAction(manager, dialogAction);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            // Each option becomes the button its type selects, and any type other than POSITIVE or
            // NEGATIVE goes to the neutral slot. A builder holds one button per slot, so a second
            // option of the same kind replaces the earlier label and listener.
            for (ConsentOption consentoption : dialogAction.getOptions()) {
                DialogInterface.OnClickListener onclicklistener = new ActionClickListener(this, consentoption);
                if (consentoption.getType() == ConsentOption.OptionType.POSITIVE) {
                    builder.setPositiveButton(consentoption.getName(), onclicklistener);
                } else if (consentoption.getType() == ConsentOption.OptionType.NEGATIVE) {
                    builder.setNegativeButton(consentoption.getName(), onclicklistener);
                } else {
                    builder.setNeutralButton(consentoption.getName(), onclicklistener);
                }
            }

            String dialogTitle = dialogAction.getTitle();
            SpannableString title = null;
            // A blank title leaves title null, so the builder gets no title text.
            if (StringUtils.isValidString(dialogTitle)) {
                title = new SpannableString(dialogTitle);
                String as[] = new String[2];
                String touString = SdkContext.getString(R.string.applovin_terms_of_service_text);
                as[0] = touString;
                String privacyString = SdkContext.getString(R.string.applovin_privacy_policy_text);
                as[1] = privacyString;
                // Links are added only when the title contains the terms or privacy text, each
                // compiled as a regex to find its span. The terms link is skipped when no terms
                // URI is configured, but the privacy link has no such check.
                if (StringUtils.containsAtLeastOneSubstring(dialogTitle, Arrays.asList(as))) {
                    final Uri termsUri = ConsentFlowManager.getSdk(manager).getConsentFlowConfig().getTermsOfServiceUri();
                    if (termsUri != null) {
                        StringUtils.addLinks(title, Pattern.compile(touString), new Runnable() {
                            @Override
                            public void run() {
                                AdUtils.openUri(termsUri, activity, ConsentFlowManager.getSdk(manager));
                            }
                        }, true);
                    }
                    final Uri uri = ConsentFlowManager.getSdk(manager).getConsentFlowConfig().getPrivacyPolicyUri();
                    StringUtils.addLinks(title, Pattern.compile(privacyString), new Runnable() {
                        @Override
                        public void run() {
                            AdUtils.openUri(uri, activity, ConsentFlowManager.getSdk(manager));
                        }
                    }, true);
                }
            }

            AlertDialog alertDialog = builder.setTitle(title).setMessage(dialogAction.getMessage()).create();
            alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog));
            // Registering the dialog before show lets the resume listener dismiss it and post this
            // action again.
            ConsentFlowManager.setCurrentDialog(manager, alertDialog);
            alertDialog.show();
            return;
        }
        if (action.getType() == ConsentAction.ActionType.TEXT) {
            if (ActivityLauncher.shouldPostpone(activity)) {
                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActionRunnable.this.run();
                    }
                }, TimeUnit.SECONDS.toMillis(1L));
                return;
            }
            ConsentTextAction consentTextAction = (ConsentTextAction) action;
            // The saved state goes to the text dialog, so a reshown dialog receives what was
            // captured when it was dismissed.
            ConsentTextDialog consentTextDialog = new ConsentTextDialog(activity, savedState, consentTextAction, ConsentFlowManager.getSdk(manager), new ConsentChoiceListener(this));
            ConsentFlowManager.setCurrentAction(manager, action);
            ConsentFlowManager.setCurrentDialog(manager, consentTextDialog);
            consentTextDialog.show();
            return;
        }
        if (action.getType() == ConsentAction.ActionType.TRACKED) {
            TrackedAction trackedAction = (TrackedAction) action;
            String eventName = trackedAction.getEventName();
            Map<String, String> extras = trackedAction.getExtras();
            // With no extras, a new map is used; otherwise the mode entry is written into the
            // action's own map, so it persists on that action.
            if (extras == null) {
                extras = new HashMap<>(1);
            }
            extras.put(StringDecoder.decode(""), ConsentFlowManager.getSdk(manager).getConsentFlowConfig().getMode().getValue());
            ConsentFlowManager.getSdk(manager).getEventService().trackEvent(eventName, extras);
            // Tracking does not wait for the user: the named next action is dispatched at once.
            ConsentFlowManager.proceedAfter(manager, trackedAction, activity);
            return;
        }
        // TERMS and PRIVACY only open their URI and dispatch no next action.
        if (action.getType() == ConsentAction.ActionType.TERMS) {
            AdUtils.openUri(ConsentFlowManager.getSdk(manager).getConsentFlowConfig().getTermsOfServiceUri(), activity, ConsentFlowManager.getSdk(manager));
            return;
        }
        if (action.getType() == ConsentAction.ActionType.PRIVACY) {
            AdUtils.openUri(ConsentFlowManager.getSdk(manager).getConsentFlowConfig().getPrivacyPolicyUri(), activity, ConsentFlowManager.getSdk(manager));
            return;
        }
        if (action.getType() == ConsentAction.ActionType.CONSENT) {
            // Consent sets the primary flag true (a no-op in NONE mode) before moving on.
            manager.setConsentState(true);
            ConsentFlowManager.proceedAfter(manager, action, activity);
            return;
        }
        if (action.getType() == ConsentAction.ActionType.RESET) {
            manager.reset();
            return;
        }

        // Any other type is only logged; the flow neither advances nor resets.
        if (Logger.isLoggingEnabled()) {
            ConsentFlowManager.getSdk(manager).getLogger().error(StringDecoder.decode(""), StringDecoder.decode(""));
        }

    }
}
