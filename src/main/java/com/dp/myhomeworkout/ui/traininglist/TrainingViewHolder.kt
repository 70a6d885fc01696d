/*
 * Binds a training name to a row and picks the row's icon from its adapter position rather than
 * from the name.
 */
package com.dp.myhomeworkout.ui.traininglist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dp.myhomeworkout.ui.base.BaseViewHolder
import com.homeworkout.free.notool.R

class TrainingViewHolder(view: View, listener: (Int) -> Unit) : BaseViewHolder<String>(view, listener) {

    override fun bind(data: String) {
        itemView.findViewById<TextView>(R.id.tvName).run {
            text = data
        }
        itemView.findViewById<ImageView>(R.id.ivImage).setImageResource(
            when (adapterPosition) {
                1 -> R.drawable.ic_chest
                2 -> R.drawable.ic_back
                3 -> R.drawable.ic_legs
                else -> R.drawable.ic_abs
            }
        )
    }

}
