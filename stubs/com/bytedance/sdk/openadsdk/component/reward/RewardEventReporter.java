// Stand-in for the SDK's reward-event reporter: records each reward verified (the reward server is not rebuilt).
package com.bytedance.sdk.openadsdk.component.reward;

import java.util.ArrayList;
import java.util.List;

public final class RewardEventReporter {
    public static final List<String> reported = new ArrayList<>();

    public static void report(String rewardId, int duration) { reported.add(rewardId + ":" + duration); }
}
