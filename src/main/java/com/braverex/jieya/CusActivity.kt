/*
 * The single live game activity is kept in a static field for instance(), which throws until
 * onCreate has run. It owns the ad objects that the ad logic reaches through it. While it exists,
 * it drives the refreshing banner once a second. When resumed with hasResumeAd set, it opens
 * StartAdActivity in resume mode.
 */
package com.braverex.jieya

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ads.MyInterstitialAd
import com.ads.MyRefreshBannerAd
import com.ads.SingleDialogAd
import com.ads.StartAdActivity
import com.ads.adlogic.SingleDialogAdLogic

/**
 * The game screen. The game itself runs here in the full program; it uses the ads through these
 * calls.
 */
class CusActivity : Activity() {

    val hander = Handler(Looper.getMainLooper())

    var hasVideoReward = false

    var hasResumeAd = false

    val singleDialog1 = SingleDialogAd(App.SingleDialogID1)
    val singleDialog2 = SingleDialogAd(App.SingleDialogID2)
    val interAd = MyInterstitialAd()
    val banner = MyRefreshBannerAd()

    /**
     * This task reposts itself every 1000 ms until onDestroy removes it, so banner.tick runs once
     * a second on the main looper.
     */
    private val bannerTick = object : Runnable {
        override fun run() {
            banner.tick()
            hander.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        hander.postDelayed(bannerTick, 1000)
    }

    override fun onResume() {
        super.onResume()
        if (hasResumeAd) {
            // The flag is cleared before starting, so each setting of it opens the resume ad only
            // once.
            hasResumeAd = false
            startActivity(Intent(this, StartAdActivity::class.java).putExtra("ResumeAd", true))
        }
    }

    override fun onDestroy() {
        hander.removeCallbacks(bannerTick)
        super.onDestroy()
    }

    fun showBanner() {
        banner.show()
    }

    fun hideSingleDialogAd() {
        SingleDialogAdLogic.hideSingleDialogAd(this)
    }

    companion object {
        private var activity: CusActivity? = null

        @JvmStatic
        fun instance(): CusActivity {
            return activity!!
        }
    }
}
