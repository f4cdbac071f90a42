// Stand-in for the SDK's rewarded/full-screen video activity: its tags, kind and the callbacks the controllers make.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.view.View;

public class TTBaseVideoActivity extends Activity {
    public String activityTag = "";
    public String reportTag = "";
    public String tag = "";
    public boolean rewardVideo = true;
    public boolean fullScreen = true;
    public boolean progressShown;
    public int adReportedCount;
    public int stateUpdates;
    public View lastBarClick;

    public boolean isFullScreen() { return fullScreen; }
    public boolean isRewardVideo() { return rewardVideo; }
    public boolean isProgressShown() { return progressShown; }
    public void onRewardBarClick(View view) { lastBarClick = view; }
    public void onAdReported() { adReportedCount++; }
    public void updateState() { stateUpdates++; }
    // The page controller's calls, under their obfuscated names.
    public int pageMode;
    public int pageStarts;
    public int o() { return pageMode; }
    public void b() { pageStarts++; }
}
