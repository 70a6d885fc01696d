/*
 * Tests the workout detail screen under Robolectric. Each test opens TrainingListDetailActivity
 * with an optional workout extra and reads the name text views in the RecyclerView rows. The first
 * test checks the title, the leg level names, the colours by row position, the sticky
 * TrainingSetClickEvent posted on a tap, the TrainingSetActivity that starts next, and that home
 * finishes the screen. The other tests cover a missing extra, an unknown workout name and a level
 * title with no matching set.
 */
package com.dp.myhomeworkout

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dp.myhomeworkout.data.assets.TrainingRepository
import com.dp.myhomeworkout.ui.training_list_detail.TrainingListDetailActivity
import com.dp.myhomeworkout.ui.training_list_detail.TrainingSetClickEvent
import com.dp.myhomeworkout.ui.training_list_detail.WorkoutListAdapter
import com.dp.myhomeworkout.ui.training_set.TrainingSetActivity
import com.homeworkout.free.notool.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WorkoutDetailTest : TestHost() {

    private fun detail(workout: String?): TrainingListDetailActivity {
        val intent = Intent(app, TrainingListDetailActivity::class.java)
        // The extra is only put when a name is given, so passing null opens the screen without it.
        workout?.let { intent.putExtra(TrainingListDetailActivity.WORKOUT_KEY, it) }
        return launch(TrainingListDetailActivity::class.java, intent)
    }

    private fun list(activity: TrainingListDetailActivity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Only the first three rows are read, one per level, in the order easy, medium, hard.
     */
    private fun rows(activity: TrainingListDetailActivity) =
            (0 until 3).map { list(activity).rowAt(it).findViewById<TextView>(R.id.tvName) }

    @Test
    fun detailListsTheLevelsColouredByPositionAndOpensTheTappedSet() {
        val activity = detail("Leg Workout")
        assertEquals("Leg Workout", activity.supportActionBar!!.title)
        assertEquals(app.resources.getStringArray(R.array.leg_list).toList(), rows(activity).map { it.text.toString() })
        // Colours are compared as resolved ints because each row background is read back as a
        // ColorDrawable.
        assertEquals(listOf(R.color.colorEasy, R.color.colorMedium, R.color.colorHard).map { ContextCompat.getColor(app, it) },
                rows(activity).map { (it.background as ColorDrawable).color })

        // Row 2 is the third level, so the event should carry "Leg Advanced" and the same
        // legMaster object the repository holds.
        list(activity).rowAt(2).performClick()
        val event = EventBus.getDefault().getStickyEvent(TrainingSetClickEvent::class.java)
        assertEquals("Leg Advanced", event.name)
        assertSame(TrainingRepository.getOrCreate(app).legMaster, event.training)
        assertEquals(TrainingSetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun openedWithoutItsExtraShowsTheToastAndCloses() {
        val activity = detail(null)
        assertEquals("There's a problem with workout", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownWorkoutFallsBackToTheAbsLevels() {
        // "Yoga" matches no workout, so the rows should equal the abs list.
        val activity = detail("Yoga")
        assertEquals(app.resources.getStringArray(R.array.abs_list).toList(), rows(activity).map { it.text.toString() })
    }

    @Test
    fun unknownLevelTitleIsIgnored() {
        val activity = detail("Abs Workout")
        (list(activity).adapter as WorkoutListAdapter).addItems(listOf("Stretching"))
        idle()
        // Row 3 is the added "Stretching" title; clicking it must post no event and start no
        // activity.
        list(activity).rowAt(3).performClick()
        assertNull(EventBus.getDefault().getStickyEvent(TrainingSetClickEvent::class.java))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
