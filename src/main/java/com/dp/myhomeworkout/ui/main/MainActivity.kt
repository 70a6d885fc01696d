/*
 * Sets up the home screen pager: the tabs_list array supplies the tab titles and the page count,
 * and on destroy an interstitial ad may be loaded.
 */
package com.dp.myhomeworkout.ui.main

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.ui.category.TrainingCategoryFragment
import com.dp.myhomeworkout.ui.base.BaseActivity
import com.dp.myhomeworkout.ui.traininglist.TrainingListFragment
import com.homeworkout.free.notool.R

class MainActivity : BaseActivity() {
    private val layoutId= R.layout.activity_main
    override fun getLayoutId() =layoutId

    override fun initView(savedInstanceState: Bundle?) {
        val tabsList = resources.getStringArray(R.array.tabs_list)
        findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence = tabsList[position]

            // Only position 0 gets the training list; every other position gets a new category
            // fragment, so with three titles, pages 1 and 2 would both show categories.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> TrainingListFragment()
                else -> TrainingCategoryFragment()

            }

            override fun getCount(): Int = tabsList.size
        }
    }

    override fun onDestroy() {
        // The ad loads before super.onDestroy, using this activity as the context, and only when
        // AdManager allows it.
        if (AdManager.shouldShowInterstitial()) {
            AdManager.loadInterstitialAd(this)
        }
        super.onDestroy()
    }

}
