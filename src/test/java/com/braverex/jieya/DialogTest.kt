/*
 * Robolectric tests of the single dialog ad chain. Each test stocks only the slot it wants the
 * chain to reach, so every earlier step fails with NO_AD and the chain moves on once the main
 * looper runs. The checks cover which dialog is attached, how closing or clicking ends the chain
 * and brings the banner back, and the delayed close button in crazy mode.
 */
package com.braverex.jieya

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ads.adlogic.SingleDialogAdLogic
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
class DialogTest {
    private lateinit var game: CusActivity

    @Before
    fun setUp() {
        HwAds.clearStock()
        game = Robolectric.buildActivity(CusActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startChain() {
        SingleDialogAdLogic.showSingleDialogAd(game)
        idle()
    }

    /**
     * The dialog is looked up in the activity, so it is found only while it is attached.
     */
    private fun dialog(): View = game.findViewById(R.id.native_ad_container)

    /** The close button of the side that shows, checking that only one side does. */
    private fun closeButton(dialog: View): View {
        val left = dialog.findViewById<View>(R.id.left_closeLayout).visibility == View.VISIBLE
        val right = dialog.findViewById<View>(R.id.right_closeLayout).visibility == View.VISIBLE
        assertTrue(left != right)
        return dialog.findViewById(if (left) R.id.left_close_iv else R.id.right_close_iv)
    }

    @Test
    fun chainShowsDialog1AndItsCloseEndsIt() {
        HwAds.stock(App.SingleDialogID1, "弹窗一", "", "go")
        startChain()
        val dialog = dialog()
        assertEquals("弹窗一", dialog.findViewById<TextView>(R.id.title_tv).text.toString())
        // An empty description leaves desc_tv INVISIBLE, so its space is kept.
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.desc_tv).visibility)
        assertTrue(SingleDialogAdLogic.adVisibleState)
        // Starting the chain hid the banner, so the banner's target visibility is off.
        assertFalse(game.banner.bannerTargetVisibleState)

        closeButton(dialog).performClick()
        // Closing detaches the dialog, clears adVisibleState through hideSingleDialogAd and turns
        // the banner back on.
        assertFalse(dialog.isAttachedToWindow)
        assertFalse(SingleDialogAdLogic.adVisibleState)
        assertTrue(game.banner.bannerTargetVisibleState)
    }

    @Test
    fun chainFallsBackToDialog2WhoseClickCloses() {
        HwAds.stock(App.SingleDialogID2, "弹窗二", "描述二", "go")
        // adClicked is app-wide, so it is reset here in case an earlier test set it.
        App.instance().adClicked = false
        startChain()
        val dialog = dialog()
        assertEquals("描述二", dialog.findViewById<TextView>(R.id.desc_tv).text.toString())

        // Clicking the call-to-action records the click and also closes the dialog.
        dialog.findViewById<View>(R.id.click_bn).performClick()
        assertTrue(App.instance().adClicked)
        assertFalse(dialog.isAttachedToWindow)
        assertFalse(SingleDialogAdLogic.adVisibleState)
    }

    @Test
    fun chainFallsBackToInterstitialThenBanner() {
        // Only the interstitial slot is stocked, so both dialogs fail and the interstitial loads
        // and is shown. A shown interstitial opens and closes straight away and is used up, so by
        // the time the looper is idle the banner is back.
        HwAds.stock("v1r9d6r0eb", "插屏", "", "")
        startChain()
        assertFalse(game.interAd.interstitialAd!!.isLoaded)
        assertTrue(App.instance().adClicked)
        assertTrue(game.banner.bannerTargetVisibleState)

        // With nothing stocked every step fails, and the last fallback shows the banner.
        HwAds.clearStock()
        startChain()
        assertTrue(game.banner.bannerTargetVisibleState)
    }

    @Test
    fun interstitialShowsOnceLoadedAndItsCloseBringsBannerBack() {
        val inter = game.interAd
        HwAds.stock("v1r9d6r0eb", "插屏", "", "")
        var loaded: Boolean? = null
        inter.show { loaded = it }
        // This call comes before the load answers, yet the banner is already hidden at this point.
        inter.showAd()
        assertFalse(game.banner.bannerTargetVisibleState)
        idle()
        assertEquals(true, loaded)
        // This second call comes after the load, so the ad plays; its close turns the banner back
        // on and uses the ad up.
        inter.showAd()
        idle()
        assertTrue(game.banner.bannerTargetVisibleState)
        assertFalse(inter.interstitialAd!!.isLoaded)

        HwAds.clearStock()
        // With the stock empty, a new load reports false to the new callback.
        inter.show { loaded = it }
        idle()
        assertEquals(false, loaded)
    }

    @Test
    fun crazyModeShowsCloseLateAndScaled() {
        val cfg = App.instance().serverCfg
        // The window from one second ago to one minute ahead makes Strategy.isCrazyAd true during
        // the test.
        cfg.crazyAdsToogle = 1
        cfg.crazyAdsStartTime = System.currentTimeMillis() - 1000
        cfg.crazyAdsEndTime = System.currentTimeMillis() + 60000
        cfg.crazyAdsXDelayTime = 3f
        HwAds.stock(App.SingleDialogID1, "弹窗一", "描述", "go")
        startChain()
        val dialog = dialog()
        val close = closeButton(dialog)
        val closeLayout = close.parent as ViewGroup
        // In crazy mode the close layout starts fully transparent.
        assertEquals(0f, closeLayout.alpha)
        assertEquals(cfg.crazyAdsCpAdsXScaleRate, close.scaleX)
        // No click listener is set yet, so this click leaves the dialog up.
        close.performClick()
        assertTrue(SingleDialogAdLogic.adVisibleState)

        // After 3 × 1000 = 3000 ms, CrazyAdRunnable runs: the layout becomes opaque and the close
        // listener is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((cfg.crazyAdsXDelayTime * 1000).toLong()))
        assertEquals(1f, closeLayout.alpha)
        close.performClick()
        assertFalse(SingleDialogAdLogic.adVisibleState)
        assertFalse(dialog.isAttachedToWindow)
    }
}
