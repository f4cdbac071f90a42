/*
 * Runs one consent flow at a time over a list of named actions. start stores the list, the
 * completion callback and a lifecycle listener, then dispatches the first displayable action. Each
 * action is run by posting an ActionRunnable to the UI thread, and each names its successor, found
 * by name. currentAction and currentDialog record what is on screen, so a resumed activity can
 * dismiss that dialog and repost the action with its saved state. reset clears the list, removes
 * the listener and fires the callback with a null error. The static accessors let the listener
 * classes reach private state.
 */
package com.applovin.impl.consent2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.applovin.impl.consent.ConsentFlagManager;
import com.applovin.impl.consent.ui.ConsentTextDialog;
import com.applovin.impl.sdk.AppLovinCFErrorImpl;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.cache.SettingKey2;
import com.applovin.impl.sdk.utils.ActivityLifecycleAdapter;
import com.applovin.sdk.AppLovinCFService;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.AppLovinWebViewActivity;

import java.util.List;

import overlay.StringDecoder;

/**
 * This class is responsible for handling and managing the consent flow
 *
 */
public class ConsentFlowManager {
    private final SdkContext sdk;
    /**
     * Line cap that DialogShowListener applies to the dialog text view, read from settings once at
     * construction.
     */
    private final int maxLines;
    /**
     * Non-null exactly while a flow runs; isActive and the guard in start rely on this.
     */
    private List<ConsentAction> actions;
    /**
     * The DIALOG or TEXT action now on screen, or null; click and choice listeners clear it before
     * moving on.
     */
    private ConsentAction currentAction;
    private Dialog currentDialog;
    private AppLovinCFService.OnCFCompletionCallback completionCallback;
    private boolean forced;

    public ConsentFlowManager(SdkContext sdk) {
        this.sdk = sdk;
        this.maxLines = sdk.getSetting(SettingKey.integerSetting108).intValue();
    }

    // Accessors used by the flow's listener classes
    public static Dialog setCurrentDialog(ConsentFlowManager manager, Dialog dialog) {
        manager.currentDialog = dialog;
        return dialog;
    }

    public static Dialog getCurrentDialog(ConsentFlowManager manager) {
        return manager.currentDialog;
    }

    public static SdkContext getSdk(ConsentFlowManager manager) {
        return manager.sdk;
    }

    public static int getMaxLines(ConsentFlowManager manager) {
        return manager.maxLines;
    }

    public static ConsentAction getCurrentAction(ConsentFlowManager manager) {
        return manager.currentAction;
    }

    public static ConsentAction setCurrentAction(ConsentFlowManager manager, ConsentAction action) {
        manager.currentAction = action;
        return action;
    }

    public static void proceedAfter(ConsentFlowManager manager, ConsentAction action, Activity activity) {
        manager.showNextAction(action, activity);
    }

    public static ConsentAction lookupAction(ConsentFlowManager manager, String name) {
        return manager.findActionByType(name);
    }

    public static void runAction(ConsentFlowManager manager, ConsentAction action, Activity activity) {
        manager.dispatchAction(action, activity);
    }

    public static void runActionWithState(ConsentFlowManager manager, ConsentAction action, Bundle savedState, Activity activity) {
        manager.postActionToUi(action, savedState, activity);
    }

    /**
     * Both flag setters do nothing when the configured mode is NONE.
     */
    public void setConsentState(final boolean hasConsent) {
        if (sdk.getConsentFlowConfig().getMode() == ConsentSdkMode.ModeType.NONE) {
            return;
        }

        ConsentFlagManager.setPrimaryFlag(hasConsent, SdkContext.getApplicationContext());
    }

    public void setConsentFlag(final boolean flag) {
        if (sdk.getConsentFlowConfig().getMode() == ConsentSdkMode.ModeType.NONE) {
            return;
        }

        ConsentFlagManager.setSecondaryFlag(flag, SdkContext.getApplicationContext());
    }

