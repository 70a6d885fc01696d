/*
 * Checks the half-hour limit on interstitial ads. Leaving the set screen records a show time on
 * the application, and after that shouldShowInterstitial stays false until thirty minutes have
 * passed.
 */
package com.dp.myhomeworkout

import com.dp.myhomeworkout.data.assets.TrainingRepository
import com.dp.myhomeworkout.ui.training_list_detail.TrainingSetClickEvent
import com.dp.myhomeworkout.ui.training_set.TrainingSetActivity
import com.dp.myhomeworkout.utils.AdManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdManagerTest : TestHost() {

    @Test
    fun backFromTheSetScreenShowsAnInterstitialAtMostOncePerHalfHour() {
        // The set screen reads its set from this sticky event, so the event is posted before
        // launch.
        EventBus.getDefault().postSticky(TrainingSetClickEvent(TrainingRepository.getOrCreate(app).absBeginner!!, "Abs Beginner"))
        val activity = launch(TrainingSetActivity::class.java)
        assertTrue(AdManager.shouldShowInterstitial())
        activity.onBackPressed()
        idle()
        assertTrue(app.lastInterstitialTime > 0)
        assertFalse(AdManager.shouldShowInterstitial())
    }

    @Test
    fun interstitialIsAllowedAgainOnlyAfterThirtyMinutes() {
        // 30 * 60 * 1000 is 1,800,000 ms. A last show 5 s short of that is still inside the
        // window, while one 1 ms past it allows another.
        app.lastInterstitialTime = System.currentTimeMillis() - 30 * 60 * 1000 + 5000
        assertFalse(AdManager.shouldShowInterstitial())
        app.lastInterstitialTime = System.currentTimeMillis() - 30 * 60 * 1000 - 1
        assertTrue(AdManager.shouldShowInterstitial())
    }
}
