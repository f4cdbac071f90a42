/*
 * Handles the result of a text consent dialog. It stores the ads and analytics choices as
 * settings, then runs the next action named by the TEXT action, or resets the flow when none is
 * found. When the next action has one particular name, it is cast to TrackedAction and given
 * extras carrying both choices.
 */
package com.applovin.impl.consent2;

import com.applovin.impl.consent.ui.ConsentTextDialog;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.cache.SettingKey2;

import java.util.HashMap;
import java.util.Map;

import overlay.StringDecoder;

public class ConsentChoiceListener implements ConsentTextDialog.Listener {
    public final ActionRunnable runnable;

    public ConsentChoiceListener(ActionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConsentSelected(boolean adsConsent, boolean analyticsConsent) {
        ConsentFlowManager.getSdk(runnable.manager).putSetting(SettingKey2.booleanSetting8, Boolean.valueOf(adsConsent));
        ConsentFlowManager.getSdk(runnable.manager).putSetting(SettingKey2.booleanSetting9, Boolean.valueOf(analyticsConsent));
        ConsentFlowManager.getSdk(runnable.manager).putSetting(SettingKey2.booleanSetting10, Boolean.TRUE);

        ConsentAction nextAction = ConsentFlowManager.lookupAction(runnable.manager, runnable.action.getNextActionName());
        if (nextAction == null) {
            if (Logger.isLoggingEnabled()) {
                ConsentFlowManager.getSdk(runnable.manager).getLogger().error(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            runnable.manager.reset();

            return;
        }

        if (StringDecoder.decode("").equals(nextAction.getName())) {
            ConsentFlowManager.getSdk(runnable.manager).putSetting(SettingKey2.booleanSetting6, Boolean.FALSE);
            // The cast relies on the action with that name being a TrackedAction. These extras
            // replace any set earlier and are read when that action runs.
            TrackedAction trackedAction = (TrackedAction) nextAction;
            Map<String, String> extraParams = new HashMap<>(3);
            extraParams.put(StringDecoder.decode(""), String.valueOf(adsConsent));
            extraParams.put(StringDecoder.decode(""), String.valueOf(analyticsConsent));
            extraParams.put(StringDecoder.decode(""), String.valueOf(true));
            trackedAction.setExtras(extraParams);
        }

        // Overall consent is true only when both are true: ads true with analytics false gives
        // false.
        runnable.manager.setConsentState(adsConsent && analyticsConsent);
        runnable.manager.setConsentFlag(false);

        // Cleared before dispatch, so a resume in between does not reshow the text dialog.
        ConsentFlowManager.setCurrentAction(runnable.manager, null);
        ConsentFlowManager.setCurrentDialog(runnable.manager, null);
        ConsentFlowManager.runAction(runnable.manager, nextAction, runnable.activity);
    }
}
