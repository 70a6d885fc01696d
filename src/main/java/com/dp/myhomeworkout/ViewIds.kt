package com.dp.myhomeworkout

import com.homeworkout.free.notool.R

/**
 * The view ids the screens look up, gathered in one place.
 */
object ViewIds {
    object IdList {
        val viewPager = R.id.viewPager
        val recyclerView = R.id.recyclerView
        val adsContainer = R.id.adsContainer
        val tvName = R.id.tvName
        val ivImage = R.id.ivImage
        val btnStart = R.id.btnStart
        val tvActionName = R.id.tvActionName
        val tvActionInfo = R.id.tvActionInfo
        val ivAction = R.id.ivAction
        val tvInstruction = R.id.tvInstruction
        val tvTimes = R.id.tvTimes
        val btnDone = R.id.btnDone
        val countdownProgressView = R.id.countdownProgressView
        val countDownRest = R.id.countDownRest
        val tvTime = R.id.tvTime
        val tvTotalSet = R.id.tvTotalSet
        val tvCalo = R.id.tvCalo
        val progressBar = R.id.progressBar
        val tvTimeLeft = R.id.tvTimeLeft
    }
}
