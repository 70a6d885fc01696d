/*
 * Builds one flat list of level titles from four string arrays, in the order abs, chest, shoulder,
 * leg. The list is handed to WorkoutListAdapter, and a banner ad is loaded into the page's ads
 * container.
 */
package com.dp.myhomeworkout.ui.category

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import com.dp.myhomeworkout.ui.base.BaseFragment
import com.dp.myhomeworkout.ui.training_list_detail.WorkoutListAdapter
import com.dp.myhomeworkout.utils.AdManager
import com.homeworkout.free.notool.R

/**
 * Lists every level of every workout; a tap opens that level's set as the detail screen does.
 */
class TrainingCategoryFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_training_list

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Row positions follow this concatenation order, so the category test expects row 3 to be
        // Chest Beginner, the first row after the abs levels.
        val titles = listOf(R.array.abs_list, R.array.chest_list, R.array.shoulder_list, R.array.leg_list)
                .flatMap { resources.getStringArray(it).toList() }

        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = WorkoutListAdapter(titles.toMutableList())
            setHasFixedSize(true)
        }

        // context!! holds here because initView runs from onViewCreated, while the fragment is
        // attached.
        AdManager.loadBannerAd(context!!, view.findViewById<FrameLayout>(R.id.adsContainer))
    }
}
