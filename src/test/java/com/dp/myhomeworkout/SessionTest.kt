/*
 * Runs a session of the Abs Beginner set through its pager. Pages alternate between a step and a
 * rest for the next action, and they end on a finish page. Each timed page shows Done only after
 * its countdown on virtual time, and Done moves on to the next page. The tests also check the
 * sounds played, the finish page's counts, that the last page stays put on a DoneEvent, and that
 * the page survives both stop and recreate.
 */
package com.dp.myhomeworkout

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dp.myhomeworkout.data.assets.TrainingRepository
import com.dp.myhomeworkout.ui.finish.FinishFragment
import com.dp.myhomeworkout.ui.rest.RestFragment
import com.dp.myhomeworkout.ui.training_list_detail.TrainingSetClickEvent
import com.dp.myhomeworkout.ui.training_set_started.DoneEvent
import com.dp.myhomeworkout.ui.training_set_started.TrainingStartedActivity
import com.dp.myhomeworkout.ui.training_set_started.TrainingStepFragment
import com.homeworkout.free.notool.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionTest : TestHost() {
    /**
     * Set by startSession and replaced after recreate, because the pager is a new view then.
     */
    private lateinit var pager: ViewPager

    // Abs Beginner: jumping jacks 30 s, crunches x12, plank 20 s
    private fun startSession(): TrainingStartedActivity {
        val set = TrainingRepository.getOrCreate(app).absBeginner!!
        // Posted sticky before launch, since the session screen reads the set when it starts.
        EventBus.getDefault().postSticky(TrainingSetClickEvent(set, "Abs Beginner"))
        val activity = launch(TrainingStartedActivity::class.java)
        pager = activity.findViewById(R.id.viewPager)
        return activity
    }

    private fun page(): View {
        val adapter = pager.adapter as FragmentStatePagerAdapter
        // instantiateItem returns the fragment already made for that position, so this is the
        // shown page's view.
        return (adapter.instantiateItem(pager, pager.currentItem) as Fragment).view!!
    }

    private fun text(id: Int) = page().findViewById<TextView>(id).text.toString()

    private fun done(): Button = page().findViewById(R.id.btnDone)

    @Test
    fun sessionGoesThroughStepsAndRestsToTheFinishOnDone() {
        val activity = startSession()
        // Three actions make 6 pages: step, rest, step, rest, step, finish. No rest follows the
        // last step.
        assertEquals(6, pager.adapter!!.count)
        val seen = mutableListOf<String>()
        while (pager.currentItem < pager.adapter!!.count - 1) {
            // Even pages are steps that show tvName. Odd pages are rests that show the next action
            // in tvActionName, so each name after the first is seen twice.
            seen += text(if (pager.currentItem % 2 == 0) R.id.tvName else R.id.tvActionName)
            // 31 s outlasts the longest countdown here, the 30 s ones, by one tick.
            advanceSeconds(31)
            assertEquals(View.VISIBLE, done().visibility)
            done().performClick()
            idle()
        }
        assertEquals(listOf("Jumping Jacks", "Crunches", "Crunches", "Plank", "Plank"), seen)
        assertEquals("Exercises: 3", text(R.id.tvTotalSet))
        assertTrue(text(R.id.tvTime).startsWith("Time: "))
        assertTrue(text(R.id.tvCalo).startsWith("Calories: "))
        // A start sound plays for each step and a rest sound for each rest, in page order, ending
        // with the finish sound.
        assertEquals(listOf(R.raw.sound_start, R.raw.sound_take_a_rest, R.raw.sound_start,
                R.raw.sound_take_a_rest, R.raw.sound_start, R.raw.sound_you_done_it), playedSounds())
        // Done on the finish page closes the activity.
        done().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun timedStepCountsItsActionsTimeAndCountedStepDoesNot() {
        startSession()
        assertEquals("30 s", text(R.id.tvTimes))
        // The label reads 30s at first and 0s after 30 s, yet Done stays invisible until one
        // second later.
        assertEquals("30s", text(R.id.tvTimeLeft))
        advanceSeconds(30)
        assertEquals("0s", text(R.id.tvTimeLeft))
        assertEquals(View.INVISIBLE, done().visibility)
        advanceSeconds(1)
        assertEquals(View.VISIBLE, done().visibility)

        // Page 2 is crunches, counted in repetitions: its countdown view is gone and Done shows at
        // once.
        pager.currentItem = 2
        idle()
        assertEquals("x12", text(R.id.tvTimes))
        assertEquals(View.GONE, page().findViewById<View>(R.id.countdownProgressView).visibility)
        assertEquals(View.VISIBLE, done().visibility)
    }

    @Test
    fun restShowsTheNextActionAndCountsThirtySecondsBeforeDone() {
        startSession()
        // Page 1 is the rest before crunches, so it shows the next action's name and count.
        pager.currentItem = 1
        idle()
        assertEquals("Crunches", text(R.id.tvActionName))
        assertEquals("x12", text(R.id.tvActionInfo))
        advanceSeconds(30)
        assertEquals(View.INVISIBLE, done().visibility)
        advanceSeconds(1)
        assertEquals(View.VISIBLE, done().visibility)
    }

    @Test
    fun pagesAlternateStepAndRestOfTheNextActionAndDoneOnTheLastPageStays() {
        val activity = startSession()
        val actions = TrainingRepository.getOrCreate(app).absBeginner!!.actions!!
        val adapter = pager.adapter as FragmentStatePagerAdapter
        val pages = (0 until adapter.count).map { adapter.getItem(it) }
        assertEquals(listOf(TrainingStepFragment::class, RestFragment::class, TrainingStepFragment::class,
                RestFragment::class, TrainingStepFragment::class, FinishFragment::class), pages.map { it::class })
        // Each rest holds the action that follows it, so actions 1 and 2 each appear on two pages.
        assertEquals(listOf(actions[0], actions[1], actions[1], actions[2], actions[2]),
                pages.dropLast(1).map { (it as? TrainingStepFragment)?.action ?: (it as RestFragment).action })

        pager.currentItem = 5
        idle()
        // On the finish page a DoneEvent leaves the pager at 5 and the activity open; only that
        // page's own Done button closes it.
        EventBus.getDefault().post(DoneEvent())
        assertEquals(5, pager.currentItem)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun finishCountsTheTimeUpToWhenItIsShown() {
        startSession()
        pager.currentItem = 4
        idle()
        // The finish page is made along with the last step; a minute spent on that step is
        // played by moving the session's start back.
        ((pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, 5) as FinishFragment).startTime -= 60_000
        // 21 s outlasts the plank's 20 s countdown by one tick, so Done shows.
        advanceSeconds(21)
        done().performClick()
        idle()
        // The label reads "Time: <seconds>s"; with the start moved back a minute, it must read at
        // least 60.
        assertTrue(text(R.id.tvTime).removePrefix("Time: ").removeSuffix("s").toFloat() >= 60f)
    }

    @Test
    fun comingBackToTheSessionKeepsItsPage() {
        val activity = startSession()
        advanceSeconds(31)
        done().performClick()
        idle()
        // Stopping and restarting must neither reset the pager nor replay sounds, so only the
        // first start and rest sounds have been heard.
        comeBack(activity)
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(R.raw.sound_start, R.raw.sound_take_a_rest), playedSounds())
    }

    @Test
    fun turningTheScreenKeepsEachPagesAction() {
        val activity = startSession()
        pager.currentItem = 4
        idle()
        // The pager is a new view after recreate, so it is looked up again.
        pager = recreate(activity).findViewById(R.id.viewPager)
        assertEquals(4, pager.currentItem)
        // Page 4 still shows the plank with its 20 s, so each page keeps its action across
        // recreation.
        assertEquals("Plank", text(R.id.tvName))
        assertEquals("20 s", text(R.id.tvTimes))
    }
}
