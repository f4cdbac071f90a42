/*
 * Exposes style values for one WidgetAttributes by forwarding to a chosen DynamicTemplate held in
 * widget, and works out a few values of its own. The constructor copies the type code, text and
 * unit once, then picks the parent or target template from AdContext.getNodeSource, with advanced
 * mode forcing the parent; selectSource can switch it later. Most getters read straight from
 * widget, while the text getters gate on the type code and getClickType sorts the attribute into a
 * render kind. parseColor and parseFourFloats are static.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.dynamic.layout2.TextSizeCalculator;

import overlay.StringDecoder;

public class WidgetStyle {

    private WidgetAttributes attributes;
    private DynamicTemplate widget;

    /**
     * Cached from attributes.getType() at construction, so later changes to the attributes are not
     * reflected here.
     */
    public int type;
    public String text;
    private String unitName;


    public WidgetStyle(WidgetAttributes attributes) {

        this.attributes = attributes;
        // getType may rewrite the attribute's name on its special path, so the name checks in
        // isTextMode and getClickType see the name as it is after this call.
        type = this.attributes.getType();
        text = this.attributes.getValue();
        unitName = this.attributes.getUnit();


        if (AdContext.getNodeSource() == 1) {
            //用目标节点
            widget = this.attributes.getTarget();
        } else {
            //用父节点
            widget = this.attributes.getParent();
        }

        // Advanced mode overrides the node-source choice above, so the parent is used whatever
        // getNodeSource returns.
        if (AdContext.isAdvancedMode()) {
            widget = this.attributes.getParent();
        }
    }

    /**
     * Advanced mode accepts names containing any of three markers; failing that, in either mode,
     * the name must equal one of three exact values.
     */
    private boolean isTextMode() {
        if (AdContext.isAdvancedMode()
                &&
                (attributes.getName().contains(StringDecoder.decode(""))
                        || attributes.getName().contains(StringDecoder.decode(""))
                        || attributes.getName().contains(StringDecoder.decode("")))) {
            return true;
        }

        return StringDecoder.decode("").equals(attributes.getName())
                || StringDecoder.decode("").equals(attributes.getName())
                || StringDecoder.decode("").equals(attributes.getName());
    }

    private boolean isImageMode() {
        if (AdContext.isAdvancedMode()) {
            return false;
        }
        // && binds tighter than ||, so this means non-empty text containing the marker, or the
        // global TextSizeCalculator.hasCustomText flag, and the flag alone is enough.
        return !TextUtils.isEmpty(text) && text.contains(StringDecoder.decode(""))
                || TextSizeCalculator.hasCustomText();
    }

    /**
     * The getters below pass widget values through, apart from int casts that truncate, and each
     * throws NullPointerException when the chosen node was null.
     */
    public int getWidth() {
        return widget.getHeight();
    }

    public int getHeight() {
        return widget.getWidth();
    }

    public int getMinWidth() {
        return widget.getOffsetY();
    }

    public int getMinHeight() {
        return widget.getOffsetX();
    }

    public int getTextSize() {
        return widget.getClickArea();
    }

    public String getFontFamily() {
        return widget.getPackageName();
    }

    public String getFontWeight() {
        return widget.getIconUrl();
    }

    public boolean isBold() {
        return widget.isFullScreen();
    }

    public int getLineHeight() {
        return widget.getPaddingBottom();
    }

    public int getMaxLines() {
        return widget.getPaddingTop();
    }

    public String getSourceName() {
        return widget.getTitle();
    }


    public int getColorValue() {
        return widget.getDismissTimeout();
    }

    public int getAlignmentX() {
        return widget.getEndTime();
    }

    public int getAlignmentY() {
        return widget.getMaxCount();
    }

    public int getPaddingStart() {
        return widget.getGravity();
    }

    public int getPaddingEnd() {
        return widget.getBorderWidth();
    }

    public boolean isClipped() {
        return widget.isInteractive();
    }

    public String getVideoTitle() {
        return widget.getVideoTitle();
    }

    public String getBorderColor() {
        return widget.getDeepLink();
    }

    public String getRippleColor() {
        return widget.getActionUrl();
    }

    public boolean isVisible() {
        return widget.isVisible();
    }

    public boolean isEnabled() {
        return widget.isEnableSkip();
    }

    public String getHint() {
        return widget.getFooter();
    }


    public int getMarginTop() {
        return widget.getSkipSeconds();
    }

    public int getMarginBottom() {
        return widget.getDisplayCount();
    }

    public double getOpacityRatio() {
        return widget.getWidthRatio();
    }

    public int getRadius() {
        return (int) widget.getMinWidth();
    }

    public double getScale() {
        return widget.getHeightRatio();
    }

    public int getStrokeWidth() {
        return (int) widget.getMaxHeight();
    }

    public int getElevation() {
        return (int) widget.getMinHeight();
    }

    public int getRotation() {
        return (int) widget.getMaxWidth();
    }

    public float getAlpha() {
        return widget.getPadding();
    }

    public String getDisplayText() {
        // Only type 0 exposes text here; any other code, including -1 for unknown names, gives an
        // empty string.
        if (type == 0) {
            return text;
        }
        return "";
    }

    public int getTextColor() {
        return parseColor(widget.getDescription());
    }

    public int getGravityType() {
        String alignment = widget.getHeadline();

        // Three alignment strings map to 17, 4 and 3; anything else, including null, gives 2.
        if (StringDecoder.decode("").equals(alignment)) {
            return 17;
        } else if (StringDecoder.decode("").equals(alignment)) {
            return 4;
        } else if (StringDecoder.decode("").equals(alignment)) {
            return 3;
        } else {
            return 2;
        }
    }

    public int getGravity() {
        int type = getGravityType();

        // Only codes 4 and 3 become CENTER and END; codes 17 and 2 both land on START.
        if (type == 4) {
            return Gravity.CENTER;
        } else if (type == 3) {
            return Gravity.END;
        } else {
            return Gravity.START;
        }
    }

    public String getTitle() {
        // Title text is returned for codes 2 and 13, while getSubtitle below accepts only code 1.
        if (type == 2 || type == 13) {
            return text;
        }
        return "";
    }

    public String getSubtitle() {
        if (type == 1) {
            return text;
        }
        return "";
    }

    public String getFallbackText() {
        return unitName;
    }

    public double getDurationValue() {
        // Outside advanced mode the value is truncated toward zero, so text 3.7 returns 3.0, while
        // advanced mode keeps 3.7. Non-numeric text or another type gives -1; null text makes
        // parseDouble throw NullPointerException, which is not caught.
        if (type == 11) {
            try {
                double data = Double.parseDouble(text);
                data = AdContext.isAdvancedMode() ? data : (int) data;
                return data;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public double getDelay() {
        return widget.getRatio();
    }

    public float getCornerRadius() {
        return widget.getScale();
    }

    public int getTextAlign() {
        return parseColor(widget.getSplashImage());
    }

    public float getLetterSpacing() {
        return widget.getAspectRatio();
    }

    public int getZIndex() {
        return widget.getLoopCount();
    }

    public int getMaxHeight() {
        return widget.getDelay();
    }

    /**
     * 是否有动画效果
     */
    public boolean isAnimated() {
        return widget.isAutoPlay();
    }

    /**
     * 图片地址/url
     *
     * @return 地址
     */
    public String getUrl() {
        return widget.getCtaUrl();
    }

    public boolean isClickable() {
        return widget.isClickable();
    }

    //是横图描述，还是竖图描述
    public int getOrientation() {
        return widget.getClickType();
    }


    public int getClickType() {
        String adType = widget.getSubtitle();

        // The checks run in order and the first match wins, so the attribute-name rules take
        // priority over the template subtitle, and reordering the branches changes the results.
        if (StringDecoder.decode("").equals(attributes.getName())
                || StringDecoder.decode("").equals(attributes.getName())
                || TextUtils.equals(StringDecoder.decode(""), attributes.getName())) {
            return 6;
        } else if (StringDecoder.decode("").equals(attributes.getName())
                || StringDecoder.decode("").equals(attributes.getName())) {
            return 0;
        } else if (type == 10 && TextUtils.equals(widget.getIconUrl(), StringDecoder.decode(""))) {
            return 5;
        } else if (isTextMode() && isImageMode()) {
            return 0;
        } else if (isTextMode()) {
            return 7;
        } else if (StringDecoder.decode("").equals(attributes.getName())) {
            return 3;
        } else if (TextUtils.isEmpty(adType) || adType.equals(StringDecoder.decode(""))) {
            return 0;
        } else if (adType.equals(StringDecoder.decode(""))
                ||
                (
                        attributes.getType() == 7
                                &&
                                TextUtils.equals(adType, StringDecoder.decode(""))
                )
        ) {
            // In advanced mode a repeating parent turns 4 into 11; this reads the parent of
            // attributes, not widget.
            if (AdContext.isAdvancedMode() && attributes.getParent() != null && attributes.getParent().isRepeat()) {
                return 11;
            }
            return 4;
        } else if (adType.equals(StringDecoder.decode(""))) {
            return 1;
        } else if (adType.equals(StringDecoder.decode(""))) {
            return 2;
        } else {
            // A subtitle that matches nothing falls back to the icon URL: one specific value gives
            // 2, and everything else gives 0.
            String image = widget.getIconUrl();

            if (StringDecoder.decode("").equals(image)) {
                return 2;
            }

            return 0;
        }
    }


    public int getWeight() {
        return parseColor(widget.getButtonText());
    }

    public double getLineSpacing() {
        //文字行与行之间的间隔
        return widget.getDistance();
    }


    /**
     * The text between the first opening and closing delimiters is split, and exactly four parts
     * are parsed in input order; any other count returns four zeros. If the closing delimiter is
     * absent, end is -1 and substring throws StringIndexOutOfBoundsException, and a non-numeric
     * part makes parseFloat throw NumberFormatException.
     */
    public static float[] parseFourFloats(String dsl) {
        int start = dsl.indexOf(StringDecoder.decode(""));
        int end = dsl.indexOf(StringDecoder.decode(""));
        String dslnew = dsl.substring(start + 1, end);
        String[] floatStrings = dslnew.split(StringDecoder.decode(""));

        if (floatStrings != null && floatStrings.length == 4) {
            float a = Float.parseFloat(floatStrings[0]);
            float d = Float.parseFloat(floatStrings[1]);
            float c = Float.parseFloat(floatStrings[2]);
            float b = Float.parseFloat(floatStrings[3]);
            return new float[]{a, d, c, b};
        }
        return new float[]{0f, 0f, 0f, 0f};
    }

    /**
     * Writes into the template through setScale, so any WidgetStyle reading the same node sees the
     * change in getCornerRadius.
     */
    public void setOpacity(float opacity) {
        widget.setScale(opacity);
    }

    public static int parseColor(String color) {

        // Null or empty input gives opaque black, as does any string that no branch recognises.
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        if (color.equals(StringDecoder.decode(""))) {
            return Color.TRANSPARENT;
        } else if (color.charAt(0) == '#' && color.length() == 7) {
            return Color.parseColor(color);
        } else if (color.charAt(0) == '#' && color.length() == 9) {
            //设置透明色
            return Color.parseColor(color);
        } else if (color.startsWith(StringDecoder.decode(""))) {
            int start = color.indexOf(StringDecoder.decode(""));
            int end = color.indexOf(StringDecoder.decode(""));
            String dslnew = color.substring(start + 1, end);
            String[] floatStrings = dslnew.split(StringDecoder.decode(""));

            // The four parts are red, green and blue as 0-255 numbers and alpha as a 0-1 fraction;
            // any other count falls through to black.
            if (floatStrings != null && floatStrings.length == 4) {
                float a = Float.parseFloat(floatStrings[0]);
                float d = Float.parseFloat(floatStrings[1]);
                float c = Float.parseFloat(floatStrings[2]);
                float b = Float.parseFloat(floatStrings[3]);

                int r = (int) a << 16;          // 红色通道（16-23位）
                int g = (int) d << 8;           // 绿色通道（8-15位）
                int blue = (int) c;     // 蓝色通道（0-7位）
                // Alpha is scaled to 0-255 with rounding, so 0.5 gives 0.5*255+0.5=128, and the
                // parts 255, 0, 0, 1 pack to 0xFFFF0000, opaque red.
                int alpha = (int) ((int) ((b * 255 + 0.5f)) << 24);
                return alpha | r | g | blue;
            }
        }
        return Color.BLACK;
    }

    public boolean selectSource(int depth) {
        if (attributes == null) {
            return false;
        }

        // Unlike the constructor, advanced mode does not force the parent here: depth 1 picks the
        // target and any other depth picks the parent. A false result means widget is now null and
        // the forwarding getters would throw.
        if (depth == 1) {
            //用目标节点
            widget = attributes.getTarget();
        } else {
            //用父节点
            widget = attributes.getParent();
        }

        return null != widget;
    }
}
