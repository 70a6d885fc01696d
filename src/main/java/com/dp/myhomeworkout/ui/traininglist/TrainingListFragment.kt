/*
 * Fills a vertical RecyclerView with the training_list string array and loads a banner ad into the
 * fragment's adsContainer.
 */
package com.dp.myhomeworkout.ui.traininglist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.ui.base.BaseFragment
import com.homeworkout.free.notool.R

class TrainingListFragment : BaseFragment() {

    private val layoutId= R.layout.fragment_training_list
    override fun getLayoutId()=layoutId

    override fun initView(view: View, saved: Bundle?) {
        val data = resources.getStringArray(R.array.training_list)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@TrainingListFragment.context)
            adapter = TrainingListAdapter(data.toList())
            // The list comes from a fixed array, so item changes never need to resize the
            // RecyclerView.
            setHasFixedSize(true)
        }

        // context!! throws if the fragment is not attached when initView runs.
        val context=context!!
        AdManager.loadBannerAd(context,requireView().findViewById<FrameLayout>(R.id.adsContainer))
    }

}
