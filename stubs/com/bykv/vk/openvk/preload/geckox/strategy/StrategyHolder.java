// Stand-in for the ad SDK's Gecko clean-up strategy holder (callers only test it for null).
package com.bykv.vk.openvk.preload.geckox.strategy;

public class StrategyHolder {
}
