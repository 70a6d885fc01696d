/*
 * Wraps Google Mobile Ads. It initialises the SDK with the app id from resources, loads banner and
 * interstitial ads from one shared keyword request, and decides when another interstitial may be
 * shown. Interstitials are shown as soon as they load. Their show time is stored in
 * MyApplication.INSTANCE.lastInterstitialTime, which shouldShowInterstitial compares with the
 * current clock, so MyApplication must be created before these calls.
 */
package com.dp.myhomeworkout.utils

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.dp.myhomeworkout.MyApplication
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.homeworkout.free.notool.R

object AdManager {

    fun initAds(context: Context) {
        MobileAds.initialize(
                context,
                context.getString(R.string.admob_app_id))
    }

    /**
     * The banner is attached to adParentView only after an ad loads, and any earlier parent is
     * removed first because a view may have only one parent.
     */
    fun loadBannerAd(context: Context, adParentView: ViewGroup) {
        val bannerAdView = AdView(context)
        bannerAdView.adSize = AdSize.BANNER
        bannerAdView.adUnitId = context.getString(R.string.admob_banner_id)
        bannerAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adParentView?.let {
                    bannerAdView.parent?.let {
                        (bannerAdView.parent as ViewGroup).removeView(bannerAdView)
                    }
                    adParentView.addView(bannerAdView)
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
            }
        }
        bannerAdView.loadAd(buildAdRequest())
    }

    /**
     * Each call builds a new request with the same targeting keywords; both banner and
     * interstitial loads use it.
     */
    fun buildAdRequest(): AdRequest {
        return AdRequest.Builder()
                .setGender(1)
                .addKeyword("gym")
                .addKeyword("workout")
                .addKeyword("home")
                .addKeyword("exercise")
                .addKeyword("body")
                .build()
    }

    /**
     * The interstitial is shown as soon as it loads and that moment is recorded; a failed load
     * only logs its error code and leaves the timestamp unchanged.
     */
    fun loadInterstitialAd(context: Context) {
        val interstitialAd = InterstitialAd(context)
        interstitialAd.adUnitId = context.getString(R.string.admob_instertitial_id)
        interstitialAd.loadAd(buildAdRequest())
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                LogUtils.e("showInterstitialAds loaded")
                interstitialAd.show()
                MyApplication.INSTANCE.lastInterstitialTime = System.currentTimeMillis()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                LogUtils.e("showInterstitialAds failed: " + errorCode)
            }
        }
    }

    // True once more than 30 minutes have passed since lastInterstitialTime
    fun shouldShowInterstitial(): Boolean {
        // 30 * 60 * 1000 is 1,800,000 ms. While lastInterstitialTime is still 0, the difference is
        // the full epoch time, so the first check returns true.
        return System.currentTimeMillis() - MyApplication.INSTANCE.lastInterstitialTime > 30 * 60 * 1000
    }
}
