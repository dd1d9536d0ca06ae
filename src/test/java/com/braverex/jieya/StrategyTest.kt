/*
 * Tests Strategy's remote config against a loopback HTTP server. The server starts, and cfg.url is
 * pointed at it, before any test runs, so the config fetch reads this JSON. The test waits for the
 * config to arrive, then checks that crazy mode turns on and that the native ad height changes. It
 * also checks that ending the window or clearing the switch turns crazy mode off.
 */
package com.braverex.jieya

import android.os.Looper
import android.view.View
import com.ads.MyNativeAd
import com.huawei.hms.ads.HwAds
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class StrategyTest {
    companion object {
        private val now = System.currentTimeMillis()
        private lateinit var server: HttpServer

        /** The config server, on loopback, up before the app starts. */
        @BeforeClass
        @JvmStatic
        fun serveConfig() {
            // The window runs from one minute before now to one hour after, so crazy mode holds
            // during the test. A bannerRefreshTime of 5 marks that the fetched config has arrived.
            val json = """{"bannerRefreshTime":5,"crazyAdsToogle":1,"crazyAdsStartTime":${now - 60000},
                "crazyAdsEndTime":${now + 3600000},"crazyAdsCpAdsXScaleRate":0.5,"crazyAdsXDelayTime":2.0}"""
            // Port 0 lets the system pick a free port, which is read back for cfg.url.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/") { ex ->
                val body = json.toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            server.start()
            // Strategy.cfgUrl reads this property each time it is used, so setting it here
            // redirects the fetch.
            System.setProperty("cfg.url", "http://127.0.0.1:${server.address.port}/cfg.json")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop(0)
        }
    }

    @Test
    fun appStartFillsServerCfgAndTurnsOnCrazyMode() {
        val app = App.instance()
        var waits = 0
        // The fetch runs on its own thread and posts to the main looper. The loop therefore sleeps
        // and idles up to 250 times, about 5 s, until the value arrives.
        while (app.serverCfg.bannerRefreshTime != 5 && waits++ < 250) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(5, app.serverCfg.bannerRefreshTime)
        assertEquals(0.5f, app.serverCfg.crazyAdsCpAdsXScaleRate)
        assertEquals(2.0f, app.serverCfg.crazyAdsXDelayTime)
        assertTrue(Strategy.isCrazyAd)

        // crazy mode places the native ads at crazyHeight
        Robolectric.buildActivity(CusActivity::class.java).setup()
        HwAds.stock(App.NativeBig1, "大图", "", "")
        val big = MyNativeAd(App.NativeBig1, R.layout.activity_nav_big)
        big.show { big.showAd() }
        shadowOf(Looper.getMainLooper()).idle()
        val height = big.getAdContainerView().findViewById<View>(R.id.misLayout).layoutParams.height
        // In crazy mode the height is dp2px(50 + 200), that is 250 dp in pixels.
        assertEquals(AndroidUtils.dp2px(Strategy.crazyHeight + 200), height)

        // An end time before now closes the window. Restoring the window and setting the switch to
        // 0 also turns crazy mode off.
        app.serverCfg.crazyAdsEndTime = now - 1
        assertFalse(Strategy.isCrazyAd)
        app.serverCfg.crazyAdsEndTime = now + 3600000
        app.serverCfg.crazyAdsToogle = 0
        assertFalse(Strategy.isCrazyAd)
    }
}
