// Stand-in for the video SDK's player error.
package com.bykv.vk.openvk.component.video.api.model;

public class VideoError {
    public final int what;
    public final int extra;

    public VideoError(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }
}
