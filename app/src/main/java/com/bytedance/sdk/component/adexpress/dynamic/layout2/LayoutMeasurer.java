/*
 * Measures a tree of layout nodes for dynamic rendering and returns a width and height for each
 * node, within the maximum bounds it is given. getSize is the entry point. It serves a node from a
 * cache keyed by name, or it calls computeSize, which sends leaves through measure to an external
 * text-size calculator. For containers, computeSize measures each row of children and fits the
 * rows into the available space. Rows are laid out by measureChildren and balanced by
 * balanceGroups, which use FlexDistributor to share out width and height. Three caches are shared
 * across calls and are invalidated recursively whenever a node's given width or height changes, so
 * clearCache should be called before measuring an unrelated tree.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.layout.WidgetAttributes;
import com.bytedance.sdk.component.adexpress.render.DynamicModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测量尺寸
 */
public class LayoutMeasurer {
    private double density;
    private int screenWidth;
    private double screenHeight;
    private String locale;

    private double randomValue = Math.random();//随机数
    private DynamicModel renderContext;


    /**
     * Density, screen size and locale are only stored here and passed unchanged to
     * TextSizeCalculator for each leaf measurement.
     */
    public LayoutMeasurer(double density, int screenWidth, double screenHeight, String locale, DynamicModel renderContext) {
        this.density = density;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.locale = locale;
        this.renderContext = renderContext;
    }

    /**
     * Memoises leaf measurements in measureCache under a key made of the node name and both
     * bounds, so the same node measured under different bounds gets separate entries.
     */
    private Size measureCached(LayoutNode2 node, float maxWidth, float maxHeight){
        String k = node.getName() + o5.b_2.a("") + maxWidth + o5.b_2.a("") + maxHeight;
        if(measureCache.containsKey(k)){
            return measureCache.get(k);
        }
        Size size = measureNode(node,maxWidth,maxHeight);
        measureCache.put(k,size);
        return size;
    }
    /**
     * Copies numeric and flag fields of the node's template into a LayoutParams: textSize from
     * getPadding, lines from getSortOrder, maxLines from getDuration, lineSpacing from getScore
     * and maxWidth from the bound. It then delegates to the measuring engine with the style value
     * as content.
     */
    private Size measureNode(LayoutNode2 node, float maxWidth, float maxHeight){
        Size size = new Size();
        DynamicTemplate demo = node.getStyle().getParent();
        String content = node.getStyle().getValue();

        boolean hasVideo = demo.hasVideo();
        float sz = demo.getPadding(); int line = demo.getSortOrder();
        double adscore = demo.getScore();
        int endCard = demo.getDuration();
        boolean clickable = demo.isClickable();
        boolean byteClickable = demo.isMuted();
        int linkClick = demo.getClickType();
        LayoutParams lp = new LayoutParams();
        lp.textSize = sz;
        lp.lines = line;
        lp.maxLines = endCard;
        lp.lineSpacing = adscore;
        lp.maxWidth = maxWidth;
        return measureWithEngine(node.getStyle().getValue(),lp,clickable,byteClickable,linkClick,node);
    }

