package com.dp.myhomeworkout.ui.base

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A tap on the row calls the listener with the holder's adapter position.
 */
abstract class BaseViewHolder<T>(view: View, listener: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

    constructor(view: View, listener: ViewHolderClickListener) : this(view, { listener.onItemClick(it) })

    init {
        // adapterPosition is read when the tap happens, so it can be NO_POSITION (-1) while the
        // row is being removed.
        view.setOnClickListener { listener(adapterPosition) }
    }

    abstract fun bind(item: T)

    interface ViewHolderClickListener {
        fun onItemClick(position: Int)
    }
}
