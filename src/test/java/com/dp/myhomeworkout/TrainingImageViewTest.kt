/*
 * Checks TrainingImageView by reading the bitmap it shows. Frames of the squats image cycle on
 * virtual time and stop once the view is detached. In tip mode the view shows an action's icon, or
 * its first frame when there is no icon. The measured height is seven-eighths of the width.
 */
package com.dp.myhomeworkout

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import com.dp.myhomeworkout.custom_view.TrainingImageView
import com.dp.myhomeworkout.data.assets.TrainingRepository
import com.dp.myhomeworkout.data.assets.model.TrainingImage
import com.dp.myhomeworkout.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class TrainingImageViewTest : TestHost() {
    private lateinit var view: TrainingImageView

    // Squats: red circle, square, triangle, 400 ms each, and a dark red icon
    private val squats: TrainingImage get() = TrainingRepository.getOrCreate(app).legBeginner!!.actions!![1].trainingImage!!
    // Crunches: two purple triangles, no icon
    private val crunches: TrainingImage get() = TrainingRepository.getOrCreate(app).absBeginner!!.actions!![1].trainingImage!!

    private fun attach() {
        val activity = launch(MainActivity::class.java)
        // The view is put into a real activity's content, so it is attached and its timers run.
        view = TrainingImageView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
    }

    /** The colour at the centre and the shape, told by three points off the centre. */
    private fun showing(): String {
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return "nothing"
        val x = bitmap.width / 2
        val y = bitmap.height / 2
        // Transparent pixels read as 0, so any non-zero value counts as drawn.
        fun filled(dx: Int, dy: Int) = bitmap.getPixel(x + dx, y + dy) != 0
        // Checked in order: an empty (15, 15) means diamond, a filled upper corner (20, -20) means
        // square, a filled lower corner (20, 20) means triangle, and anything else is a circle.
        val shape = when {
            !filled(15, 15) -> "diamond"
            filled(20, -20) -> "square"
            filled(20, 20) -> "triangle"
            else -> "circle"
        }
        // The alpha byte is masked off, e.g. 0xFFE53935 prints as E53935.
        return "%06X %s".format(bitmap.getPixel(x, y) and 0xFFFFFF, shape)
    }

    // Glide decodes on its own threads and hands the bitmap to the main looper.
    private fun awaitShowing(expected: String) {
        // Polls for up to 5 s of real time, because decoding finishes off the main looper.
        val end = System.currentTimeMillis() + 5000
        while (showing() != expected && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertEquals(expected, showing())
    }

    private fun advanceMillis(millis: Long) {
        time.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        idle()
    }

    @Test
    fun framesCycleAtTheirSpeedAndStopWhenDetached() {
        attach()
        view.display(squats, true, false)
        awaitShowing("E53935 circle")
        // The first change needs 800 ms and later ones 400 ms each, going circle, square, triangle
        // and back to circle.
        advanceMillis(800)
        awaitShowing("E53935 square")
        advanceMillis(400)
        awaitShowing("E53935 triangle")
        advanceMillis(400)
        awaitShowing("E53935 circle")

        (view.parent as FrameLayout).removeView(view)
        advanceMillis(800)
        // A real sleep plus idle gives any pending decode time to land; the frame must still be
        // the circle.
        Thread.sleep(200)
        idle()
        assertEquals("E53935 circle", showing())
    }

    @Test
    fun tipShowsTheIconElseTheFirstFrame() {
        attach()
        // Squats has an icon, so tip mode shows its dark red diamond; crunches has none, so its
        // first frame shows instead.
        view.display(squats, false, true)
        awaitShowing("B71C1C diamond")
        view.display(crunches, false, true)
        awaitShowing("8E24AA triangle")
    }

    @Test
    fun heightIsSevenEighthsOfTheWidth() {
        attach()
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // A width of 320 gives a height of 320 × 7 / 8 = 280.
        assertEquals(280, view.measuredHeight)
    }
}
