/*
 * Holds a mutable copy of the given items and binds each one to a holder that the subclass makes
 * from an inflated layoutRes row. Count, lookup and binding all read that same copy, so later
 * changes to the list passed in do not show. addItems appends to the copy and redraws every row.
 */
package com.dp.myhomeworkout.ui.base

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Binds one row of layoutRes to each item; subclasses make the holder for a row's view.
 */
abstract class BaseItemAdapter<T>(items: List<T>, private val layoutRes: Int) :
        RecyclerView.Adapter<BaseViewHolder<T>>() {

    protected val mData: MutableList<T>? = items.toMutableList()

    fun getItems(): List<T>? = mData

    /**
     * Gives null for a position outside the list, e.g. getItem(5) when there are three items.
     */
    fun getItem(position: Int): T? = mData?.getOrNull(position)

    fun addItems(list: List<T>) {
        mData?.addAll(list)
        notifyDataSetChanged()
    }

    abstract fun createViewHolder(view: View): BaseViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return createViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(mData!![position])
    }

    override fun getItemCount(): Int = mData?.size ?: 0
}