    /**
     * 测量节点尺寸
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     */
    public Size measure(LayoutNode2 node, float maxWidth, float maxHeight){
        // A node with no value and no dynamic id takes no space, and neither does a node whose
        // style name matches the decoded constant.
        if(TextUtils.isEmpty(node.getStyle().getValue()) && node.getStyle().getParent().getDynamicId() == null){
            return new Size(0,0);
        }
        if(TextUtils.equals(node.getStyle().getName(), o5.b_2.a(""))){
            return new Size(0,0);
        }
        // The node's static right and bottom values act as a preferred width and as the height or
        // ratio basis, depending on the modes below.
        float ctw = node.getRight();
        float cth = node.getBottom();
        o5.b_2.a("");
        o5.b_2.a("");
        DynamicTemplate demo = node.getStyle().getParent();
        String cover = demo.getVideoCover();
        String overlap = demo.getCaption();
        float childrenWidth = node.getHorizontalMargin();
        float childrenHeight = node.getVerticalMargin();
        float paddingWidth = node.getHorizontalInset();
        float paddingHeight = node.getVerticalInset();
        // The width mode comes from getVideoCover. One mode caps the width at the static width,
        // another shrinks it to the measured content plus padding, and any other mode uses the
        // static width as is.
        if (TextUtils.equals(cover,o5.b_2.a(""))){
            maxWidth = Math.min(ctw, maxWidth);
            if(TextUtils.equals(overlap,o5.b_2.a(""))){
                Size childSize = measureClamped(node, maxWidth - paddingWidth, maxHeight - paddingHeight);
                cth = childSize.height + paddingHeight;
            }
        }else if(TextUtils.equals(cover,o5.b_2.a(""))){
            Size childSize = measureClamped(node, maxWidth - paddingWidth, maxHeight - paddingHeight);
            maxWidth = childSize.width + paddingWidth;
            if(TextUtils.equals(overlap,o5.b_2.a(""))){
                cth = childSize.height + paddingHeight;
            }
        }else if(!TextUtils.equals(cover,o5.b_2.a(""))){
            maxWidth = ctw;
        }else if(TextUtils.equals(overlap,o5.b_2.a(""))){
            Size childSize = measureClamped(node, maxWidth - paddingWidth, maxHeight - paddingHeight);
            cth = childSize.height + paddingHeight;
        }
        // In ratio mode the height is the width divided by cth, plus margins. If that height does
        // not fit, the width is derived back from maxHeight instead. For example, maxWidth 300, no
        // margins, cth 2 and maxHeight 100 give 150, which is too tall, so the width becomes
        // round(100*2) = 200.
        if(TextUtils.equals(overlap,o5.b_2.a(""))){
            float ncm = Math.round((maxWidth - childrenWidth) / cth) + childrenHeight;
            if(ncm > maxHeight){
                maxWidth = Math.round((maxHeight - childrenHeight) * cth) + childrenWidth;
            }else{
                maxHeight = ncm;
            }
        }else if(TextUtils.equals(overlap,o5.b_2.a(""))){
            maxHeight = Math.min(cth + childrenHeight, maxHeight);
        }else if(!TextUtils.equals(overlap,o5.b_2.a(""))){
            maxHeight = cth;
        }
        Size size = new Size();
        size.width = maxWidth;
        size.height = maxHeight;
        return size;
    }

    /**
     * A node without a template measures as zero. Otherwise the cached content size is clamped so
     * it never exceeds the given bounds.
     */
    public Size measureClamped( LayoutNode2 node, float maxWidth, float maxHeight){
        Size size = new Size();
        if(node.getStyle().getParent() == null){
            return size;
        }
       Size s = measureCached(node,maxWidth,maxHeight);
        float getFinalSize = s.width;
        float getFinalSize2 = s.height;
        size.width = Math.min(getFinalSize,maxWidth);
        size.height = Math.min(getFinalSize2,maxHeight);
        return size;
    }
    /**
     * A cached size of exactly 0 by 0 is treated as a miss and recomputed, so nodes that
     * legitimately measure as empty are measured again on every call.
     */
    public  Size getSize(LayoutNode2 node, float maxWidth, float maxHeight){
        if(node == null){
            return null;
        }
        Size sizeCache = getCachedNodeSize(node);
        if(sizeCache == null || (sizeCache.width == 0 && sizeCache.height == 0)){

            Size s = computeSize(node,maxWidth,maxHeight);
            putNodeSize(node,s);
            return s;
        }
        return sizeCache;
    }

