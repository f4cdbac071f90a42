// Stand-in for the video SDK's player error.
package com.bykv.vk.openvk.component.video.api.model;

public class VideoError {
    public final int what;
    public final int extra;
    private final String message;

    public VideoError(int what, int extra) {
        this(what, extra, null);
    }

    public VideoError(int what, int extra, String message) {
        this.what = what;
        this.extra = extra;
        this.message = message;
    }

    public int getCode() { return what; }

    public int getExtra() { return extra; }

    public String getMessage() { return message; }
}
