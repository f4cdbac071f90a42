// Stand-in for the ad SDK's task queue names by ad type; they run on TaskManager's queues of the same names.
package com.applovin.impl.sdk.task;

public class AdTypes {
    public enum AdType { DEFAULT, REGULAR, INCENTIVIZED, NATIVE }

    public enum QueueType { DEFAULT, TIMEOUT_QUEUE }
}
