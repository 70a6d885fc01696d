/*
 * Shows one exercise step in the workout pager: its image, its name and a reps or duration label,
 * plus a done button that posts DoneEvent to move the pager on. For timed steps, the done button
 * stays hidden while a CountdownProgressView runs and comes back when it ends. The fragment
 * listens for PageChangedEvent from onCreate to onDestroy. When its own page is selected, it plays
 * the start sound and, for timed steps, starts the countdown; any other page cancels it.
 */
package com.dp.myhomeworkout.ui.training_set_started

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import com.dp.myhomeworkout.data.assets.model.Action
import com.dp.myhomeworkout.ui.base.BaseFragment
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.utils.CalorieCalculator
import com.dp.myhomeworkout.utils.SoundPlayer
import com.homeworkout.free.notool.R
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dp.myhomeworkout.custom_view.TrainingImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.MessageFormat

class TrainingStepFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_training_step
    private var soundPlayer: MediaPlayer? = null
    /**
     * Pager position of this fragment, matched against PageChangedEvent.position.
     */
    var pageIndex: Int = 0

    var action: Action? = null

    private val ivAction: TrainingImageView get() = view!!.findViewById(R.id.ivAction)
    private val tvName: TextView get() = view!!.findViewById(R.id.tvName)
    private val tvTimes: TextView get() = view!!.findViewById(R.id.tvTimes)
    private val btnDone: Button get() = view!!.findViewById(R.id.btnDone)
    private val countdownProgressView: CountdownProgressView get() = view!!.findViewById(R.id.countdownProgressView)
    private val adsContainer: FrameLayout get() = view!!.findViewById(R.id.adsContainer)

    companion object {

        fun newInstance(action: Action, position: Int): TrainingStepFragment {
            val fragment = TrainingStepFragment()
            fragment.action = action
            fragment.pageIndex = position
            // action and pageIndex live only in fields, not in arguments. retainInstance asks the
            // fragment manager to keep this same instance across configuration changes.
            fragment.retainInstance = true
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not only while it is started, so an off-screen
        // page still hears page changes.
        EventBus.getDefault().register(this)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        if (action != null && action!!.trainingImage != null) {
            val trainingImage = action!!.trainingImage
            ivAction.display(trainingImage!!, true, false)
            tvName.text = CalorieCalculator.capitalizeWords(trainingImage.name!!)

            // Duration steps use label_duration and others use label_times; MessageFormat fills
            // either one with action.time.
            val format = context?.getString(if (trainingImage.isDurationTime) R.string.label_duration else R.string.label_times)
            tvTimes.text = MessageFormat.format(format, action!!.time)

            if (trainingImage.isDurationTime) {
                setupCountdown(action!!)
            }
        }
        btnDone.setOnClickListener {
            EventBus.getDefault().post(DoneEvent())
        }
        AdManager.loadBannerAd(context!!, adsContainer)
    }

    private fun setupCountdown(action: Action) {
        // Done stays hidden until the countdown ends; the view only shows its layout here, and the
        // countdown starts when the page is selected.
        btnDone.visibility = View.INVISIBLE
        countdownProgressView.visibility = View.VISIBLE
        countdownProgressView.textSize = 20f
        // action.time is counted as seconds by the view.
        countdownProgressView.countdownTime = action.time
        countdownProgressView.onCountDownStart = {
            btnDone.visibility = View.INVISIBLE
        }
        // A cancelled countdown reaches neither callback, so done stays hidden until the page is
        // selected again and a new run ends.
        countdownProgressView.onCountDownEnd = {
            btnDone.visibility = View.VISIBLE
            countdownProgressView.visibility = View.GONE
        }
    }

    @Subscribe
    fun onScrollFinished(pageChangedEvent: PageChangedEvent) {
        if (action == null)
            return
        // Every fragment receives every page event, so each one checks the position against its
        // own pageIndex.
        if (pageChangedEvent.position == pageIndex) {
            // The player is kept so that onDestroy can release it.
            soundPlayer = SoundPlayer.playSound(R.raw.sound_start, context!!)

            if (action!!.trainingImage!!.isDurationTime) {
                countdownProgressView.startCountdown()
            }
        } else {
            // Leaving the page stops the countdown; it restarts from full time on the next
            // selection.
            countdownProgressView.cancelCountdown()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        if (soundPlayer != null) {
            soundPlayer!!.release()
        }
    }
}
