// Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
// members that AdManager calls. No ad is fetched; a load reports onAdLoaded on the main looper
// after loadAd returns, as the real asynchronous load does, and show() shows nothing.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

object MobileAds {
    fun initialize(context: Context, applicationCode: String) {
    }
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor(private val gender: Int, private val keywords: Set<String>) {
    class Builder {
        private var gender = 0
        private val keywords = mutableSetOf<String>()

        fun setGender(gender: Int): Builder = apply { this.gender = gender }

        fun addKeyword(keyword: String): Builder = apply { keywords.add(keyword) }

        fun build() = AdRequest(gender, keywords)
    }
}

abstract class AdListener {
    open fun onAdLoaded() {
    }

    open fun onAdFailedToLoad(errorCode: Int) {
    }
}

// The listener is read when the load completes, not when loadAd is called.
private fun reportLoaded(listener: () -> AdListener?) {
    Handler(Looper.getMainLooper()).post { listener()?.onAdLoaded() }
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    /**
     * Always reports success; onAdFailedToLoad is never called, unlike the real SDK when a load
     * fails.
     */
    fun loadAd(request: AdRequest) = reportLoaded { adListener }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) = reportLoaded { adListener }

    fun show() {
    }
}
