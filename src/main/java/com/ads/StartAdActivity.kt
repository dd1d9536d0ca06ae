/*
 * Splash screen that shows one native HMS ad before opening CusActivity. onCreate hides the ad
 * views, reads the ResumeAd extra and checks permissions. Whether permissions are granted or not,
 * a resume launch loads the ad at once, while a first launch waits for App.initOppoAdSdk and loads
 * only if it reports true. A loaded ad is bound to the layout, and a one-second timer counts down
 * on a skip label. next, onPause and onResume share mCanJump so the move to CusActivity happens
 * only while the screen is in the foreground.
 */
package com.ads

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.braverex.jieya.App
import com.braverex.jieya.CusActivity
import com.braverex.jieya.MyLog
import com.braverex.jieya.R
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.Timer
import java.util.TimerTask

class StartAdActivity : Activity() {
    /**
     * True means a jump may happen now. onResume sets it and onPause clears it. If next runs while
     * paused it sets the flag, and the following onResume then performs the jump.
     */
    @Volatile
    var mCanJump = false
    /**
     * Seconds counted so far. It rises by one per timer tick, on the main thread.
     */
    var passedTime = 0
    var timer: Timer? = null
    /**
     * Read from the ResumeAd extra. When true, the ad-SDK init step is skipped.
     */
    var bResumeAd: Boolean = false

    // 申请权限相关
    private val REQUEST_PERMISSIONS_CODE = 999
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 28 and above, the window draws under a translucent status bar and into
        // display-cutout short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        setContentView(R.layout.activity_splash2)

        // hideViews is declared further down, but property initializers run when the object is
        // constructed, before onCreate, so the list already exists here. The views stay hidden
        // until an ad loads.
        val ids = intArrayOf(
                R.id.tv_recommand,
                R.id.iv_adlogo,
                R.id.ivBigImg,
                R.id.desc_tv,
                R.id.click_bn,
                R.id.sp_skip,
                com.bun.miitmdid.R.id.bottom
        )
        for (id in ids) {
            val v = findViewById<View>(id)
            v.visibility = View.INVISIBLE
            hideViews.add(v)
        }

