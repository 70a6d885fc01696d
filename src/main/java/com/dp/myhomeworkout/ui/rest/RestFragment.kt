/*
 * Shows a rest page in the workout pager for one action, with its name, its time or count, its
 * image and a 30-second countdown. initView lays out the views, and the end of the countdown
 * reveals a done button that posts DoneEvent. The fragment is registered on EventBus between
 * onStart and onStop. Each PageChangedEvent starts the countdown and plays a sound when its
 * position is this page's pageIndex, and cancels the countdown otherwise.
 */
package com.dp.myhomeworkout.ui.rest

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.utils.CalorieCalculator
import com.dp.myhomeworkout.utils.SoundPlayer
import com.dp.myhomeworkout.custom_view.TrainingImageView
import com.dp.myhomeworkout.data.assets.model.Action
import com.dp.myhomeworkout.ui.base.BaseFragment
import com.dp.myhomeworkout.ui.training_set_started.CountdownProgressView
import com.dp.myhomeworkout.ui.training_set_started.DoneEvent
import com.dp.myhomeworkout.ui.training_set_started.PageChangedEvent
import com.homeworkout.free.notool.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.MessageFormat

class RestFragment : BaseFragment() {
    var action: Action? = null
    var pageIndex = 0
    private var player: MediaPlayer? = null

    private val restSeconds =  30

    override fun getLayoutId(): Int {
        return R.layout.fragment_rest
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // With a null action or a null trainingImage, no views are filled and no countdown length
        // is set, and onScrollFinished ignores every event.
        action?.let { act ->
            act.trainingImage?.let { trainingImage ->
                val tvActionName = view.findViewById<TextView>(R.id.tvActionName)
                tvActionName.text = CalorieCalculator.capitalizeWords(trainingImage.name!!)
                // isDurationTime decides whether act.time fills the duration label or the times
                // label.
                val message = context?.getString(
                    if (trainingImage.isDurationTime) R.string.label_duration else R.string.label_times
                )
                val tvActionInfo = view.findViewById<TextView>(R.id.tvActionInfo)
                tvActionInfo.text = MessageFormat.format(
                    message,
                    act.time
                )
                val ivAction = view.findViewById<TrainingImageView>(R.id.ivAction)
                ivAction.display(trainingImage, true, true)
                val countDownRest = view.findViewById<CountdownProgressView>(R.id.countDownRest)
                countDownRest.countdownTime = restSeconds
                countDownRest.textSize = 30f

                countDownRest.onCountDownStart = {

                }
                // the done button only shows once the rest countdown has ended
                countDownRest.onCountDownEnd = {
                    view.findViewById<TextView>(R.id.btnDone).visibility = View.VISIBLE
                }

                // Posting DoneEvent moves the workout on; the button stays hidden until
                // onCountDownEnd shows it.
                view.findViewById<TextView>(R.id.btnDone)
                    .setOnClickListener {
                        EventBus.getDefault().post(DoneEvent())
                    }
            }
        }

        AdManager.loadBannerAd(
            context!!,
            view.findViewById(R.id.adsContainer)
        )
    }

    @Subscribe
    fun onScrollFinished(event: PageChangedEvent) {
        // Every page gets each event, so any other position cancels this countdown, which stops it
        // when the user leaves mid-rest. view!! relies on the view existing while registered.
        action?.let {
            if (event.position == pageIndex) {
                player = SoundPlayer.playSound(R.raw.sound_take_a_rest, context!!)
                view!!.findViewById<CountdownProgressView>(R.id.countDownRest).startCountdown()
            } else {
                view!!.findViewById<CountdownProgressView>(R.id.countDownRest).cancelCountdown()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // The player from the last sound is kept only so it can be released here.
        player?.release()
    }

    companion object Factory {
        fun newInstance(action: Action, pageIndex: Int): RestFragment {
            val fragment = RestFragment()
            fragment.action = action
            fragment.pageIndex = pageIndex
            // action and pageIndex live only in fields, so retaining the instance keeps them
            // across rotation.
            fragment.retainInstance = true
            return fragment
        }

    }
}
