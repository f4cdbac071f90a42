/*
 * Lays out a tree of LayoutNode2 views and records where each view goes, as a parallel tree of
 * LayoutNode objects. layout clears the measurer's cache, measures the root, builds the root
 * LayoutNode, and then calls layoutChildren. That method walks each node's rows top to bottom and
 * places the children of each row left to right, applying alignment and spacing from the node's
 * template, and then recurses into every child. Children with auto-play mode 1 or 2 are taken out
 * of this flow and placed from edge flags and margins instead; mode 2 reads the Overrides, so
 * setOverrides must run before such a child is laid out. Each computed box is also written back to
 * its view through setLeft, setTop, setRight and setBottom.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.layout.Position2;
import com.bytedance.sdk.component.adexpress.render.DynamicModel;
import com.bytedance.sdk.component.utils.Logger;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class LayoutCalculator {

    /**
     * The view from the last layout call; passing null to layout lays this one out again.
     */
    private LayoutNode2 view;

    /**
     * Root of the computed position tree; every layout call replaces it.
     */
    public LayoutNode root;

    /**
     * Read only by resolveOverrideOffset, which needs it to be set.
     */
    private Overrides overrides;

    /**
     * Shared measurer; layoutChildren reads the node and row sizes that layout's getSize call
     * caches in it.
     */
    public LayoutMeasurer measurer;

    public LayoutCalculator(double scaleX, int skex2, double scaleY, String sk, DynamicModel renderer
    ) {
        this.measurer = new LayoutMeasurer(scaleX, skex2, scaleY, sk, renderer);
    }

    public void setOverrides(Overrides overrides) {
        this.overrides = overrides;
    }

    /**
     * Clears only cached measurements; root, view and overrides are kept.
     */
    public void reset() {
        this.measurer.clearCache();
    }

    public void layout(LayoutNode2 view, float ox, float oy) {
        if (view != null) {
            this.view = view;
        }
        LayoutNode2 target = this.view;
        // The root's right and bottom values give the space it may use; because layout writes
        // width and height into them, a repeat call reuses the previous size.
        float maxWidth = target.getRight();
        float maxHeight = target.getBottom();
        float maxHeight2 = maxHeight;
        String caption = target.getStyle().getParent().getCaption();
        // When the caption differs from the decoded value, the height limit for measuring becomes
        // 65536 so content can grow downwards; the unraised height is used only if no size was
        // cached.
        boolean scrollEnabled = !TextUtils.equals(caption, StringDecoder.decode(""));
        if (scrollEnabled) {
            maxHeight2 = 65536;
        }
        // 测量前清理缓存
        measurer.clearCache();
        measurer.getSize(target, maxWidth, maxHeight2);
        LayoutMeasurer.Size size = measurer.getCachedNodeSize(target);
        float w = size != null ? size.width : maxWidth;
        float h = size != null ? size.height : maxHeight;
        LayoutNode targetNode = new LayoutNode();
        targetNode.x = ox;
        targetNode.y = oy;
        targetNode.width = w;
        targetNode.height = h;
        targetNode.key = StringDecoder.decode("");
        // The root gets a fixed maxSize of 1280, while each child gets the width left over in its
        // row.
        targetNode.maxSize = 1280 * 1.0f;
        targetNode.node = target;

        //根节点初始值
        target.setLeft(targetNode.x);
        target.setTop(targetNode.y);
        target.setRight(targetNode.width);
        target.setBottom(targetNode.height);
        //根节点递归开始
        this.root = layoutChildren(targetNode, 0);
        printTree(root);
    }

    /**
     * Logs each node in pre-order: the node first, then its rows in order, and each child's
     * subtree before its next sibling.
     */
    public void printTree(LayoutNode node) {
        if (node == null) return;
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + node.node.getStyle().getName() + StringDecoder.decode("")
                + node.width + StringDecoder.decode("") + node.height + StringDecoder.decode("") + node.x + StringDecoder.decode("") + node.y);
        List<List<LayoutNode>> children = node.children;
        if (children != null && children.size() > 0) {
            for (List<LayoutNode> list : children) {
                if (list != null && list.size() > 0) {
                    for (LayoutNode child : list) {
                        printTree(child);
                    }
                }
            }
        }
    }

    /**
     * Fills layoutNode.children with one list per row and returns the same layoutNode; hspace is
     * only passed down to the child calls.
     */
    public LayoutNode layoutChildren(LayoutNode layoutNode, float hspace) {
        LayoutNode2 node = layoutNode.node;

        if (node == null) {
            return layoutNode;
        }
        // 移除空行
        node.removeEmptyRows();
        List<List<LayoutNode2>> rows = node.getRows();
        if (rows != null && rows.size() > 0) {
            DynamicTemplate template = node.getStyle().getParent();
            //整个容器的边距
            float paddingTop = template.getMaxHeight();
            float paddingRight = template.getMaxWidth();
            float paddingLeft = template.getMinWidth();
            float paddingBottom = template.getMinHeight();
            float total = hspace;
            float spacing = template.getRotation();
            String spacingX = template.getImageUrl();//行内水平对齐方式
            String spacingY = template.getVideoUrl();//行间垂直对齐方式
            float x = layoutNode.x + paddingLeft;
            float y = layoutNode.y + paddingTop;
            float width = layoutNode.width - paddingLeft - paddingRight - (spacing * 2);
            float height = layoutNode.height - paddingTop - paddingBottom - 2 * spacing;

            Position2 position = new Position2(x, y);

            if (layoutNode.children == null) {
                layoutNode.children = new ArrayList<>();
            }

            // Sum of the cached row heights; a row with no cached size adds 0.
            float totalY = 0;
            for (List<LayoutNode2> nodes : rows) {
                LayoutMeasurer.Size listSize = measurer.getCachedListSize(nodes);
                if (listSize != null) {
                    totalY += listSize.height;
                }
            }

            float rowGap = 0;
            float y2 = 0;
            // Free height is shared out only when the rows are shorter than the content box. The
            // cases give: a top offset of half the free space; all of it; equal gaps of
            // free/(rows+1) above and between rows; or, with more than one row, gaps of
            // free/(rows-1) between rows only. Example: 70 free over 3 rows gives gaps of 17.5 or
            // 35 before snapping.
            if (totalY < height) {
                if (TextUtils.equals(spacingY, StringDecoder.decode(""))) {
                    y2 = (height - totalY) / 2;
                } else if (TextUtils.equals(spacingY, StringDecoder.decode(""))) {
                    y2 = height - totalY;
                } else if (TextUtils.equals(spacingY, StringDecoder.decode(""))) {

                    y2 = (height - totalY) / (rows.size() + 1);
                    y2 = Position2.snap(y2);
                    rowGap = y2;
                } else if (TextUtils.equals(spacingY, StringDecoder.decode("")) && rows.size() > 1) {

                    rowGap = (height - totalY) / (rows.size() - 1);
                    rowGap = Position2.snap(rowGap);
                }
            }
            position.y += y2;
            // rowIndex is raised before it is used, so rows are stored from index 1 and index 0
            // stays an empty list. Example: the first row adds two lists, the second row adds one.
            int rowIndex = 0;
            for (List<LayoutNode2> child : rows) {
                rowIndex++;
                if (rowIndex >= layoutNode.children.size()) {
                    int toAdd = rowIndex - layoutNode.children.size() + 1;
                    for (int i = 0; i < toAdd; i++) {
                        layoutNode.children.add(new ArrayList<LayoutNode>());
                    }
                }

                // Sums the widths of in-flow children whose layout type differs from the decoded
                // value; maxSize, the width left after them and never below 0, is given to each
                // child.
                float removeHSpacing = 0;
                for (LayoutNode2 cm : child) {
                    DynamicTemplate temp = cm.getStyle().getParent();
                    String layoutType = temp.getLayoutType();
                    int mode = temp.getAutoPlayMode();
                    if (!TextUtils.equals(layoutType, StringDecoder.decode("")) && mode != 1 && mode != 2) {
                        LayoutMeasurer.Size cmSize = measurer.getCachedNodeSize(cm);
                        if (cmSize != null) {
                            removeHSpacing += cmSize.width;
                        }
                    }
                }

                //缓存本轮容器最大值
                float maxHeight = 0;
                float maxSize = Math.max(width - removeHSpacing, 0);
                float totalX = 0;

                // Only in-flow children (mode not 1 or 2) add to the row width used for alignment.
                for (LayoutNode2 vm : child) {
                    DynamicTemplate temp = vm.getStyle().getParent();
                    if (temp.getAutoPlayMode() != 1 && temp.getAutoPlayMode() != 2) {
                        LayoutMeasurer.Size vmSize = measurer.getCachedNodeSize(vm);
                        if (vmSize != null) {
                            totalX += vmSize.width;
                        }
                    }

                }

                //行内水平对齐偏移
                float x1 = 0;
                float x0 = 0;
                // Horizontal spacing follows the same four rules: x1 is the offset before the
                // first child and x0 the gap added after each child. Example: width 270 and totalX
                // 210 with 3 children give 15 for both in the even-gap case, or x0 = 30 with no
                // leading offset in the between-only case.
                if (totalX < width) {
                    if (TextUtils.equals(spacingX, StringDecoder.decode(""))) {
                        x1 = (width - totalX) / 2;
                    } else if (TextUtils.equals(spacingX, StringDecoder.decode(""))) {
                        x1 = width - totalX;
                    } else if (TextUtils.equals(spacingX, StringDecoder.decode(""))) {
                        x1 = (width - totalX) / (child.size() + 1);
                        x1 = Position2.snap(x1);
                        x0 = x1;
                    } else if (TextUtils.equals(spacingX, StringDecoder.decode("")) && child.size() > 1) {
                        float im = (width - totalX) / (child.size() - 1);
                        x0 = Position2.snap(im);
                        x1 = 0;
                    }
                }

                position.x += x1;

                // Row height is the tallest in-flow child; children in mode 1 or 2 count as 0
                // height.
                for (LayoutNode2 cm : child) {
                    float childCalHeight = measurer.getCachedNodeSize(cm) != null ? measurer.getCachedNodeSize(cm).height : 0;
                    DynamicTemplate temp = cm.getStyle().getParent();
                    childCalHeight = (temp.getAutoPlayMode() == 1 || temp.getAutoPlayMode() == 2) ? 0 : childCalHeight;
                    maxHeight = Math.max(maxHeight, childCalHeight);
                }

                for (LayoutNode2 vm : child) {

                    LayoutMeasurer.Size childSize = measurer.getCachedNodeSize(vm);
                    float py;

                    DynamicTemplate temp = vm.getStyle().getParent();
                    float pt = temp.getInteractionType();
                    float pr = temp.getShowStyle();
                    float pb = temp.getAdType();
                    float pl = temp.getMarginLeft();
                    float width2 = childSize == null ? 0 : childSize.width;
                    float height2 = childSize == null ? 0 : childSize.height;

                    float yOffset = 0;

                    // For a node whose name matches the decoded value, the current row index
                    // becomes the hspace passed to its children.
                    if (TextUtils.equals(node.getName(), StringDecoder.decode(""))) {
                        total = rowIndex;
                    }

                    // Mode 1 aligns the child inside this node, mode 2 uses the override offsets,
                    // and any other mode takes the running cursor. The sizes passed here leave out
                    // the child's own insets.
                    Position2 childPos = temp.getAutoPlayMode() == 1
                            ? resolveAlignedPosition(layoutNode, temp, width2 - pr - pl, height2 - pt - pb) : position;
                    if (temp.getAutoPlayMode() == 2) {
                        childPos = resolveOverrideOffset(temp, measurer.getCachedNodeSize(view),
                                new LayoutMeasurer.Size(width2 - pr - pl, height2 - pt - pb));
                    }
                    // Children shorter than the row are shifted down by the parent's bgColor
                    // setting: half the difference, all of it, or 0 for any other value. Example:
                    // row 50 and child 30 give 10 or 20.
                    String rowAlign = template.getBgColor();
                    if (maxHeight > height2 && !TextUtils.equals(rowAlign, StringDecoder.decode(""))) {
                        if (rowAlign.equals(StringDecoder.decode(""))) {
                            py = (maxHeight - height2) / 2;
                        } else if (rowAlign.equals(StringDecoder.decode(""))) {
                            py = maxHeight - height2;
                        } else {
                            py = 0;
                        }
                        yOffset = py;
                    }
                    LayoutNode childNode = new LayoutNode();
                    // The child's box is inset by its own insets. Example: x 0, width 100, pl 4
                    // and pr 6 give x 4 and width 90.
                    childNode.x = childPos.x + pl;
                    childNode.y = childPos.y + pt + yOffset;
                    childNode.width = width2 - pr - pl;
                    childNode.height = height2 - pt - pb;
                    // The key joins the parent's key, a decoded separator and the view's name, so
                    // it is built up along the path from the root.
                    childNode.key = layoutNode.key + StringDecoder.decode("") + vm.getName();
                    childNode.parent = layoutNode;
                    childNode.node = vm;
                    childNode.maxSize = maxSize;
                    childNode.rowNodes = child;

                    vm.setLeft(childNode.x);
                    vm.setTop(childNode.y);
                    vm.setRight(childNode.width);
                    vm.setBottom(childNode.height);
                    //递归当前节点
                    LayoutNode ln = layoutChildren(childNode, total);
                    layoutNode.children.get(rowIndex).add(ln);
                    // Out-of-flow children never move the cursor; in-flow children move it by
                    // their full measured width plus the gap x0.
                    if (temp.getAutoPlayMode() != 1 && temp.getAutoPlayMode() != 2) {//排除相对定位的元素
                        position.x += width2 + x0;
                    }
                }

                // The next row starts back at the content's left edge, below this row's tallest
                // child plus the row gap.
                position.x = x;
                position.y += maxHeight + rowGap;
            }
        }
        return layoutNode;
    }

    /**
     * 根据对齐方式和边距计算节点相对父节点的位置
     */
    private Position2 resolveAlignedPosition(LayoutNode layoutNode, DynamicTemplate temp, float width, float height) {
        float nx = layoutNode.x, ny = layoutNode.y;
        final float ml = temp.getPaddingLeft();
        final float mt = temp.getMarginTop();
        final float mr = temp.getPaddingRight();
        final float mb = temp.getMarginBottom();
        final boolean dislike = temp.isShowDislike();
        final boolean logo = temp.isShowLogo();
        final boolean skip = temp.isShowSkip();
        final boolean durationHide = temp.isHideDuration();
        final String align = temp.getLabel();
        float layoutW = layoutNode.width, layoutH = layoutNode.height;

        if (TextUtils.equals(align, StringDecoder.decode(""))) {
            if (dislike) {
                nx = layoutNode.x + ml;
            } else if (logo) {
                nx = layoutNode.x + layoutW - mr - width;
            }
            if (skip) {
                ny = layoutNode.y + mt;
            } else if (durationHide) {
                ny = layoutNode.y + layoutH - mb - height;
            }
        } else if (TextUtils.equals(align, StringDecoder.decode(""))) {
            // 水平居中
            nx = layoutNode.x + (layoutW - width) / 2f;
            if (skip) {
                ny = layoutNode.y + mt;
            } else if (durationHide) {
                ny = layoutNode.y + layoutH - mb - height;
            }
        } else if (TextUtils.equals(align, StringDecoder.decode(""))) {
            // 垂直居中
            ny = layoutNode.y + (layoutH - height) / 2f;
            if (dislike) {
                nx = layoutNode.x + ml;
            } else if (logo) {
                nx = layoutNode.x + layoutW - mr - width;
            }
        } else if (TextUtils.equals(align, StringDecoder.decode(""))) {
            // 居中
            nx = layoutNode.x + (layoutW - width) / 2f;
            ny = layoutNode.y + (layoutH - height) / 2f;
        }

        return new Position2(nx, ny);
    }


    /**
     * 根据边距和父容器大小计算节点的偏移量，宽高配置不为0时优先使用配置值
     *
     * @param temp          节点模板
     * @param parentSize    父容器大小
     * @param relativeChild 节点自身大小
     * @return 偏移位置
     */
    private Position2 resolveOverrideOffset(DynamicTemplate temp, LayoutMeasurer.Size parentSize, LayoutMeasurer.Size relativeChild) {
        float ml = temp.getPaddingLeft();
        float mt = temp.getMarginTop();
        float mr = temp.getPaddingRight();
        float mb = temp.getMarginBottom();
        boolean dislike = temp.isShowDislike();
        boolean logo = temp.isShowLogo();
        boolean skip = temp.isShowSkip();
        boolean durationHide = temp.isHideDuration();

        float nx = ml, ny = mt;

        if (!dislike) {
            if (logo) {
                float cw = overrides.width;
                nx = (cw == 0 ? parentSize.width : cw) - mr - relativeChild.width;
            } else {
                nx = 0;
            }
        }
        if (!skip) {
            if (durationHide) {
                float ch = overrides.height;
                ny = (ch == 0 ? parentSize.height : ch) - mb - relativeChild.height;
            } else {
                ny = 0;
            }
        }
        return new Position2(nx, ny);
    }

    /**
     * 宽高覆盖配置
     */
    public static class Overrides {

        public float width;

        public float height;

        public float margin;
    }
}