    /**
     * Any non-positive bound returns 0 by 0 before the node is inspected, which also stops
     * recursion when rows are given no space.
     */
    public Size computeSize(LayoutNode2 node, float maxWidth, float maxHeight){
        Size size = new Size();
        if(maxHeight <= 0 || maxWidth <= 0){
            size.width = 0;
            size.height = 0;
            return size;
        }
        if(node.isLeaf()){
            return measure(node,maxWidth,maxHeight);
        }
        float bw = node.getRight();
        float ch = node.getBottom();
        DynamicTemplate demo = node.getStyle().getParent();
        String cover = demo.getVideoCover();
        String overlap = demo.getCaption();
        float paddingWidth = node.getHorizontalInset();
        float paddingHeight = node.getVerticalInset();
        // The container starts from the full available width in two cover modes and otherwise from
        // its static width, capped at the available width. Padding is then removed so rows are
        // measured against the content box.
        float cw = TextUtils.equals(cover,o5.b_2.a("")) || TextUtils.equals(cover,o5.b_2.a("")) ?
                maxWidth : Math.min(bw,maxWidth);
        cw -= paddingWidth;

        // Ratio mode takes the height as round(cw / ch), with the static bottom ch used as the
        // ratio. For example, cw 200 and ch 2 give 100 plus padding. If that exceeds maxHeight,
        // the width shrinks to round((maxHeight - padding) * ch) and the height is pinned to
        // maxHeight.
        if(TextUtils.equals(overlap,o5.b_2.a(""))){
            int y = Math.round(cw / ch);
            float expectedHeight = y + paddingHeight;
            if(expectedHeight > maxHeight){
                cw = Math.round((maxHeight - paddingHeight) * ch) ;
                expectedHeight = maxHeight;
            }
            ch = expectedHeight;
        }else if(TextUtils.equals(overlap,o5.b_2.a("")) || TextUtils.equals(overlap,o5.b_2.a(""))){
            ch = maxHeight;
        }else{
            ch = Math.min(ch, maxHeight);
        }
        // Padding comes off here so rows share only the content height, and it is added back
        // before the result is clamped.
        ch -= paddingHeight;
        List<List<LayoutNode2>> group = node.getRows();

        float maxGroupWidth = 0;
        float heightOffset = 0;
        float intValue = 0;
        // Rows containing a flexible child are counted but do not set the widest-row width. Row
        // heights are combined as the tallest row when the style name matches the constant, and as
        // a sum otherwise.
        for (List<LayoutNode2> nodes: group){
            Size s = measureListCached(nodes,cw,ch);
            if(hasFlexibleChild(nodes)){
                intValue += 1;
            }else{
                maxGroupWidth = Math.max(maxGroupWidth, s.width);
            }
            if(node.getStyle().getName().equals(o5.b_2.a(""))){
                heightOffset = Math.max(heightOffset,s.height);
            }else{
                heightOffset += s.height;
            }
        }
        // In this width mode the container shrinks to its widest fixed row, unless every row is
        // flexible, in which case it takes the full width. Rows are re-measured at the new width
        // after their cached sizes are dropped, so heights reflect the narrower width.
        if(TextUtils.equals(cover,o5.b_2.a(""))){
            if(intValue == group.size()){
                cw = maxWidth;
            }else{
                // 按最宽的一组重新测量各组
                for (List<LayoutNode2> nodes: group){
                    removeListCache(nodes);
                    measureListCached(nodes,maxGroupWidth,ch);
                }
                cw = maxGroupWidth;
            }
        }

        // In this height mode the container takes its rows' total height when that fits.
        // Otherwise, as in the next two modes when content is taller than the box, the rows are
        // squeezed by balanceGroups.
        if(TextUtils.equals(overlap,o5.b_2.a(""))){
            if(heightOffset <= maxHeight){
                ch = heightOffset;
            }else{
                balanceGroups(group,cw,ch);
            }
        }else if(TextUtils.equals(overlap,o5.b_2.a("")) || TextUtils.equals(overlap,o5.b_2.a(""))){
            if(ch < heightOffset){
                balanceGroups(group,cw,ch);
            }
        }
        ch += paddingHeight;
        size.width = Math.min(cw + paddingWidth,maxWidth);
        size.height = Math.min(ch,maxHeight);
        return size;
    }

