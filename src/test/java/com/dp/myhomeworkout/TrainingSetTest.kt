/*
 * Opens the set screen the way the abs detail screen does, then checks its title, its rows of
 * action name with time or count, its banner, and its Start button, which starts the session and
 * plays the start sound. It also covers a row opening its instruction, the list keeping three rows
 * after coming back, the fallback instruction text, and an action with no frames.
 */
package com.dp.myhomeworkout

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.dp.myhomeworkout.data.assets.model.Action
import com.dp.myhomeworkout.data.assets.model.ImageMap
import com.dp.myhomeworkout.data.assets.model.TrainingImage
import com.dp.myhomeworkout.data.assets.model.TrainingSet
import com.dp.myhomeworkout.ui.instruction.InstructionActivity
import com.dp.myhomeworkout.ui.instruction.InstructionEvent
import com.dp.myhomeworkout.ui.training_list_detail.TrainingListDetailActivity
import com.dp.myhomeworkout.ui.training_list_detail.TrainingSetClickEvent
import com.dp.myhomeworkout.ui.training_set.TrainingSetActivity
import com.dp.myhomeworkout.ui.training_set_started.TrainingStartedActivity
import com.homeworkout.free.notool.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TrainingSetTest : TestHost() {

    // Abs Beginner, opened as the detail screen opens it: jumping jacks 30 s, crunches x12, plank 20 s
    private fun openSet(): TrainingSetActivity {
        // This extra tells the detail screen which workout to show; its row 0 is expected to be
        // the beginner level.
        val intent = Intent(app, TrainingListDetailActivity::class.java)
                .putExtra(TrainingListDetailActivity.WORKOUT_KEY, "Abs Workout")
        val detail = launch(TrainingListDetailActivity::class.java, intent)
        detail.findViewById<RecyclerView>(R.id.recyclerView).rowAt(0).performClick()
        // The detail screen only asks for the set screen, and launchNext starts it with that same
        // intent.
        return launchNext(detail) as TrainingSetActivity
    }

    private fun rows(activity: TrainingSetActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.adapter!!.itemCount).map {
            val row = list.rowAt(it)
            // Each row reads the name, a space, then the info, e.g. Crunches and x12 give
            // "Crunches x12".
            row.findViewById<TextView>(R.id.tvActionName).text.toString() + " " +
                    row.findViewById<TextView>(R.id.tvActionInfo).text
        }
    }

    @Test
    fun setScreenListsTheActionsAndStartsTheSessionWithItsSound() {
        val activity = openSet()
        assertEquals("Abs Beginner", activity.supportActionBar!!.title)
        assertEquals(listOf("Jumping Jacks 30 s", "Crunches x12", "Plank 20 s"), rows(activity))
        // One child in the ad container means the banner was added.
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.adsContainer).childCount)

        activity.findViewById<TextView>(R.id.btnStart).performClick()
        assertEquals(TrainingStartedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Tapping Start plays the start sound on this screen, and it is the only sound played.
        assertEquals(listOf(R.raw.sound_start), playedSounds())
    }

    @Test
    fun rowOpensItsInstructionAndTheSetShowsEachActionOnceOnReturn() {
        val activity = openSet()
        // Row 1 is crunches.
        activity.findViewById<RecyclerView>(R.id.recyclerView).rowAt(1).performClick()
        val instruction = launchNext(activity) as InstructionActivity
        assertEquals("Crunches", instruction.supportActionBar!!.title)
        assertEquals(app.getString(R.string.instruction_crunches),
                instruction.findViewById<TextView>(R.id.tvInstruction).text.toString())

        // Returning restarts the set screen, which must not add the actions again, so three rows
        // remain.
        comeBack(activity)
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals(listOf("Jumping Jacks 30 s", "Crunches x12", "Plank 20 s"), rows(activity))
    }

    @Test
    fun actionWithoutInstructionShowsTheFallbackText() {
        // With an empty name and only this frame path, the title is expected to read Side Stretch.
        val image = TrainingImage().apply { imageMaps = listOf(ImageMap().apply { uri = "frames/side_stretch/0.png" }) }
        val action = Action(99, 10).apply { trainingImage = image }
        // For this action the screen must show the mess_no_instruction text.
        EventBus.getDefault().postSticky(InstructionEvent(action, ""))
        val activity = launch(InstructionActivity::class.java)
        assertEquals("Side Stretch", activity.supportActionBar!!.title)
        assertEquals(app.getString(R.string.mess_no_instruction),
                activity.findViewById<TextView>(R.id.tvInstruction).text.toString())
    }

    @Test
    fun actionWithoutFramesIsListedAsTimedWithoutAnimation() {
        // An image with no frames; the row still lists the 10 as seconds.
        val action = Action(98, 10).apply { trainingImage = TrainingImage() }
        EventBus.getDefault().postSticky(TrainingSetClickEvent(TrainingSet().apply { actions = listOf(action) }, "Stretch"))
        val activity = launch(TrainingSetActivity::class.java)
        // The empty name before the space gives the leading space.
        assertEquals(listOf(" 10 s"), rows(activity))
    }
}
