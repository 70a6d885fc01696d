/*
 * Binds one Action to a row: its image's name as the title, the image itself, and a line giving a
 * count or a duration.
 */
package com.dp.myhomeworkout.ui.training_set

import android.view.View
import com.dp.myhomeworkout.utils.CalorieCalculator
import com.dp.myhomeworkout.data.assets.model.Action
import com.dp.myhomeworkout.ui.base.BaseViewHolder
import com.homeworkout.free.notool.R
import android.widget.TextView
import com.dp.myhomeworkout.custom_view.TrainingImageView
import java.text.MessageFormat

class ActionViewHolder(view: View, listener: (position: Int) -> Unit) : BaseViewHolder<Action>(view, listener) {

    private val View.tvActionName: TextView get() = findViewById(R.id.tvActionName)
    private val View.ivAction: TrainingImageView get() = findViewById(R.id.ivAction)
    private val View.tvActionInfo: TextView get() = findViewById(R.id.tvActionInfo)


    override fun bind(item: Action) {
        bindAction(item)
    }

    private fun bindAction(data: Action) {
        // A null image or a null image name shows the label_unknown string instead of a
        // capitalized name.
        data.trainingImage?.name?.let {
            itemView.tvActionName.text = CalorieCalculator.capitalizeWords(it)
        } ?: run {
            itemView.tvActionName.text = itemView.context.getString(R.string.label_unknown)
        }
        itemView.ivAction.display(data.trainingImage!!)

        // isDurationTime picks the pattern resource, and MessageFormat fills data.time in as
        // argument 0, so the same number reads either as a duration or as a repeat count.
        val message = itemView.context.getString(if (data.trainingImage!!.isDurationTime) R.string.label_duration else R.string.label_times)
        itemView.tvActionInfo.text = MessageFormat.format(message, data.time)
    }
}
