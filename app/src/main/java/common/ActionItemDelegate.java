/*
 * Row delegate for actions that have a file name in a multi-type list. TrainingItemDelegate takes
 * all other items, so each item matches exactly one of the two.
 */
package common;

import android.widget.ImageView;

import com.selvelix.workout.fitness.home.jian015lite.R;
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.util.ImageLoader;
import app.util.TrainingResources;

/** Action row of the training screen's action list: picture, name and repeat count; the current action is marked. */
public class ActionItemDelegate implements ItemViewDelegate<BasicAction> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_stretch_action;
    }

    @Override
    public boolean isForViewType(BasicAction item, int position) {
        // The exact complement of TrainingItemDelegate.isForViewType, which takes null or empty
        // file names.
        return item.filename != null && !item.filename.isEmpty();
    }

    @Override
    public void convert(ViewHolder holder, BasicAction action, int position) {
        TrainingResources.TrainingHelper helper = TrainingResources.helper;
        ImageLoader.loadImage(helper.getActionUri(action), holder.<ImageView>getView(R.id.imageView));
        holder.setText(R.id.tv_name, helper.getActionTitleOrEmpty(action));
        // Shows the raw repeat value, with no unit added.
        holder.setText(R.id.tv_num, String.valueOf(action.repeat));
        holder.itemView.setSelected(action.selected);
        // Both the selected state and the background follow selected, and the unselected colour is
        // set explicitly so a recycled row loses the highlight.
        holder.itemView.setBackgroundColor(action.selected ? 0xFFE8F7EE : 0xFFFFFFFF);
    }
}
