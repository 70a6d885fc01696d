/*
 * Application entry point that publishes itself as INSTANCE, then sets up utility logging,
 * training data and ads in onCreate. lastInterstitialTime is the shared timestamp that AdManager
 * reads and writes.
 */
package com.dp.myhomeworkout

import android.app.Application
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.dp.myhomeworkout.utils.AdManager
import com.dp.myhomeworkout.data.assets.TrainingRepository

class MyApplication : Application() {

    var lastInterstitialTime: Long = 0

    override fun onCreate() {
        super.onCreate()
        // Assigned first, before any of the setup below that might read it.
        INSTANCE = this
        initUtils()
        TrainingRepository.getOrCreate(this).initData()
        AdManager.initAds(this)
    }

    private fun initUtils() {
        Utils.init(this)
        LogUtils.getConfig().setLogSwitch(false).setBorderSwitch(false)
    }

    companion object {
        lateinit var INSTANCE: MyApplication
    }
}
