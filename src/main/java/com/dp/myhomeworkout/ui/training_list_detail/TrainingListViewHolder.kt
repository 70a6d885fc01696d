/*
 * Binds one workout title string to a list row, filling the tvName text and tinting that text view
 * by the row's position.
 */
package com.dp.myhomeworkout.ui.training_list_detail

import android.support.v4.content.ContextCompat
import android.view.View
import com.dp.myhomeworkout.ui.base.BaseViewHolder
import com.homeworkout.free.notool.R
import android.widget.TextView
import org.jetbrains.anko.backgroundColor

class TrainingListViewHolder(view: View, listener: BaseViewHolder.ViewHolderClickListener) : BaseViewHolder<String>(view, listener) {

    /**
     * This is an extension getter, so each use looks tvName up again with findViewById on the
     * given view.
     */
    private val View.tvName: TextView get() = findViewById(R.id.tvName)


    override fun bind(item: String) {
        bindWorkout(item)
    }

    private fun bindWorkout(data: String) {
        itemView.tvName.text = data


        // adapterPosition selects the row colour: 1 is medium, 2 is hard, any other value is easy.
        val color = when (adapterPosition) {
            // For example, the first row (position 0) is easy, the second medium, the third hard,
            // and every later row is easy again.
            1 -> ContextCompat.getColor(itemView.context, R.color.colorMedium)
            2 -> ContextCompat.getColor(itemView.context, R.color.colorHard)
            else -> ContextCompat.getColor(itemView.context, R.color.colorEasy)
        }

        itemView.tvName.backgroundColor = color
    }
}
