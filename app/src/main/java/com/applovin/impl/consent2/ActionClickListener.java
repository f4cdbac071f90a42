/*
 * Advances the flow when a dialog button is pressed. It clears the manager's current action and
 * dialog, then looks up the option's next action by name. If no action has that name, it resets
 * the flow; otherwise it runs that action on the UI thread. The pressed dialog is dismissed only
 * when the next action is not itself a dialog.
 */
package com.applovin.impl.consent2;

import android.content.DialogInterface;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.cache.SettingKey2;

import overlay.StringDecoder;

/**
 * This listener will dispatch the next action
 *
 */

public class ActionClickListener implements DialogInterface.OnClickListener {
    public final ConsentOption option;

    public final ActionRunnable runnable;

    public ActionClickListener(ActionRunnable runnable, ConsentOption consentoption) {
        this.runnable = runnable;
        option = consentoption;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Clearing both first means a later activity resume finds nothing to reshow.
        ConsentFlowManager.setCurrentAction(runnable.manager, null);
        ConsentFlowManager.setCurrentDialog(runnable.manager, null);
        ConsentAction next = ConsentFlowManager.lookupAction(runnable.manager, option.getNextActionName());
        if (next == null) {
            if (Logger.isLoggingEnabled()) {
                ConsentFlowManager.getSdk(runnable.manager).getLogger().error(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            runnable.manager.reset();

            return;
        }

        // Reaching the action with this one name clears the boolean setting that start sets true
        // when a flow has dialogs.
        if (StringDecoder.decode("").equals(next.getName())) {
            ConsentFlowManager.getSdk(runnable.manager).putSetting(SettingKey2.booleanSetting6, Boolean.FALSE);
        }

        ConsentFlowManager.runAction(runnable.manager, next, runnable.activity);

        if (next.getType() != ConsentAction.ActionType.DIALOG) {
            dialog.dismiss();
        }

    }
}
