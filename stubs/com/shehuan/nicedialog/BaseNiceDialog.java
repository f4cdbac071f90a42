/* Stand-in for NiceDialog's BaseNiceDialog (not served): the DialogFragment the app's dialog base extends. */
package com.shehuan.nicedialog;

import androidx.fragment.app.DialogFragment;

/**
 * Empty here; NiceDialog's base inflates the layout and sets size, gravity and dim.
 */
public abstract class BaseNiceDialog extends DialogFragment {
}
