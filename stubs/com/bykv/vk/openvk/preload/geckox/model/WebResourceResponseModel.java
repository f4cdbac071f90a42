// Stand-in for the ad SDK's Gecko resource lookup result type (only handed through by the tree's callers).
package com.bykv.vk.openvk.preload.geckox.model;

public class WebResourceResponseModel {
}
