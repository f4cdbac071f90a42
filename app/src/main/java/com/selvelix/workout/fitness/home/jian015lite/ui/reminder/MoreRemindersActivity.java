/*
 * Settings screen with three reminder switches (water, eye and stand), each drawn as an open or
 * closed switch icon. Every state read and write goes through
 * SessionTracker.initInstance(VApp.sIns). Water maps to isEnabledState and setPremiumFlag, eye to
 * isTracking and setPendingUpload, and stand to isReadyState and setNotifyFlag. Tapping a switch
 * that is on asks for confirmation through DialogHelper before turning it off, while a switch that
 * is off turns on at once. After each change, load() redraws all three icons from the tracker.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvelix.workout.fitness.home.jian015lite.R;
import com.selvelix.workout.fitness.home.jian015lite.VApp;
import com.selvelix.workout.fitness.home.jian015lite.ui.base.ActivitySupport;

import overlay.StringDecoder;

import ads.banner.SessionTracker;

import dialog.DialogHelper;

public class MoreRemindersActivity extends ActivitySupport implements View.OnClickListener {
    private ImageView water_trigger;
    private ImageView eye_trigger;
    private ImageView stand_trigger;
    private TextView water_title;
    private TextView eye_title;
    private TextView stand_title;

    // Shows the on/off icon of each reminder switch
    private void load() {
        // Each icon is reread from SessionTracker rather than cached, so after a call the icons
        // reflect the tracker's current flags.
        water_trigger
                .setImageResource(SessionTracker.initInstance(VApp.sIns).isEnabledState() ? R.drawable.ic_switch_open :
                        R.drawable.ic_switch_close);
        eye_trigger
                .setImageResource(SessionTracker.initInstance(VApp.sIns).isTracking() ? R.drawable.ic_switch_open :
                        R.drawable.ic_switch_close);
        stand_trigger
                .setImageResource(SessionTracker.initInstance(VApp.sIns).isReadyState() ? R.drawable.ic_switch_open :
                        R.drawable.ic_switch_close);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_reminders);
        // The next line registers this activity as the listener on the same view, replacing this
        // lambda, so back taps reach onClick, which calls finish() rather than onBackPressed().
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The three switch views must be found before load() runs below, or setImageResource would
        // be called on null fields.
        water_trigger = findViewById(R.id.iv_water_reminder);
        eye_trigger = findViewById(R.id.iv_eye_reminder);
        stand_trigger = findViewById(R.id.iv_stand_reminder);
        water_title = findViewById(R.id.tv_water_title);
        eye_title = findViewById(R.id.tv_eye_title);
        stand_title = findViewById(R.id.tv_stand_title);
        water_trigger.setOnClickListener(this);
        eye_trigger.setOnClickListener(this);
        stand_trigger.setOnClickListener(this);
        load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_water_reminder:
                // When the switch is on, the flag is cleared only in the dialog's onConfirm. When
                // it is off, the flag is set immediately with no dialog.
                if (SessionTracker.initInstance(VApp.sIns).isEnabledState()) {
                    DialogHelper.show(this, StringDecoder.decode(""), StringDecoder.decode(""),
                            new DialogHelper.Listener() {
                                @Override
                                public void onConfirm() {
                                    // Clears the water flag, then redraws every icon so the water
                                    // switch shows closed.
                                    SessionTracker.initInstance(VApp.sIns).setPremiumFlag(false);
                                    load();
                                }

                                // Cancelling leaves the flag untouched, so the switch stays on and
                                // no redraw is needed.
                                @Override
                                public void onCancel() {
                                }
                            });
                } else {
                    // Turning a switch on needs no confirmation, and load() shows the open icon
                    // straight away.
                    SessionTracker.initInstance(VApp.sIns).setPremiumFlag(true);
                    load();
                }
                break;
            case R.id.iv_eye_reminder:
                // Same confirm-before-off pattern for the eye switch, backed by isTracking and
                // setPendingUpload.
                if (SessionTracker.initInstance(VApp.sIns).isTracking()) {
                    DialogHelper.show(this, StringDecoder.decode(""), StringDecoder.decode(""),
                            new DialogHelper.Listener() {
                                @Override
                                public void onConfirm() {
                                    SessionTracker.initInstance(VApp.sIns).setPendingUpload(false);
                                    load();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else {
                    SessionTracker.initInstance(VApp.sIns).setPendingUpload(true);
                    load();
                }
                break;
            case R.id.iv_stand_reminder:
                // Same confirm-before-off pattern for the stand switch, backed by isReadyState and
                // setNotifyFlag.
                if (SessionTracker.initInstance(VApp.sIns).isReadyState()) {
                    DialogHelper.show(this, StringDecoder.decode(""), StringDecoder.decode(""),
                            new DialogHelper.Listener() {
                                @Override
                                public void onConfirm() {
                                    SessionTracker.initInstance(VApp.sIns).setNotifyFlag(false);
                                    load();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else {
                    SessionTracker.initInstance(VApp.sIns).setNotifyFlag(true);
                    load();
                }
                break;
            // Only the back view and the three switches are registered with this listener; any
            // other id is ignored.
            default:
                break;
        }
    }


}
