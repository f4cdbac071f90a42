/*
 * Shows one AlertDialog at a time, and only while the permission is missing and the user has not
 * refused it. A "Not now" answer is kept in a flag that blocks later prompts until resetDismissed
 * clears it. Either button is reported to an optional callback, so set the callback before
 * showIfNeeded if the answer matters.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import prompt.PromptType;

/**
 * Asks for a special permission with a dialog that leads to its system setting. Display: drawing over other apps,
 * which the full-screen reminder needs. "Not now" dismisses the prompt until resetDismissed().
 */
public class PermissionPrompt {
    public interface ResultCallback {
        void onResult(Boolean accepted);
    }

    private final PromptType type;
    private ResultCallback callback;
    private AlertDialog dialog;
    /**
     * Only the negative button sets this flag, and only resetDismissed clears it.
     */
    private boolean dismissed;

    public PermissionPrompt(PromptType type) {
        this.type = type;
    }

    public static boolean isGranted(Activity activity, PromptType type) {
        return Settings.canDrawOverlays(activity);
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void resetDismissed() {
        dismissed = false;
    }

    public boolean showIfNeeded(Activity activity) {
        // A dialog already on screen counts as showing, so repeated calls from onResume never
        // stack a second one.
        if (isDialogShowing()) return true;
        if (dismissed || isGranted(activity, type)) return false;
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Display over other apps")
                .setMessage("Allow the app to show its reminders on top of other apps.")
                .setPositiveButton("Allow", (d, w) -> {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                    // True is sent as soon as the settings screen opens, before the user changes
                    // anything there. It means only that Allow was chosen; isGranted tells whether
                    // the setting was actually turned on.
                    if (callback != null) callback.onResult(true);
                })
                .setNegativeButton("Not now", (d, w) -> {
                    dismissed = true;
                    if (callback != null) callback.onResult(false);
                })
                .setCancelable(false)
                .create();
        dialog.show();
        return true;
    }
}
