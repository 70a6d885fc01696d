/*
 * Drives the app from its start. The repository loads its twelve sets on the io scheduler, and the
 * launcher opens MainActivity with tabs taken from tabs_list. The workout tab's names, icons and
 * banner are checked, along with a tap that opens a detail screen. The category tab's levels and
 * banner are checked, along with a tap that posts a sticky set event before asking for the set
 * screen.
 */
package com.dp.myhomeworkout

import android.graphics.drawable.BitmapDrawable
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dp.myhomeworkout.data.assets.TrainingRepository
import com.dp.myhomeworkout.ui.category.TrainingCategoryFragment
import com.dp.myhomeworkout.ui.main.MainActivity
import com.dp.myhomeworkout.ui.training_list_detail.TrainingListDetailActivity
import com.dp.myhomeworkout.ui.training_list_detail.TrainingSetClickEvent
import com.dp.myhomeworkout.ui.training_list_detail.WorkoutListAdapter
import com.dp.myhomeworkout.ui.training_set.TrainingSetActivity
import com.dp.myhomeworkout.ui.traininglist.TrainingListFragment
import com.homeworkout.free.notool.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainScreenTest : TestHost() {

    /**
     * Finds the pager page of the given fragment type; it throws if no such fragment is added or
     * its view is not yet made.
     */
    private fun page(activity: MainActivity, type: Class<*>): View =
            activity.supportFragmentManager.fragments.first { type.isInstance(it) }.view!!

    /**
     * Compares icons by the single pixel at the bitmap's centre, e.g. (50, 50) on a 100×100
     * bitmap; the cast fails if the drawable is not a BitmapDrawable.
     */
    private fun centreColour(view: ImageView): Int {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    @Test
    fun startLoadsTheTwelveSetsInTheBackgroundAndOpensTheLauncherWithItsTabs() {
        // Replaces the trampoline io scheduler that TestHost installs, so the load queued by
        // onCreate waits until triggerActions.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        // Drops the repository that TestHost already loaded, so onCreate starts from one that has
        // not loaded.
        dropRepository()
        app.onCreate()
        val repository = TrainingRepository.getOrCreate(app)
        // Nothing has run on io yet, so the set is still null.
        assertNull(repository.absBeginner)
        io.triggerActions()
        val sets = with(repository) {
            listOf(absBeginner, absMedium, absMaster, chestBeginner, chestMedium, chestMaster,
                    legBeginner, legMedium, legMaster, shoulderBeginner, shoulderMedium, shoulderMaster)
        }
        // Every set must have at least one action, and every action must have its image attached.
        assertTrue(sets.all { set -> set!!.actions!!.isNotEmpty() && set.actions!!.all { it.trainingImage != null } })

        // Resolves the launcher the way the system would, instead of naming MainActivity directly.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)
        val activity = launch(MainActivity::class.java, launcher)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(app.resources.getStringArray(R.array.tabs_list).toList(),
                (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
    }

    @Test
    fun workoutListShowsEachWorkoutWithItsIconAndOpensItsDetail() {
        val activity = launch(MainActivity::class.java)
        val page = page(activity, TrainingListFragment::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The whole training_list array is compared with rows 0 to 3, so it must hold exactly four
        // names.
        assertEquals(app.resources.getStringArray(R.array.training_list).toList(),
                (0 until 4).map { list.rowAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        // Reference colours come from the same drawables set on fresh ImageViews, in row order
        // abs, chest, back, legs.
        val icons = listOf(R.drawable.ic_abs, R.drawable.ic_chest, R.drawable.ic_back, R.drawable.ic_legs).map {
            centreColour(ImageView(app).apply { setImageResource(it) })
        }
        assertEquals(icons, (0 until 4).map { centreColour(list.rowAt(it).findViewById(R.id.ivImage)) })
        // Exactly one child means the banner view was added once.
        assertEquals(1, page.findViewById<ViewGroup>(R.id.adsContainer).childCount)

        // Row 1 is the chest workout, so the detail screen's title must be Chest Workout.
        list.rowAt(1).performClick()
        val detail = launchNext(activity) as TrainingListDetailActivity
        assertEquals("Chest Workout", detail.supportActionBar!!.title)
    }

    @Test
    fun categoryTabListsEveryLevelAndOpensTheTappedSet() {
        val activity = launch(MainActivity::class.java)
        val page = page(activity, TrainingCategoryFragment::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val levels = listOf(R.array.abs_list, R.array.chest_list, R.array.shoulder_list, R.array.leg_list)
                .flatMap { app.resources.getStringArray(it).toList() }
        // The adapter's items must equal the four arrays' titles, in the fragment's order.
        assertEquals(levels, (list.adapter as WorkoutListAdapter).getItems())
        assertEquals(1, page.findViewById<ViewGroup>(R.id.adsContainer).childCount)

        // Row 3 is the first chest level, coming after the abs levels.
        list.rowAt(3).performClick()
        val event = EventBus.getDefault().getStickyEvent(TrainingSetClickEvent::class.java)
        assertEquals("Chest Beginner", event.name)
        // assertSame requires the event to carry the repository's own set object.
        assertSame(TrainingRepository.getOrCreate(app).chestBeginner, event.training)
        // The set screen is only asked to start here; it is not launched.
        assertEquals(TrainingSetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
