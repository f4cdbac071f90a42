/*
 * Binds one action card in the horizontal strip built by ActionListAdapter. It loads the image and
 * sets the count and name as StretchingItemAdapter does. It also shows a start or end marker view
 * depending on where the card sits in the strip.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.workout

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.util.ImageLoader
import app.util.TrainingResources
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import overlay.StringDecoder

class TrainingItemAdapter(context: Context, layoutId: Int, dataList: List<BasicAction>) :CommonAdapter<BasicAction>(context, layoutId, dataList){
    override fun convert(holder: ViewHolder, basicAction: BasicAction, position: Int) {
        val helper = TrainingResources.helper
        ImageLoader.loadImage(helper.getActionUri(basicAction), holder.getView<ImageView>(R.id.imageView))

        // With 3 actions, position 0 shows startView, 1 shows neither and 2 shows endView. A
        // single action only matches the first branch, so it gets startView and no endView.
        if (position == 0){
            holder.getView<View>(R.id.startView).visibility = View.VISIBLE
            holder.getView<View>(R.id.endView).visibility = View.GONE
        }else if(position == datas.size -1 ){
            holder.getView<View>(R.id.startView).visibility = View.GONE
            holder.getView<View>(R.id.endView).visibility = View.VISIBLE
        }else{
            holder.getView<View>(R.id.startView).visibility = View.GONE
            holder.getView<View>(R.id.endView).visibility = View.GONE
        }
        // Countable actions get the decoded text before the repeat number; timed ones get it
        // after.
        if (helper.isCountable(basicAction)) {
            holder.setText(R.id.tv_num, StringDecoder.decode("") + basicAction.repeat.toString())
        } else {
            holder.setText(R.id.tv_num, basicAction.repeat.toString() + StringDecoder.decode(""))
        }

        holder.setText(R.id.tv_name, helper.getActionTitleOrEmpty(basicAction))
    }
}
