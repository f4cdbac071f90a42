/*
 * Row delegate for section headers in the multi-type action list; it is chosen for items whose
 * file name is null or empty and shows their type name.
 */
package common;

import com.selvelix.workout.fitness.home.jian015lite.R;
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/** Section header row of the training screen's action list (warm-up, training, stretching): an item with no file name. */
public class TrainingItemDelegate implements ItemViewDelegate<BasicAction> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_training_section;
    }

    @Override
    public boolean isForViewType(BasicAction item, int position) {
        return item.filename == null || item.filename.isEmpty();
    }

    @Override
    public void convert(ViewHolder holder, BasicAction action, int position) {
        // Shows actionTypeName, so header items must have it set.
        holder.setText(R.id.tv_title, action.actionTypeName);
    }
}
