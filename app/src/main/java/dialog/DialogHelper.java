/*
 * Static helper that builds and shows an OK/Cancel alert dialog and routes each way out to the
 * listener.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

/** A confirm / cancel question. */
public final class DialogHelper {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private DialogHelper() {
    }

    public static AlertDialog show(Activity activity, String title, String message, Listener listener) {
        // Cancel, Back and an outside tap all lead to onCancel. The cancel button dismisses
        // without firing the cancel listener, so onCancel runs only once. The listener must not be
        // null.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        dialog.show();
        // Returned already shown, so the caller can dismiss it.
        return dialog;
    }
}
