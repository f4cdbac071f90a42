// Stand-in for the ad SDK's public web-view activity (opens policy pages).
package com.applovin.sdk;

import android.app.Activity;

public class AppLovinWebViewActivity extends Activity {
}