    public void reset() {
        if (Logger.isLoggingEnabled()) sdk.getLogger().debug(StringDecoder.decode(""),
                    StringDecoder.decode(""));

        actions = null;
        sdk.getLifecycleManager().removeCallbacks(activityListener);

        // The callback is nulled after firing, so a repeated reset reports completion once.
        if (completionCallback != null) {
            completionCallback.onFlowCompleted(null);
            completionCallback = null;
        }
    }

    public boolean isActive() {
        return actions != null;
    }

    public void start(final List<ConsentAction> actions,
                      final boolean forced,
                      final Activity activity,
                      final AppLovinCFService.OnCFCompletionCallback completionCallback) {
        // A second start while a flow runs reports error -200 to the new caller and leaves the
        // running flow untouched.
        if (this.actions != null) {
            if (Logger.isLoggingEnabled()) sdk.getLogger().debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + actions);

            if (Logger.isLoggingEnabled()) sdk.getLogger().debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + this.actions);

            completionCallback.onFlowCompleted(
                    new AppLovinCFErrorImpl(
                            -200,
                            StringDecoder.decode("")
                    )
            );

            return;
        }

        this.actions = actions;
        this.forced = forced;
        this.completionCallback = completionCallback;

        sdk.getEventService().trackEvent(StringDecoder.decode(""));


        SdkContext.lifecycleManagerOf(activity).addCallbacks(activityListener);

        // Only an unforced flow containing a DIALOG or TEXT action sets this setting true. The
        // listeners set it false on reaching one particular action name.
        if (!forced && requiresDialog()) {
            sdk.putSetting(SettingKey2.booleanSetting6, Boolean.TRUE);
        }

        // The flow begins at the first displayable action in list order, which need not be the
        // first entry.
        ConsentAction next = findDisplayableAction();
        dispatchAction(next, activity);
    }

    private ConsentAction findDisplayableAction() {
        for (ConsentAction action : actions) {
            if (action.isDisplayable()) {
                return action;
            }
        }

        return null;
    }

    private boolean requiresDialog() {
        for (ConsentAction action : actions) {
            ConsentAction.ActionType type = action.getType();
            if (type == ConsentAction.ActionType.DIALOG || type == ConsentAction.ActionType.TEXT) {
                return true;
            }
        }

        return false;
    }

    private void showNextAction(final ConsentAction currentAction, final Activity activity) {
        final ConsentAction nextAction = findActionByType(currentAction.getNextActionName());
        dispatchAction(nextAction, activity);
    }

    private ConsentAction findActionByType(final String type) {
        // After reset this yields null, which the click and choice listeners treat by logging and
        // resetting.
        if (actions == null) {
            return null;
        }

        for (ConsentAction action : actions) {
            // Matching ignores case and the first match wins, so duplicate names resolve to the
            // earliest action.
            if (type.equalsIgnoreCase(action.getName())) {
                return action;
            }
        }

        return null;
    }

    private void dispatchAction(final ConsentAction action, final Activity activity) {
        postActionToUi(action, null, activity);
    }

    private void postActionToUi(final ConsentAction action, final Bundle extras, final Activity activity) {
        // Actions go to the UI thread because ActionRunnable builds and shows dialogs.
        AppLovinSdkUtils.runOnUiThread(new ActionRunnable(this, action, activity, extras));
    }

    private final ActivityLifecycleAdapter activityListener = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityResumed(final Activity activity) {
            super.onActivityResumed(activity);

            // Resuming the web view activity keeps the current dialog open
            if (activity instanceof AppLovinWebViewActivity) return;
            // Nothing to restore unless a DIALOG or TEXT action is registered as on screen.
            if (currentAction == null) return;

            Bundle extras = null;
            if (currentDialog != null) {
                // Only a ConsentTextDialog's state is kept; an AlertDialog is rebuilt from its
                // action.
                if (currentDialog instanceof ConsentTextDialog) {
                    extras = ((ConsentTextDialog) currentDialog).getState();
                }
                currentDialog.dismiss();
                currentDialog = null;
            }

            // Cleared before reposting; ActionRunnable sets it again when it shows the dialog.
            ConsentAction pending = currentAction;
            currentAction = null;

            // Show the interrupted action again, restoring the dialog state
            postActionToUi(pending, extras, activity);
        }
    };

}
