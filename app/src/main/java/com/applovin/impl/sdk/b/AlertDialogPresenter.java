/*
 * Shows modal Android alert dialogs for an activity: a two-button confirmation dialog whose title,
 * message and button labels come from sdk.a with b_2 keys, and a one-button dialog whose texts
 * come from an e object. Every build, show and dismiss is posted through runOnUiThread. Both show
 * methods write the shared dialog field, which isShowing and dismissDialog then read.
 */
package com.applovin.impl.sdk.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.sdk.AppLovinSdkUtils;

public class AlertDialogPresenter {

    /// Members

    private final Activity activity;
    private final o_2 sdk;

    /**
     * Holds the most recent dialog from either show method, replacing any earlier one. It stays
     * null until a posted show runnable has actually run.
     */
    private AlertDialog dialog;

    /**
     * Read only when a confirm button is pressed, so setListener may be called after
     * showConfirmDialog as long as it comes before the user's tap.
     */
    private DialogActionListener listener;

    /// Methods

    public interface DialogActionListener {
        void onPositive();

        void onNegative();
    }

    public AlertDialogPresenter(Activity activity, o_2 sdk) {
        this.sdk = sdk;
        this.activity = activity;
    }

    public void showConfirmDialog() {
        // The builder runs inside runOnUiThread; when called from a background thread the work is
        // queued, so dialog is not assigned on return.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = new AlertDialog.Builder(activity).setTitle(sdk.a(b_2.bO))
                        .setMessage(sdk.a(b_2.bP))
                        .setCancelable(false)
                        .setPositiveButton(sdk.a(b_2.bR), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositive();
                            }
                        })
                        .setNegativeButton(sdk.a(b_2.bQ), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onNegative();
                            }
                        })
                        .show();
            }
        });
    }

    public boolean isShowing() {
        // Returns false both before any show and in the gap before a queued show runnable runs.
        return dialog != null && dialog.isShowing();
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers a dismiss requested before any dialog was built; it closes
                // only the dialog currently held.
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    public void showAdDialog(final e content, @Nullable final Runnable callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(content.as());

                String adDialogMessageText = content.at();
                // The message is set only when AppLovinSdkUtils.isValidString accepts it;
                // otherwise the dialog shows just the title and one button.
                if (AppLovinSdkUtils.isValidString(adDialogMessageText)) {
                    builder.setMessage(adDialogMessageText);
                }

                builder.setPositiveButton(content.au(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null callback the positive button only closes the dialog.
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });

                builder.setCancelable(false);

                dialog = builder.show();
            }
        });
    }
}
