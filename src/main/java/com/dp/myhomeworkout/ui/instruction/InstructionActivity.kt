/*
 * Shows the instructions for one exercise, using a sticky InstructionEvent delivered on the main
 * thread to fill the action bar title, the instruction text and a still image. Registration with
 * EventBus runs from onStart to onStop, so an event posted before this screen starts is handed
 * over as soon as it registers. A banner ad is loaded into the adsContainer frame.
 */
package com.dp.myhomeworkout.ui.instruction

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.utils.CalorieCalculator
import com.dp.myhomeworkout.custom_view.TrainingImageView
import com.dp.myhomeworkout.ui.base.BaseActivity
import com.homeworkout.free.notool.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InstructionActivity : BaseActivity() {
    private val layoutId = R.layout.activity_instruction
    override fun getLayoutId() = layoutId

    override fun initView(savedInstanceState: Bundle?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AdManager.loadBannerAd(this, findViewById<FrameLayout>(R.id.adsContainer))
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up arrow behaves exactly like Back.
        onBackPressed()
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun showInstruction(event: InstructionEvent) {
        // If the action has no training image or no image name, nothing is filled in, but the
        // event is still removed below.
        event.action.trainingImage?.name?.let {
            supportActionBar?.title = CalorieCalculator.capitalizeWords(it)
            findViewById<TextView>(R.id.tvInstruction).text =
                event.action.getInstructionText(this) ?: getString(R.string.mess_no_instruction)
            findViewById<TrainingImageView>(R.id.ivAction).display(event.action.trainingImage!!, autoStart = false)
        }
        // Clearing the sticky event stops it from being delivered again when onStart registers the
        // activity a second time.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
