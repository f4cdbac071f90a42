/*
 * After the dialog is shown, finds a view by a resource identifier name, makes its links tappable
 * and colored like its text, and caps its line count at the manager's limit. The lookup runs here
 * because the dialog's views exist only once it is shown.
 */
package com.applovin.impl.consent2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import overlay.StringDecoder;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;
    public final ActionRunnable runnable;

    public DialogShowListener(ActionRunnable runnable, AlertDialog alertdialog) {
        this.runnable = runnable;
        alertDialog = alertdialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Context context = alertDialog.getContext();
        int i = context.getResources().getIdentifier(StringDecoder.decode(""), null, null);
        TextView textView = (TextView)alertDialog.findViewById(i);
        textView.setLinkTextColor(textView.getCurrentTextColor());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setMaxLines(ConsentFlowManager.getMaxLines(runnable.manager));
    }
}
