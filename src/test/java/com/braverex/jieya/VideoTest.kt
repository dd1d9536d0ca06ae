/*
 * Tests VideoAdUtils's rewarded video. A play call with nothing loaded returns false and starts a
 * load, and a later call plays the ad, records the reason and rewards the game. After the ad
 * closes a new load follows. A failed load is retried every five seconds until an ad is stocked.
 */
package com.braverex.jieya

import android.os.Looper
import com.ads.VideoAdUtils
import com.huawei.hms.ads.HwAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private lateinit var game: CusActivity

    @Before
    fun setUp() {
        HwAds.clearStock()
        // These static fields are reset so that each test starts with no ad and no reason.
        VideoAdUtils.mRewardVideoAd = null
        VideoAdUtils.mCurReason = ""
        game = Robolectric.buildActivity(CusActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun videoLoadsThenPlaysRewardsAndReloadsAfterClose() {
        HwAds.stock(App.VideoAdId, "视频", "", "")
        // Nothing is loaded yet, so this returns false while starting the load.
        assertFalse(VideoAdUtils.playVideo("x"))
        idle()
        assertTrue(VideoAdUtils.playVideo("y"))
        assertEquals("y", VideoAdUtils.mCurReason)
        idle()
        assertTrue(game.hasVideoReward)
        assertFalse(VideoAdUtils.mRewardVideoAd!!.isLoaded())

        // The reload after close is delayed, so the looper is run five seconds ahead to reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(VideoAdUtils.mRewardVideoAd!!.isLoaded())
    }

    @Test
    fun failedLoadRetriesEveryFiveSeconds() {
        assertFalse(VideoAdUtils.playVideo("x"))
        idle()
        assertFalse(VideoAdUtils.playVideo("y"))
        // A play that fails leaves mCurReason empty.
        assertEquals("", VideoAdUtils.mCurReason)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        HwAds.stock(App.VideoAdId, "视频", "", "")
        // Stocking an ad does not load it; the next retry, five seconds later, does.
        assertFalse(VideoAdUtils.mRewardVideoAd!!.isLoaded())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(VideoAdUtils.mRewardVideoAd!!.isLoaded())
        assertFalse(game.hasVideoReward)
    }
}
