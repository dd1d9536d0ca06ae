/*
 * Robolectric tests of the refreshing banner, driven through CusActivity. Each test stocks the ad
 * kit for chosen slot ids, shows the banner and runs the main looper so that load results arrive.
 * It then checks which container is visible and what text it shows. setUp empties the stock before
 * building the activity, so no test inherits another test's ads.
 */
package com.braverex.jieya

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ads.MyNativeAd
import com.ads.MyRefreshBannerAd
import com.ads.RBState
import com.huawei.hms.ads.HwAds
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    private lateinit var game: CusActivity
    private lateinit var banner: MyRefreshBannerAd

    @Before
    fun setUp() {
        // The stock is static, so it would carry over between tests if it were not cleared here.
        HwAds.clearStock()
        game = Robolectric.buildActivity(CusActivity::class.java).setup().get()
        banner = game.banner
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun bannerShowsFirstNativeSlotAndCloses() {
        HwAds.stock("x53pvlyvua", "标题一", "描述一", "")
        game.showBanner()
        // Load answers are posted to the main looper, so nothing shows until the looper runs.
        idle()
        val view = banner.nvBanner1.getAdContainerView()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("标题一", text(view, R.id.title_tv))
        assertEquals("描述一", text(view, R.id.desc_tv))
        assertEquals("点击查看", text(view, R.id.click_bn))

        view.findViewById<View>(R.id.close_iv).performClick()
        // The close button hides this container.
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun bannerFallsBackThroughSlotsAndReloads() {
        // Only the second native slot is stocked. nvBanner1 fails, and RefreshCallback's fallback
        // shows nvBanner2.
        HwAds.stock("d2bfocd954", "标题二", "描述二", "下载")
        game.showBanner()
        idle()
        val second = banner.nvBanner2.getAdContainerView()
        assertEquals(View.VISIBLE, second.visibility)
        assertEquals("下载", text(second, R.id.click_bn))
        assertEquals(View.GONE, banner.nvBanner1.getAdContainerView().visibility)

        // bannerRefreshTime ticks on reload, now from the default banner
        HwAds.clearStock()
        HwAds.stock(App.BannerAdId, "默认", "", "")
        // Advancing the looper clock by bannerRefreshTime seconds lets CusActivity's one-second
        // ticks reach the reload. With only the default slot stocked, both native slots fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(App.instance().serverCfg.bannerRefreshTime.toLong()))
        val default = banner.defaultBanner.getAdContainerView() as TextView
        assertEquals(View.VISIBLE, default.visibility)
        assertEquals("默认", default.text.toString())
        assertEquals(View.GONE, second.visibility)
    }

    @Test
    fun bannerWithNothingOrHiddenDuringLoadShowsNothing() {
        // With nothing stocked every slot fails, so the state stays Unknow and no banner shows.
        game.showBanner()
        idle()
        assertEquals(RBState.Unknow, banner.state)
        assertEquals(View.GONE, banner.defaultBanner.getAdContainerView().visibility)

        HwAds.stock("x53pvlyvua", "标题一", "描述一", "")
        game.showBanner()
        // hide runs before the load answers. RefreshCallback then finds bannerTargetVisibleState
        // false, drops the result and resets the state.
        banner.hide()
        idle()
        assertEquals(RBState.Unknow, banner.state)
        assertEquals(View.GONE, banner.nvBanner1.getAdContainerView().visibility)

        // Because the state was reset, the next show loads again and this time displays nvBanner1.
        game.showBanner()
        idle()
        assertEquals(RBState.Showed, banner.state)
        assertEquals(View.VISIBLE, banner.nvBanner1.getAdContainerView().visibility)
    }

    @Test
    fun bigAdShowsAtStrategyHeightAndCloses() {
        HwAds.stock(App.NativeBig1, "大图", "", "")
        val big = MyNativeAd(App.NativeBig1, R.layout.activity_nav_big)
        var loaded = false
        big.show { loaded = it }
        idle()
        assertEquals(true, loaded)
        big.showAd()
        val view = big.getAdContainerView()
        assertEquals(View.VISIBLE, view.visibility)
        // Outside crazy mode the expected height is dp2px(100 + 200), that is 300 dp in pixels.
        assertEquals(AndroidUtils.dp2px(Strategy.normalHeight + 200), view.findViewById<View>(R.id.misLayout).layoutParams.height)

        view.findViewById<View>(R.id.close_iv).performClick()
        assertEquals(View.GONE, view.visibility)
    }
}
