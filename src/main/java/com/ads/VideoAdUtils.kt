/*
 * Keeps one shared rewarded video ad, loading it on demand and showing it once it is ready.
 * loadVideo creates the ad object on first use and requests content. A failed load, or the user
 * closing a shown ad, schedules a new load five seconds later through the activity's handler, so
 * the ad is refilled without caller action. playVideo shows a loaded ad and records the reason.
 * Otherwise it starts a load and returns false, so callers retry later.
 */
package com.ads

import com.braverex.jieya.App
import com.braverex.jieya.CusActivity
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.reward.Reward
import com.huawei.hms.ads.reward.RewardAd
import com.huawei.hms.ads.reward.RewardAdLoadListener
import com.huawei.hms.ads.reward.RewardAdStatusListener

object VideoAdUtils {
    var mRewardVideoAd: RewardAd? = null
    var mCurReason: String = ""

    @JvmStatic
    fun loadVideo() {
        if (mRewardVideoAd == null) {
            // Created only once; later calls reuse the same object and just request new content.
            mRewardVideoAd = RewardAd(App.instance(), App.VideoAdId)
        }
        val adListener = object : RewardAdLoadListener() {
            override fun onRewardAdFailedToLoad(errorCode: Int) {
                delayCache()
            }

            override fun onRewardedLoaded() {
            }
        }
        mRewardVideoAd!!.loadAd(AdParam.Builder().build(), adListener)
    }


    @JvmStatic
    fun playVideo(reason: String): Boolean {
        if (mRewardVideoAd == null) {
            // No ad object yet, so this call only starts loading and reports that nothing was
            // shown.
            loadVideo()
            return false
        }
        if (mRewardVideoAd!!.isLoaded()) {
            mCurReason = reason
            App.instance().adClicked = true
            val rewardAdStatusListener: RewardAdStatusListener = object : RewardAdStatusListener() {
                override fun onRewardAdClosed() {
                    delayCache()
                }

                override fun onRewardAdFailedToShow(errorCode: Int) {
                }

                override fun onRewardAdOpened() {
                }

                override fun onRewarded(reward: Reward) {
                    // The reward flag is set only when the SDK grants the reward, not merely when
                    // the ad closes.
                    CusActivity.instance().hasVideoReward = true
                }
            }
            mRewardVideoAd!!.show(CusActivity.instance(), rewardAdStatusListener)
            return true
        } else {
            loadVideo()
        }

        return false
    }

    // Retry caching the video ad after a short delay
    private fun delayCache() {
        // 5000 ms delay; this repeats after every failed load, so loading is retried indefinitely.
        CusActivity.instance().hander.postDelayed({ loadVideo() }, 5000)
    }
}