        bResumeAd = intent.getBooleanExtra("ResumeAd", false)
        MyLog.info("当前 bResumeAd:$bResumeAd")
        // 沉浸式全屏，隐藏状态栏和虚拟按键
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        checkAndRequestPermissions()
    }

    private val FETCH_TIME_OUT: Long = 3000
    private val APP_TITLE = "救救小兄弟"
    private val APP_DESC = "救救我的小兄弟吧."
    val hideViews = ArrayList<View>()


    private fun showImage(url: String?, imageView: ImageView) {
        ImageLoader.getInstance().displayImage(url, imageView)
    }

    private val mNeedRequestPMSList = ArrayList<String>()
    private fun onGetPermission() {
        MyLog.info("onGetPermission called!")

        // Does the same as onDonotGetPermission, so the permission result does not change what
        // happens next.
        if (bResumeAd) {
            //恢复插屏广告
            fetchSplashAd()
        } else {
            //首次进入游戏
            App.instance().initOppoAdSdk {
                if (it) {
                    MyLog.info("请求插屏.....")
                    fetchSplashAd()
                } else {
                    MyLog.info("不请求插屏")
                    next()
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity. Timer ticks post through it
     * so they can touch views.
     */
    val handler = Handler(Looper.myLooper()!!)

    private fun fetchSplashAd() {
        val builder = NativeAdLoader.Builder(this, App.CustomSplashAdId)
        builder.setNativeAdLoadedListener { ad ->
            MyLog.info("开屏广告: ${ad.title} ${ad.description}")
            val nativeView = findViewById<NativeView>(R.id.native_ad_container)
            nativeView.titleView = findViewById<TextView>(R.id.tv_recommand).apply { text = ad.title }
            nativeView.descriptionView = findViewById<TextView>(R.id.desc_tv).apply { text = ad.description }
            nativeView.callToActionView = findViewById<Button>(R.id.click_bn).apply { text = ad.callToAction }
            nativeView.mediaView = findViewById(R.id.ivBigImg)
            nativeView.mediaView.mediaContent = ad.mediaContent
            nativeView.setNativeAd(ad)
            for (v in hideViews) {
                v.visibility = View.VISIBLE
            }

            val skipView = findViewById<TextView>(R.id.sp_skip)
            // Cancels the timer first, so no later tick calls next a second time.
            skipView.setOnClickListener {
                timer?.cancel()
                next()
            }
            // Counts down FETCH_TIME_OUT in seconds, then goes on.
            timer = Timer()
            // Timer runs on its own thread, and each tick posts to handler. With FETCH_TIME_OUT
            // 3000, ticks at 0, 1 and 2 s show 3, 2 and 1. The tick at 3 s computes 0, cancels the
            // timer and calls next.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    handler.post {
                        val left = FETCH_TIME_OUT / 1000 - passedTime
                        if (left > 0) {
                            skipView.text = "跳过 $left"
                            MyLog.info("开屏倒计时 $left")
                            passedTime++
                        } else {
                            timer?.cancel()
                            next()
                        }
                    }
                }
            }, 0, 1000)
        }.setAdListener(object : AdListener() {
            override fun onAdFailed(errorCode: Int) {
                MyLog.info("开屏广告加载失败 errorCode:$errorCode")
                // A failed load goes straight on to the game. The splash views stay hidden.
                next()
            }

            override fun onAdClicked() {
                // Prevents ResumeAdUtil from raising the resume-ad flag on return. The countdown
                // keeps running.
                App.instance().adClicked = true
            }
        })
        builder.build().loadAd(AdParam.Builder().build())
    }


    private fun onDonotGetPermission() {
        MyLog.info("onDonotGetPermission called!")
        if (bResumeAd) {
            fetchSplashAd()
        } else {
            //首次进入游戏
            App.instance().initOppoAdSdk {
                if (it) {
                    MyLog.info("请求插屏.....")
                    fetchSplashAd()
                } else {
                    MyLog.info("不请求插屏")
                    next()
                }
            }
        }
    }

    /**
     * Reached from the countdown end, skip, load failure or a false SDK init. If it runs twice
     * while paused, the second call jumps even though the screen is in the background.
     */
    fun next() {
        if (mCanJump) {
            gotoGame()
        } else {
            mCanJump = true
        }
    }


    private fun checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // If nothing is missing, the flow continues here. Otherwise it continues in
        // onRequestPermissionsResult.
        if (mNeedRequestPMSList.size == 0) {
            onGetPermission()
        } else {
            MyLog.info("mNeedRequestPMSList.size:" + mNeedRequestPMSList.size)
            for (str in mNeedRequestPMSList) {
                MyLog.info(str)
            }
            MyLog.info("==========================")
            val size = mNeedRequestPMSList.size
            val array = mNeedRequestPMSList.toTypedArray()
            for (i in 0 until size) {
                MyLog.info(array[i])
            }
            ActivityCompat.requestPermissions(this, array, REQUEST_PERMISSIONS_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Results for any other request code are ignored.
            REQUEST_PERMISSIONS_CODE -> if (hasNecessaryPMSGranted()) {
                onGetPermission()
            } else {
                onDonotGetPermission()
            }
        }
    }

    private fun gotoGame() {
        // Stops a second startActivity if next reaches this again after finish.
        if (isFinishing) {
            return
        }

        MyLog.info("===========跳转到AppActivity")
        startActivity(Intent(this@StartAdActivity, CusActivity::class.java))
        finish()
    }

    private fun hasNecessaryPMSGranted(): Boolean {
        // Always true on Android 10 and above. Below that, only READ_PHONE_STATE is checked, while
        // storage and location don't affect the result.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    override fun onPause() {
        super.onPause()
        MyLog.info("StartAd onPause called!")
        mCanJump = false
    }

    override fun onResume() {
        super.onResume()
        MyLog.info("StartAd onResume called!")

        // A jump that was armed while the screen was in the background happens now.
        if (mCanJump) {
            next()
        }
        // On the first resume this only arms the flag, so a later next jumps at once.
        mCanJump = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further countdown ticks once the activity is gone.
        if (timer != null) {
            timer!!.cancel()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and home are swallowed, so these keys can't leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