    /**
     * 测量子元素
     */
    private Size measureChildren(List<LayoutNode2> children,float c, float size){
        // Children with auto-play mode 1 or 2 are sized so their caches are filled, but they take
        // no part in the row's width or height.
        getListKey(children);
        Size _size = new Size();
        List<LayoutNode2> invisualNodes = new ArrayList<>();
        List<LayoutNode2> visualNodes = new ArrayList<>();

        for (LayoutNode2 node: children) {
            DynamicTemplate demo = node.getStyle().getParent();
            if(demo.getAutoPlayMode() == 1 || demo.getAutoPlayMode() == 2){
                invisualNodes.add(node);
            }
            if(demo.getAutoPlayMode() != 1 && demo.getAutoPlayMode() != 2){
                visualNodes.add(node);
            }
        }
        for (LayoutNode2 node: invisualNodes) {
           getSize(node,c,size);
        }
        if(visualNodes.size() <= 0){
            return _size;
        }

        // First pass: each visible child is measured against the full row width to get its natural
        // width.
        List<Float> childSizesCache = new ArrayList<>();
        for (LayoutNode2 node: visualNodes){
            Size s = getSize(node,c,size);
            childSizesCache.add(s.width);
        }

        // A child is flexible when its width mode matches the constant, or when it is a nested
        // container in the second mode with a row holding a flexible child. Flexible items start
        // at their static width and carry their natural width as weight. Fixed items keep their
        // natural width with weight 0.
        List<FlexItem> sortedExpectedSizes = new ArrayList<>();
        for (int i = 0; i < visualNodes.size(); i++){
            LayoutNode2 node = visualNodes.get(i);
            String cover = node.getStyle().getParent().getVideoCover();
            float staticWidth = node.getRight();
            boolean isWidth = TextUtils.equals(cover,o5.b_2.a(""));
            if(TextUtils.equals(cover,o5.b_2.a(""))){
                isWidth = false;
                List<List<LayoutNode2>> group = node.getRows();
                if (group != null && group.size() > 0) {
                    for (List<LayoutNode2> nodes: group){
                        if(hasFlexibleChild(nodes)){
                            isWidth = true;
                            break;
                        }
                    }
                }
            }
            FlexItem t = new FlexItem();
            t.size = isWidth ? staticWidth : childSizesCache.get(i);
            t.fixed = !isWidth;
            t.weight = isWidth ? childSizesCache.get(i) : 0;
            sortedExpectedSizes.add(t);
        }
        shrinkFlexItems(sortedExpectedSizes,c,visualNodes);
        List<FlexItem> finalSizes = FlexDistributor.distribute(c, sortedExpectedSizes);
        float totalWidth = 0;
        // Children whose distributed width differs from their natural width lose their cached
        // sizes, so the next getSize recomputes their height at the new width.
        for(int i = 0; i < visualNodes.size();i++){
            totalWidth += finalSizes.get(i).size;//计算出来的宽度
            if(childSizesCache.get(i) != finalSizes.get(i).size){
                //宽度发生变化，移除当前node节点的缓存，重新计算高度才准确
                removeNodeCache(visualNodes.get(i));
            }
        }
        // allStrochable ends true only when every visible child is stretchable. The first
        // non-stretchable child sets it false and stops the loop.
        boolean allStrochable = false;
        int tempIndex = 0;
        for (LayoutNode2 node:visualNodes ) {
            tempIndex++;
            if(isStretchable(node)){
                if(tempIndex == visualNodes.size()){
                    allStrochable = true;
                }
            }else{
                allStrochable = false;
                break;
            }
        }
        // If every child stretches, the row takes the full given height. Otherwise the row height
        // is the tallest non-stretchable child, measured at its distributed width.
        float maxHeight = 0;
        if(allStrochable){
            maxHeight = size;
        }
        List<Size> childrenSizes = new ArrayList<>();
        for (int i = 0; i < visualNodes.size(); i++){
            LayoutNode2 node = visualNodes.get(i);
            Size s = getSize(node,finalSizes.get(i).size,size);
            if(!isStretchable(node)){
                maxHeight = Math.max(maxHeight,s.height);
            }
            childrenSizes.add(s);
        }
        List<Float> childSizesCache2 = new ArrayList<>();
        for (Size out : childrenSizes){
            childSizesCache2.add(out.height);
        }
        // Stretchable children whose height differs from the row height are re-measured with the
        // row height as their bound, so they fill the row.
        if(!allStrochable){
            for (int i = 0; i < visualNodes.size(); i++){
                LayoutNode2 node = visualNodes.get(i);
                if(isStretchable(node) && childSizesCache2.get(i) != maxHeight){
                removeNodeCache(node);
                    getSize(node,finalSizes.get(i).size,maxHeight);
                }
            }
        }
        _size.width = totalWidth;
        _size.height = maxHeight;
        return _size;
    }

