/* Stand-in for one animation frame of a dynamic template (what to animate, how long, how often). */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

public class FrameItem {
    public String type;
    public double duration;
    public double delay;
    public double interval;
    public int repeat;
    public String direction;
    public String timing;
    public float amplitude;
    public float startAlpha;
    public float endAlpha;
    public float scaleX;
    public float scaleY;
    public float translateX;
    public float translateY;
    public String expandDirection;
    public int clipMode;
    public int fadeMode;
    public int flipMode;
    public int scaleMode;

    public String getType() { return type; }
    public double getDuration() { return duration; }
    public double getDelay() { return delay; }
    public double getInterval() { return interval; }
    public int getRepeat() { return repeat; }
    public String getDirection() { return direction; }
    public String getTiming() { return timing; }
    public float getAmplitude() { return amplitude; }
    public float getStartAlpha() { return startAlpha; }
    public float getEndAlpha() { return endAlpha; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getTranslateX() { return translateX; }
    public float getTranslateY() { return translateY; }
    public String getExpandDirection() { return expandDirection; }
    public int getClipMode() { return clipMode; }
    public int getFadeMode() { return fadeMode; }
    public int getFlipMode() { return flipMode; }
    public int getScaleMode() { return scaleMode; }
}
