/*
 * Robolectric tests of the launch flow through StartAdActivity, which the launcher opens. It
 * handles the permission answer and shows a splash ad with a skip countdown when
 * App.CustomSplashAdId is stocked. After that it starts CusActivity and finishes. launch builds
 * the activity with the permission answer; openGame runs the main looper until the activity
 * finishes, then builds the game from the intent it started. The last test covers the resume ad
 * that CusActivity.onResume opens.
 */
package com.braverex.jieya

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ads.ResumeAdUtil
import com.ads.StartAdActivity
import com.huawei.hms.ads.HwAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var app: App

    @Before
    fun setUp() {
        HwAds.clearStock()
        // This flag is static, so it is reset to let each test start with it false.
        ResumeAdUtil.hasRegisted = false
        app = App.instance()
    }

    /** Starts StartAdActivity as the launcher does and gives the permission answer. */
    private fun launch(grant: Boolean): ActivityController<StartAdActivity> {
        val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // This confirms that the manifest's launcher entry is StartAdActivity.
        assertEquals(StartAdActivity::class.java.name, launchIntent.component!!.className)
        val perms = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        if (grant) shadowOf(app).grantPermissions(*perms)
        val start = Robolectric.buildActivity(StartAdActivity::class.java, launchIntent).setup()
        if (!grant) {
            // When permissions are not granted, a denial for each of the three permissions is
            // delivered by hand, as the system would deliver it.
            start.get().onRequestPermissionsResult(999, perms, IntArray(3) { PackageManager.PERMISSION_DENIED })
        }
        return start
    }

    /** Waits, running the main looper, until the activity goes on to the game screen, and opens it. */
    private fun openGame(start: StartAdActivity): ActivityController<CusActivity> {
        var waits = 0
        // Sleeping between rounds lets real time pass as well as looper time. The 300 rounds of 20
        // ms cap the wait at about 6 s.
        while (!start.isFinishing && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(start.isFinishing)
        // The intent that StartAdActivity started is used to build the game, as the system would.
        val intent = shadowOf(start).nextStartedActivity
        assertEquals(CusActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CusActivity::class.java, intent)
    }

    @Test
    fun startShowsSplashAdCountsDownAndOpensGame() {
        HwAds.stock(App.CustomSplashAdId, "开屏标题", "开屏描述", "立即下载")
        val start = launch(grant = true).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("开屏标题", start.findViewById<TextView>(R.id.tv_recommand).text.toString())
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.sp_skip).visibility)
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        // By this point the countdown label shows 3.
        assertEquals("跳过 3", start.findViewById<TextView>(R.id.sp_skip).text.toString())
        assertFalse(start.isFinishing)

        assertSame(openGame(start).setup().get(), CusActivity.instance())
        // passedTime has reached at least 3 by the time the game opens.
        assertTrue(start.passedTime >= 3)
    }

    @Test
    fun startGoesStraightOnWithoutAdOrPermissions() {
        val start = launch(grant = false).get()
        // With no ad, the skip button stays invisible and passedTime stays 0.
        assertEquals(View.INVISIBLE, start.findViewById<View>(R.id.sp_skip).visibility)
        assertSame(openGame(start).setup().get(), CusActivity.instance())
        assertEquals(0, start.passedTime)
    }

    @Test
    fun skipTapOpensGameAtOnce() {
        HwAds.stock(App.CustomSplashAdId, "t", "d", "c")
        val start = launch(grant = true).get()
        shadowOf(Looper.getMainLooper()).idle()
        // A skip tap finishes the activity and starts the game immediately.
        start.findViewById<View>(R.id.sp_skip).performClick()
        assertTrue(start.isFinishing)
        assertEquals(CusActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }

    @Test
    fun resumeFromBackgroundShowsSplashAndReturnsToSameGame() {
        val info = app.packageManager.getActivityInfo(android.content.ComponentName(app, CusActivity::class.java), 0)
        // The single-task launch mode is checked so that returning from the resume ad reaches this
        // same game instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        val start = launch(grant = true)
        val gameController = openGame(start.get())
        // StartAdActivity is paused here, as it would be once the game covers it.
        start.pause()
        val game = gameController.setup().get()
        // The first resume opens no resume ad.
        assertNull(shadowOf(game).nextStartedActivity)

        // home key, then back
        gameController.pause().stop().restart().start().resume()
        // Coming back from the background makes onResume start StartAdActivity with ResumeAd set
        // to true and clear hasResumeAd.
        val resumeIntent = shadowOf(game).nextStartedActivity
        assertTrue(resumeIntent.getBooleanExtra("ResumeAd", false))
        assertFalse(game.hasResumeAd)
        val resumeAd = Robolectric.buildActivity(StartAdActivity::class.java, resumeIntent).setup().get()
        openGame(resumeAd)

        // after an ad was clicked, coming back opens no resume ad
        app.adClicked = true
        // Once an ad has been clicked, returning to the game opens nothing.
        gameController.pause().stop().restart().start().resume()
        assertNull(shadowOf(game).nextStartedActivity)
    }
}
