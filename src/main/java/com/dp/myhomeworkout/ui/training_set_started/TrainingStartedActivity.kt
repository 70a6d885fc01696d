/*
 * Runs one workout session as a pager. It waits for a sticky TrainingSetClickEvent from EventBus,
 * then builds an adapter that alternates exercise steps with rest pages and ends on a finish page.
 * Events are taken only between onStart and onStop. A DoneEvent moves the pager one page forward,
 * and each selected page is posted as a PageChangedEvent, which the step fragments use to start or
 * cancel their countdowns.
 */
package com.dp.myhomeworkout.ui.training_set_started

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.MenuItem
import com.dp.myhomeworkout.data.assets.model.Action
import com.dp.myhomeworkout.data.assets.model.TrainingSet
import com.dp.myhomeworkout.ui.base.BaseActivity
import com.dp.myhomeworkout.ui.finish.FinishFragment
import com.dp.myhomeworkout.ui.rest.RestFragment
import com.dp.myhomeworkout.ui.training_list_detail.TrainingSetClickEvent
import com.homeworkout.free.notool.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrainingStartedActivity : BaseActivity() {
    private var trainingSet: TrainingSet? = null
    /**
     * Set in initView and handed to the finish page through the adapter.
     */
    private var startTime: Long = 0
    private var title: String? = null

    private val viewPager: ViewPager get() = findViewById(R.id.viewPager)

    override fun getLayoutId(): Int = R.layout.activity_training_started

    override fun initView(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registering makes EventBus deliver the stored sticky TrainingSetClickEvent straight
        // away, and that event is what fills the pager.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTrainingSetReceived(trainingSetClickEvent: TrainingSetClickEvent) {
        // trainingSet and title are overwritten each time the event arrives.
        trainingSet = trainingSetClickEvent.training
        title = trainingSetClickEvent.name
        supportActionBar?.title = trainingSetClickEvent.name
        setupPager()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoneButtonClick(doneEvent: DoneEvent) {
        val adapter = viewPager.adapter
        if (adapter != null) {
            // On the last page, the finish page, the click is ignored, so the pager never moves
            // past count - 1.
            if (viewPager.currentItem < adapter.count - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            }
        }
    }

    fun setupPager() {
        if (trainingSet?.actions != null && viewPager.adapter == null) {
            // The pager needs actions to be non-null; if it is null no adapter is set, and the
            // pages stay empty. The sticky event comes back at each onStart, so the pages are
            // made only once and the session keeps its page.
            viewPager.adapter = StepsPagerAdapter(supportFragmentManager, trainingSet!!.actions!!, trainingSet!!, startTime)
            viewPager.addOnPageChangeListener(PageChangeListener())
            // ViewPager reports no selection for the page it opens on, so the first page is announced
            // once the pages exist; otherwise a timed first step would never count down.
            viewPager.post { EventBus.getDefault().post(PageChangedEvent(viewPager.currentItem)) }
        }
    }

    /**
     * Only onPageSelected does any work: it turns each selection into a PageChangedEvent for the
     * fragments.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            EventBus.getDefault().post(PageChangedEvent(position))
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    class StepsPagerAdapter(
            fm: FragmentManager,
            private val actions: List<Action>,
            private val trainingSet: TrainingSet,
            private val startTime: Long
    ) : FragmentStatePagerAdapter(fm) {

        /**
         * Even positions are steps, and odd positions are rests that show the next action. The
         * last position becomes the finish page instead of a rest. With 3 actions, count is 6: 0
         * step A0, 1 rest A1, 2 step A1, 3 rest A2, 4 step A2, 5 finish.
         */
        override fun getItem(position: Int): Fragment {
            if (position == count - 1) {
                return FinishFragment.newInstance(trainingSet, startTime, position)
            } else {
                if (position % 2 == 0) {
                    return TrainingStepFragment.newInstance(actions[position / 2], position)
                } else {
                    return RestFragment.newInstance(actions[(position + 1) / 2], position)
                }
            }
        }

        override fun getCount(): Int {
            // Two pages per action; the finish page takes the slot of the last rest. With no
            // actions the pager is empty.
            return actions.size * 2
        }
    }
}