    /**
     * A row is flexible if any node has the flexible width mode. Failing that, it checks nodes in
     * the nested-container mode, which count when each of their rows is itself flexible, by
     * recursion.
     */
    private boolean hasFlexibleChild( List<LayoutNode2> nodes){
        boolean found =  false;
        for (LayoutNode2 node : nodes){
            if (TextUtils.equals(node.getStyle().getParent().getVideoCover(), o5.b_2.a(""))){
                found = true;
                break;
            }
        }
        if(found){
            return true;
        }
        boolean nestedFound = false;
        for (LayoutNode2 node : nodes){
            if (TextUtils.equals(node.getStyle().getParent().getVideoCover(), o5.b_2.a(""))){
                List<List<LayoutNode2>> group = node.getRows();
                if(group != null){
                    int widthIndex = 0;
                    for (List<LayoutNode2> part : group){
                        widthIndex++;
                        if(!hasFlexibleChild(part)){
                            nestedFound = false;
                            break;
                        }
                        if (widthIndex == group.size()) {
                            nestedFound = true;
                        }
                    }
                }
            }
        }
        return nestedFound;
    }

    private String getNodeKey(LayoutNode2 node){
        return node.getName();
    }

    /**
     * Same rule as getSize but for a whole row: a 0 by 0 cached size counts as a miss, and
     * measureChildren fills the cache.
     */
    private Size measureListCached(List<LayoutNode2> list,float c, float s){
        Size sizeCache = getCachedListSize(list);
        if(sizeCache == null || (sizeCache.width == 0 && sizeCache.height == 0)){
            Size s1 = measureChildren(list,c,s);
            putListSize(list,s1);
            return s1;
        }else{
            return sizeCache;
        }
    }
    
    /**
     * A node stretches to fill its row height when its height mode matches the constant, or when
     * it is a container whose content stretches.
     */
    private boolean isStretchable(LayoutNode2 node){
        if(node == null){
            return false;
        }
        DynamicTemplate demo = node.getStyle().getParent();
        if(TextUtils.equals(demo.getCaption(),o5.b_2.a(""))){
            return true;
        }
        return hasFixedContent(node);
    }

    /**
     * 调用测量引擎计算内容尺寸
     */
    private Size measureWithEngine(String content,LayoutParams params,boolean measureImageClip,boolean measureVideo,int measureSkipButtonType,LayoutNode2 node){
        // Flags are passed to the calculator in position, so their order here must match the
        // calculator's parameter order.
        JSONObject jp = LayoutParams.toJson(params);
        return TextSizeCalculator.computeSize(content,node.getStyle().getName(),jp.toString(),measureImageClip,measureVideo,measureSkipButtonType,node,density,screenWidth,screenHeight,locale,renderContext);
    }

