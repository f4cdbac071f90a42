/*
 * Shows a completion screen whose message depends on an int type carried in the launch intent, and
 * sizes its title area from the screen height. startDoneActivity builds that intent so the screen
 * opens as a fresh task. onCreate inflates the layout, then initData reads the type and calls
 * initViews, which calls setupViews, so views are looked up only after setContentView. The done
 * button either opens LoadingFinishActivity or closes the task, depending on
 * CallbackHolder.isReady(). The dp helpers keep their inputs in static fields that other
 * activities also call through.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvelix.workout.fitness.home.jian015lite.lib.R;
import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.home.LoadingFinishActivity;
import com.selvelix.workout.fitness.home.jian015lite.lib.ui.workout.TransitionBaseActivity;

import ads4.DeviceUtils2;

import ads6.CallbackHolder;
import ads6.StringHelper;

import app.text.AppInitializer;

import support.ConfigReader;
import support.StringDecoder;

public class NotiDoneActivity extends TransitionBaseActivity {
    public static final String firstText = StringDecoder.decode("");
    public static final String secondText = StringDecoder.decode("");
    public static final String thirdText = StringDecoder.decode("");
    public static Context appContext;
    public static int marginDp;
    public static int launchType;
    public static TextView contentText;
    public static Context launchContext;
    public static Intent launchIntent;
    public static View titleLayout;
    public static Bundle savedState;
    public Intent intent = new Intent();
    public float scaleFactor = 212.0f;
    public long durationMs = 168;
    public double ratio = 62.0;
    public Bundle extras = new Bundle();
    public String label = StringDecoder.decode("");
    public long delayMs = 147;
    public long timeoutMs = 47;
    public float weight = 75.0f;
    public double rate = 233.0;
    public Bundle stateBundle = new Bundle();
    public String hintText = StringDecoder.decode("");
    public String titleHint = StringDecoder.decode("");
    public String subtitle = StringDecoder.decode("");
    public Context contextCache = AppInitializer.getApplication();
    public Bundle argsBundle = new Bundle();
    public Bundle configBundle = new Bundle();
    public long elapsedMs = 186;
    public float scale = 251.0f;
    public String captionText = StringDecoder.decode("");
    public boolean finished = false;

    /**
     * Stores the context and dp value in static fields before converting, because convertDpToPx
     * reads those fields. Example: 60 dp at density 2.75 gives 60 × 2.75 + 0.5 = 165.5, truncated
     * to 165 px; the + 0.5 rounds to the nearest pixel for positive values.
     */
    public static int setDpToPx(Context context, int dp) {
        appContext = context;
        marginDp = dp;
        return convertDpToPx(appContext, marginDp);
    }

    // Works on the context and value stored by setDpToPx, not on its own arguments.
    public static int convertDpToPx(Context context, int dp) {
        return (int) (marginDp * appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Starts this screen in a new task that replaces any existing one, carrying the type as an int
     * extra; EyeWorkActivity passes 2 when its last step ends.
     */
    public static void startDoneActivity(Context context, int type) {
        launchContext = context;
        launchType = type;
        launchIntent = new Intent();
        launchIntent.setClass(launchContext, NotiDoneActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.putExtra(StringDecoder.decode(""), launchType);
        startWith(launchContext, launchType, launchIntent);
    }

    /**
     * Launches the static launchIntent from the static launchContext, so it works only after
     * startDoneActivity has set both; its own parameters are not read.
     */
    public static void startWith(Context context, int type, Intent intent) {
        launchContext.startActivity(launchIntent);
    }

    /**
     * Selects the message in setupViews: 0, 1 and 2 map to firstText, secondText and thirdText;
     * any other value leaves the view's text as the layout defines it.
     */
    public int doneType;

    public final void initViews() {
        titleLayout = findViewById(R.id.ll_title);

        new StringHelper().calculateLength(StringDecoder.decode(""));
        
        // titleLayout must be assigned above before this call, since setupViews resizes it.
        setupViews(titleLayout);

        String license = ConfigReader.INSTANCE.read(StringDecoder.decode(""));
        String className = StringDecoder.decode("") + license;
    }



    public void setupViews(View view) {
        contentText = findViewById(R.id.tv_content);

        ConfigReader.INSTANCE.record(AppInitializer.getApplication(), 144);

        switch (doneType) {
            case 0: {
                contentText.setText(firstText);
                break;
            }
            case 1: {

                contentText.setText(secondText);
                break;
            }
            case 2: {
                contentText.setText(thirdText);
                break;
            }
        }

        // Title height is the inherited screen size minus 60 dp in pixels; for example 2000 − 165
        // = 1835 at density 2.75.
        titleLayout.getLayoutParams().height = getScreenSize() - NotiDoneActivity.setDpToPx(this, 60);


        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // When the holder reports ready, this screen finishes after starting
                // LoadingFinishActivity; otherwise finishAndRemoveTask ends the activity and
                // removes its task.
                if (CallbackHolder.isReady()) {
                    LoadingFinishActivity.launch(NotiDoneActivity.this);
                    finish();
                }else {
                    finishAndRemoveTask();
                }
            }
        });
    }

    public final void initData(Bundle bundle) {
        // Defaults to 0, so an intent without the extra shows firstText.
        doneType = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        initViews();
        new DeviceUtils2().sumEncodedValues(StringDecoder.decode(""));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NotiDoneActivity.savedState = savedInstanceState;
        ConfigReader.INSTANCE.record(AppInitializer.getApplication(), 144);

        super.onCreate(NotiDoneActivity.savedState);
        // The layout must be set before initData, whose view lookups would otherwise find nothing.
        setContentView(R.layout.activity_done);
        new DeviceUtils2().sumEncodedValues(StringDecoder.decode(""));
        initData(NotiDoneActivity.savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (finished) {
            finish();
            String license = ConfigReader.INSTANCE.read(StringDecoder.decode(""));
            String className = StringDecoder.decode("") + license;
        }
    }
}
