// Stand-in for the ad SDK's Gecko resource lookup result type (only handed through by the tree's callers).
package com.bykv.vk.openvk.preload.geckox.model;

public class WebResourceResponseModel {
    private android.webkit.WebResourceResponse response;
    private int msg;

    public WebResourceResponseModel() { }

    public WebResourceResponseModel(android.webkit.WebResourceResponse response, int msg) {
        this.response = response;
        this.msg = msg;
    }

    public android.webkit.WebResourceResponse getWebResourceResponse() { return response; }

    /** How the lookup went (2: the package had no such file). */
    public int getMsg() { return msg; }
}
