/*
 * Shows the actions of the training set picked on the previous screen and lets the user start it.
 * The adapter begins empty; the set and its title arrive as a sticky TrainingSetClickEvent. The
 * activity receives that event on the main thread each time it registers in onStart, and it stops
 * listening in onStop. The start button opens TrainingStartedActivity, and leaving the screen may
 * load an interstitial ad.
 */
package com.dp.myhomeworkout.ui.training_set

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.utils.SoundPlayer
import com.dp.myhomeworkout.ui.base.BaseActivity
import com.dp.myhomeworkout.ui.training_list_detail.TrainingSetClickEvent
import com.dp.myhomeworkout.ui.training_set_started.TrainingStartedActivity
import com.homeworkout.free.notool.R
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.FrameLayout
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TrainingSetActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_training_set_start
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
    private val btnStart: Button get() = findViewById(R.id.btnStart)
    private val adsContainer: FrameLayout get() = findViewById(R.id.adsContainer)
    /**
     * The adapter is created with the activity and kept across onStart calls, which lets
     * onTrainingSetClicked test itemCount to avoid adding the actions twice.
     */
    private val adapter = TrainingSetAdapter(mutableListOf())

    override fun initView(savedInstanceState: Bundle?) {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        btnStart.setOnClickListener(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AdManager.loadBannerAd(this, adsContainer)
    }

    override fun onClick(view: View?) {
        if (view == btnStart) {
            startActivity(Intent(applicationContext, TrainingStartedActivity::class.java))
            SoundPlayer.playSound(R.raw.sound_start, this)
        }
    }

    override fun onBackPressed() {
        // Both the system back key and the toolbar home button reach this check, since
        // onOptionsItemSelected routes home through onBackPressed; super.onBackPressed then runs
        // either way.
        if (AdManager.shouldShowInterstitial()) {
            AdManager.loadInterstitialAd(this)
        }
        super.onBackPressed()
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
        // Registering in onStart makes the sticky event arrive again each time the screen becomes
        // visible, and unregistering in onStop stops the bus from calling a stopped activity.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTrainingSetClicked(event: TrainingSetClickEvent) {
        supportActionBar?.title = event.name
        // The sticky event comes back at each onStart, so the actions are added only while the
        // list is empty; a null actions list leaves the list as it is.
        if (adapter.itemCount == 0) event.training.actions?.let { adapter.addItems(it) }
    }
}