    /**
     * Shares the height among rows when they do not fit. Rows with a visible stretchable child
     * become flexible items of size 1, and the other rows stay fixed at their measured height.
     * Rows whose distributed height changed are cleared and re-measured at that height.
     */
    private void balanceGroups(List<List<LayoutNode2>> groups,float c, float size){
        if(groups == null || groups.size() <= 0){
            return;
        }
        // If no row has a stretchable child under the strict test, the looser test, which also
        // considers the nested-image case, decides which rows flex.
        boolean hasVisualNodes = false;
        for (List<LayoutNode2> nodes: groups){
            if(hasVisibleChild(nodes,false)){
                hasVisualNodes = true;
            }
        }
        List<FlexItem> sortedExpectedSizes = new ArrayList<>();
        for (List<LayoutNode2> nodes: groups){
            boolean isHeight = hasVisibleChild(nodes,!hasVisualNodes);
            Size s = measureListCached(nodes,c,size);
            FlexItem t = new FlexItem();
            t.size = isHeight ? 1 : s.height;
            t.fixed = !isHeight;
            sortedExpectedSizes.add(t);
        }
        List<FlexItem> finalSizes = FlexDistributor.distribute(size, sortedExpectedSizes);
        for (int j = 0; j < groups.size(); j++){
            FlexItem st = sortedExpectedSizes.get(j);
            FlexItem fast = finalSizes.get(j);
            if(st.size != fast.size){
                List<LayoutNode2> nodes = groups.get(j);
                removeListCache(nodes);
                measureListCached(nodes,c,fast.size);
            }
        }
    }
    /**
     * Removes the node's cached size and, through removeListCache, the cached sizes of every row
     * and descendant, because a changed bound invalidates the whole subtree.
     */
    private void removeNodeCache(LayoutNode2 node){
        String key = getNodeKey(node);
        nodeSizeCache.remove(key);
        List<List<LayoutNode2>> group = node.getRows();
        if(group != null && group.size() > 0){
            for (List<LayoutNode2> children : group){
                removeListCache(children);
            }
        }
    }

