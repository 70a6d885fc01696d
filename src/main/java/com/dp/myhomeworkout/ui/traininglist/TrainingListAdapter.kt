/*
 * Adapter for a list of training names; clicking a row opens the detail screen for the name at
 * that row's position.
 */
package com.dp.myhomeworkout.ui.traininglist

import android.view.View
import com.dp.myhomeworkout.ui.base.BaseItemAdapter
import com.dp.myhomeworkout.ui.base.BaseViewHolder
import com.dp.myhomeworkout.ui.training_list_detail.startTrainingListDetail
import com.homeworkout.free.notool.R

class TrainingListAdapter(mData: List<String>) : BaseItemAdapter<String>(mData, R.layout.item_traning_list) {

    override fun createViewHolder(view: View): BaseViewHolder<String> = TrainingViewHolder(view) { position ->
        mData?.let {
            view.context.startTrainingListDetail(it[position])
        }
    }


}
