// Stand-in for the ad SDK's consent text dialog: the action's texts with two consent switches and a confirm button.
package com.applovin.impl.consent.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.impl.consent2.ConsentTextAction;
import com.applovin.impl.sdk.SdkContext;

public class ConsentTextDialog extends Dialog {
    public interface Listener {
        void onConsentSelected(boolean adsConsent, boolean analyticsConsent);
    }

    private final CheckBox ads, analytics;

    public ConsentTextDialog(Activity activity, Bundle savedState, ConsentTextAction action, SdkContext sdk, Listener listener) {
        super(activity);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(action.getTitle());
        TextView text = new TextView(activity);
        text.setText(action.getSubtitle());
        ads = new CheckBox(activity);
        analytics = new CheckBox(activity);
        if (savedState != null) {
            ads.setChecked(savedState.getBoolean("ads"));
            analytics.setChecked(savedState.getBoolean("analytics"));
        }
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConsentSelected(ads.isChecked(), analytics.isChecked());
        });
        layout.addView(title);
        layout.addView(text);
        layout.addView(ads);
        layout.addView(analytics);
        layout.addView(confirm);
        setContentView(layout);
    }

    /** The switches' state, to show the dialog again after the activity comes back. */
    public Bundle getState() {
        Bundle b = new Bundle();
        b.putBoolean("ads", ads.isChecked());
        b.putBoolean("analytics", analytics.isChecked());
        return b;
    }
}
