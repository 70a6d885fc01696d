package com.dp.myhomeworkout.ui.finish

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.utils.CalorieCalculator
import com.dp.myhomeworkout.utils.SoundPlayer
import com.dp.myhomeworkout.data.assets.model.TrainingSet
import com.dp.myhomeworkout.ui.base.BaseFragment
import com.dp.myhomeworkout.ui.training_set_started.PageChangedEvent
import com.homeworkout.free.notool.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.MessageFormat

/**
 * Last page of a workout pager; shows totals and plays the completion sound when its page becomes
 * current.
 */
class FinishFragment : BaseFragment() {
    /**
     * Set only through newInstance, which retains the fragment so that turning the screen keeps
     * it; reading it before that throws.
     */
    lateinit var trainingSet: TrainingSet
    var startTime: Long = 0
    private var player: MediaPlayer? = null
    var pageIndex = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_finish
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val tvTotalSet = view.findViewById<TextView>(R.id.tvTotalSet)
        // A set with no action list counts as zero actions.
        tvTotalSet.text = MessageFormat.format(resources.getString(R.string.mess_total), trainingSet.actions?.size ?: 0)
        val btnDone = view.findViewById<Button>(R.id.btnDone)
        btnDone.setOnClickListener {
            activity?.finish()
        }

        AdManager.loadBannerAd(
            context!!,
            view.findViewById(R.id.adsContainer)
        )
    }

    /**
     * Every page receives the same event, so only the one whose position matches pageIndex
     * reacts. The pager makes this page's view before it is shown, so the time and calories are
     * filled in here, when the workout is done.
     */
    @Subscribe
    fun onScrollFinished(event: PageChangedEvent) {
        if (event.position == pageIndex) {
            val view = requireView()
            // elapsed workout time in seconds
            val time = (System.currentTimeMillis() - startTime) / 1000.0f
            val tvTime = view.findViewById<TextView>(R.id.tvTime)
            tvTime.text = MessageFormat.format(resources.getString(R.string.mess_time), "" + time + "s")
            val tvCalo = view.findViewById<TextView>(R.id.tvCalo)
            tvCalo.text = MessageFormat.format(
                resources.getString(R.string.mess_calo),
                CalorieCalculator.estimateCalories(time.toDouble(), 165.0, 29, 1)
            )
            player = SoundPlayer.playSound(R.raw.sound_you_done_it, context!!)
            if (AdManager.shouldShowInterstitial()) {
                AdManager.loadInterstitialAd(context!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so pages held off screen by the pager get no events after
        // onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Frees the sound player; a later page change can create a new one.
        player?.release()
    }

    companion object Factory {
        fun newInstance(trainingSet: TrainingSet, startTime: Long, pageIndex: Int): FinishFragment {
            val fragment = FinishFragment()
            fragment.trainingSet = trainingSet
            fragment.startTime = startTime
            fragment.pageIndex = pageIndex
            fragment.retainInstance = true
            return fragment
        }

    }
}
