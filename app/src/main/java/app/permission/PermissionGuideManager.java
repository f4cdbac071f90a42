/*
 * Each page builds one manager, and checkAndShow hands its activity to a notifications controller
 * built from the splash config. The controller decides whether to prompt and reports whether a
 * dialog is up.
 */
package app.permission;

import android.app.Activity;

/** On a page's resume, asks for what the page's features need that is still missing: the notifications. */
public class PermissionGuideManager {
    private final Activity activity;
    private final NotiForcePermissionController.Page page;
    private final NotiForcePermissionController notifications = new NotiForcePermissionController(NotiForcePermissionController.Config.splash);

    public PermissionGuideManager(Activity activity, NotiForcePermissionController.Page page) {
        this.activity = activity;
        this.page = page;
    }

    /** Shows the notifications dialog if needed (once a run); true if a dialog is showing. */
    public boolean checkAndShow() {
        // The controller's answer comes back unchanged, and the activity given at construction is
        // used on every call.
        return notifications.showIfNeeded(activity);
    }
}
