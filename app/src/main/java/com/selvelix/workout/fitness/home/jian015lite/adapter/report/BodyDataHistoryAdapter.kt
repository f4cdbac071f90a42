/*
 * Lists body-measurement history. Each row shows the record's formatted timestamp and one value,
 * chosen by the format string resource given to the adapter.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.report

import android.content.Context
import app.util.DateUtils2
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class BodyDataHistoryAdapter(context: Context, dataList: MutableList<BodyDataBean>, private val stringResId: Int,
    layoutId: Int = R.layout.item_body_data) :
    CommonAdapter<BodyDataBean>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: BodyDataBean, pos: Int) {
        holder.setText(R.id.dateTv,
            DateUtils2.helper.dateFormat.format(t.genTimestamp))

        // The resource id picks both the format and the field: height, weight or target weight.
        // For any other id contentTv is not written, so it keeps the layout's text or text from a
        // recycled row.
        when(stringResId){
            R.string.csm_height -> holder.setText(R.id.contentTv, mContext.getString(stringResId, t.height))
            R.string.mkg_weight -> holder.setText(R.id.contentTv, mContext.getString(stringResId, t.weight))
            R.string.kkg_my_goal -> holder.setText(R.id.contentTv, mContext.getString(stringResId, t.targetWeight))
        }

    }


}
