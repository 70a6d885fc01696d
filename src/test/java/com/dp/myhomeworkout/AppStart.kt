/*
 * Resolves the launcher activity that the manifest declares and starts it under Robolectric with a
 * launch intent. Pending main-looper work runs next. Then it prints the application and activity
 * names, the pager's tab titles, the names of the list rows laid out, and whether the ad container
 * holds any child. It asserts nothing and only prints.
 */
package com.dp.myhomeworkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.homeworkout.free.notool.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does from its manifest, under Robolectric, and prints the first
 * screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! ends the run with an exception if no activity answers the launcher intent.
        val component = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(component.name) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Runs work posted during setup, so rows and the banner are in place before printing.
        shadowOf(Looper.getMainLooper()).idle()

        println("${app.javaClass.simpleName} started ${activity.javaClass.simpleName}: ${activity.title}")
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val tabs = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) }
        println("Tabs: " + tabs.joinToString(" | "))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows already laid out as child views are printed, which may be fewer than the
        // adapter's items.
        for (i in 0 until list.childCount) {
            println("  row: " + list.getChildAt(i).findViewById<TextView>(R.id.tvName).text)
        }
        val banner = activity.findViewById<ViewGroup>(R.id.adsContainer).childCount > 0
        println("Banner in its container: $banner")
    }
}
