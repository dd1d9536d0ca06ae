/*
 * Wraps one Huawei interstitial ad slot in a two-step flow. show(block) stores the callback and
 * starts a load, and the listener passes true to it on load or false on failure. The caller is
 * then expected to call showAd(), which displays nothing unless the ad has finished loading. When
 * the ad closes, CusActivity is asked to show its banner again.
 */
package com.ads

import android.app.Activity
import com.braverex.jieya.App
import com.braverex.jieya.CusActivity
import com.braverex.jieya.MyLog
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd

class MyInterstitialAd {

    /**
     * Replaced on every show() call, so only the latest caller hears the load result.
     */
    var callback:((Boolean)->Unit)? = null
    var interstitialAd: InterstitialAd? = null
    private val adListener = object : AdListener() {
        override fun onAdLoaded() {
            MyLog.info("MyInterstitialAd onAdLoaded")
            callback?.invoke(true)
        }

        override fun onAdFailed(errorCode: Int) {
            MyLog.info("MyInterstitialAd onAdFailed. errorCode:$errorCode")
            callback?.invoke(false)
        }

        override fun onAdImpression() {
        }

        override fun onAdClosed() {
            CusActivity.instance().showBanner()
        }

        override fun onAdClicked() {
            MyLog.info("MyInterstitialAd onAdClick")
            App.instance().adClicked = true
        }

        override fun onAdOpened() {
        }

        override fun onAdLeave() {
        }
    }

    /**
     * The ad object is created once and reused; later calls only reattach the listener and load
     * again.
     */
    private fun loadIntersitialAd(act: Activity) {
        // 1: 初始化广告位 id
        if (interstitialAd == null) {
            interstitialAd = InterstitialAd(act).apply {
                adId = "v1r9d6r0eb"
            }
        }

        // 2: 设置广告监听器
        interstitialAd!!.adListener = adListener
        // 3: 加载广告
        val adParam = AdParam.Builder().build()
        interstitialAd!!.loadAd(adParam)
    }

    fun show(block:(succ:Boolean)->Unit){
        callback = block
        loadIntersitialAd(CusActivity.instance())
    }

    fun showAd() {
        if (interstitialAd != null && interstitialAd!!.isLoaded) {

            // 显示广告
            interstitialAd!!.show(CusActivity.instance())

            App.instance().adClicked = true
        }
    }
}