    /**
     * Row key is the child names joined by the decoded separator. Rows with the same names in the
     * same order share a cache entry.
     */
    private String getListKey(List<LayoutNode2> childNodeList){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < childNodeList.size(); i++){
           String nodeKey = childNodeList.get(i).getName();
           if(i < childNodeList.size() - 1){
               sb.append(nodeKey).append(o5.b_2.a(""));
           }else{
               sb.append(nodeKey);
           }
        }
        return sb.toString();
    }
    /**
     * True if any node's height mode matches the constant. When includeCoverImage is set, it is
     * also true for nodes matching the second height mode, or for those combining the cover and
     * height modes with an attribute type code of 7. Failing all of these, any node with
     * stretchable container content counts.
     */
    private boolean hasVisibleChild( List<LayoutNode2> childNodeList,boolean includeCoverImage){
        boolean result = false;
        for (LayoutNode2 node : childNodeList){
            DynamicTemplate demo = node.getStyle().getParent();
            String cover = demo.getCaption();
            if(TextUtils.equals(cover,o5.b_2.a(""))
                    || (includeCoverImage
                    && ((TextUtils.equals(demo.getVideoCover(),o5.b_2.a("")) && TextUtils.equals(demo.getCaption(),o5.b_2.a(""))
                    && WidgetAttributes.ATTRIBUTE_TYPES.get(node.getStyle().getName()).intValue() == 7)
                            || TextUtils.equals(cover,o5.b_2.a(""))))){
                result = true;
                break;
            }
        }
        if(result){
            return true;
        }
        for (LayoutNode2 node : childNodeList){
            if(hasFixedContent(node)){
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves never qualify. A container with the matching height mode qualifies if its single row
     * holds only stretchable children, or if, with several rows, any row has a visible child under
     * the loose test.
     */
    private boolean hasFixedContent(LayoutNode2 node){
        if(node.isLeaf()){
            return false;
        }
        DynamicTemplate demo = node.getStyle().getParent();
        if(!TextUtils.equals(demo.getCaption(),o5.b_2.a(""))){
            return false;
        }
        List<List<LayoutNode2>> group = node.getRows();
        if(group != null && group.size() > 0){
            if(group.size() == 1){
                for (LayoutNode2 childlayout : group.get(0)){
                    if(!isStretchable(childlayout)){
                        return false;
                    }
                }
                return true;
            }else{
                for (List<LayoutNode2> childLayoutList : group){
                    if(hasVisibleChild(childLayoutList,true)){
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * When fixed widths overflow the row, the excess is split evenly among fixed items whose node
     * hasMatchingKind, rounded up to three decimals. For example, fixed total 310, max 300 and
     * three such items give ceil(3333.33)/1000 = 3.334 off each. If no item matches, nothing
     * shrinks.
     */
    private void shrinkFlexItems(List<FlexItem> sizes,float maxWidth,List<LayoutNode2> nodes){
        float totalWidth = 0;
        for (FlexItem size : sizes) {
            if (size.fixed) {
                totalWidth += size.size;
            }
        }
        if(totalWidth > maxWidth){
            int shrinkableCount = 0;
            for(int i = 0; i < nodes.size(); i++){
                FlexItem size = sizes.get(i);
                if(size.fixed && nodes.get(i).hasMatchingKind()){
                    shrinkableCount++;
                }
            }
            if(shrinkableCount > 0){
                float sharedWidth = (float) (Math.ceil((totalWidth - maxWidth) / shrinkableCount * 1000) / 1000);
                for(int i = 0; i < nodes.size(); i++){
                    FlexItem size = sizes.get(i);
                    if(size.fixed){
                        LayoutNode2 n = nodes.get(i);
                        if(n.hasMatchingKind()){
                            size.size -= sharedWidth;
                        }
                    }
                }
            }
        }
    }

    //清除缓存
    private void removeListCache(List<LayoutNode2> nodes){
        // Null or empty rows are ignored. Otherwise the row entry is dropped and each child's
        // subtree is cleared through removeNodeCache.
        if(nodes != null && nodes.size() > 0){
            String key = getListKey(nodes);
            listSizeCache.remove(key);
            for(LayoutNode2 n : nodes){
                removeNodeCache(n);
            }
        }
    }

    /**
     * Leaf measurements keyed by name and bounds. nodeSizeCache holds final node sizes keyed by
     * name only, so two nodes with the same name share an entry.
     */
    public Map<String,Size> measureCache = new HashMap<String, Size>();
    public Map<String,Size> nodeSizeCache = new HashMap<String, Size>();

    /**
     * Resets all three caches. Since keys are names, entries would otherwise carry over into the
     * next tree measured.
     */
    public void clearCache(){
        measureCache.clear();
        nodeSizeCache.clear();
        listSizeCache.clear();
    }
    /**
     * Row sizes keyed by the joined child names built in getListKey.
     */
    public Map<String,Size> listSizeCache = new HashMap<String, Size>();

    public Size getCachedNodeSize(LayoutNode2 node){
        String key = getNodeKey(node);
        return nodeSizeCache.get(key);
    }
    public Size getCachedListSize(List<LayoutNode2> nodes){
        String key = getListKey(nodes);
        return listSizeCache.get(key);
    }
    private void putNodeSize(LayoutNode2 node, Size size){
        String key = getNodeKey(node);
        nodeSizeCache.put(key,size);
    }
    private void putListSize(List<LayoutNode2> nodes, Size size){
        String key = getListKey(nodes);
        listSizeCache.put(key,size);
    }



    /**
     * Mutable width and height pair. Instances are stored in the caches and returned directly, so
     * changing a returned Size changes the cached value.
     */
    public static class Size{
        public Size() {
        }
        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }
        @Override
        public String toString() {
            return o5.b_2.a("") + width + o5.b_2.a("") + height + "}";
        }
        public float width;
        public float height;
    }
    public static class LayoutParams{
        public float textSize;
        public int lines;
        public int maxLines;
        public double lineSpacing;
        public float maxWidth;

        /**
         * Writes the five fields under decoded keys. A JSONException, such as one org.json raises
         * for a NaN or infinite number, is printed, and the partly filled object is still
         * returned.
         */
        public static JSONObject toJson(LayoutParams layoutParams) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(o5.b_2.a(""), layoutParams.textSize);
                jsonObject.put(o5.b_2.a(""), layoutParams.lines);
                jsonObject.put(o5.b_2.a(""), layoutParams.lineSpacing);
                jsonObject.put(o5.b_2.a(""), layoutParams.maxWidth);
                jsonObject.put(o5.b_2.a(""), layoutParams.maxLines);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * One entry for FlexDistributor. size is the starting or assigned length, fixed marks it as
     * not to be resized, and weight is the share used for flexible items.
     */
    public static class FlexItem implements Cloneable{
        public float size;
        public boolean fixed;
        public float weight;

        /**
         * Shallow copy through Object.clone. All fields are primitives, so the copy is independent
         * of the source.
         */
        @Override
        public Object clone() {
            FlexItem flexItem = null;
            try {
                flexItem = (FlexItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return flexItem;
        }
    }


}
