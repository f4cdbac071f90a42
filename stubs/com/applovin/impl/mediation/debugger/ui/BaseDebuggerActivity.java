// Stand-in for the ad SDK's mediation-debugger screen base: subscribes to its communicator topics while it lives.
package com.applovin.impl.mediation.debugger.ui;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.sdk.SdkContext;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDebuggerActivity extends Activity implements AppLovinCommunicatorSubscriber {
    protected final List<String> communicatorTopics = new ArrayList<>();

    public abstract SdkContext getSdk();

    @Override
    public String getCommunicatorId() { return getClass().getSimpleName(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLovinCommunicator.getInstance(this).subscribe(this, communicatorTopics);
    }

    @Override
    protected void onDestroy() {
        AppLovinCommunicator.getInstance(this).unsubscribe(this, communicatorTopics);
        super.onDestroy();
    }
}
