/*
 * Lists workout title strings and, when a row is clicked, opens the training set for that title.
 */
package com.dp.myhomeworkout.ui.training_list_detail

import android.view.View
import com.dp.myhomeworkout.ui.base.BaseItemAdapter
import com.dp.myhomeworkout.ui.base.BaseViewHolder
import com.homeworkout.free.notool.R
import android.content.Intent
import com.dp.myhomeworkout.ui.training_set.TrainingSetActivity
import org.greenrobot.eventbus.EventBus

class WorkoutListAdapter(list: MutableList<String>) : BaseItemAdapter<String>(list, R.layout.item_traning_list_detail) {

    override fun createViewHolder(view: View) = view.buildHolder()

    private fun View.buildHolder() = TrainingListViewHolder(this, object : BaseViewHolder.ViewHolderClickListener {
        override fun onItemClick(position: Int) {
            val workoutName = getItems()?.get(position) ?: return
            val training = context.findTrainingSet(workoutName) ?: return
            // The event is posted sticky before the activity starts, so TrainingSetActivity still
            // receives it when it registers in onStart, and a later click replaces it. A title
            // with no set, or a null item list, ends the click with nothing opened.
            EventBus.getDefault().postSticky(TrainingSetClickEvent(training, workoutName))

            context.startActivity(Intent(context, TrainingSetActivity::class.java))
        }
    })
}
