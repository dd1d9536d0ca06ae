/*
 * Application entry point that stores itself for static access. It initializes Huawei Mobile
 * Services, the ads SDK, the image loader and Umeng pre-init, then derives screen-size values.
 * Remote config is requested only in the main process. Full Umeng init and resume-ad registration
 * wait until initOppoAdSdk is called. That method then tells its callback whether the splash ad
 * should run.
 */
package com.braverex.jieya

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.ads.ResumeAdUtil
import com.huawei.hms.ads.HwAds
import com.huawei.hms.api.HuaweiMobileServicesUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class App : Application() {

    var adClicked = false

    /**
     * Bound to the looper of the thread constructing App; myLooper must be non-null there or
     * construction throws.
     */
    var handler = Handler(Looper.myLooper()!!)

    var scaleFactory = 1.0f

    var serverCfg = ServerCfg()



    var bSmallPhone = false

    override fun onCreate() {
        super.onCreate()
        app = this

        HuaweiMobileServicesUtil.setApplication(this)
        HwAds.init(this)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))

        preIntUmengSdk()
        closeAndroidPDialog()

        // Scale against a 720-px-wide layout, e.g. 1080 px wide gives 1.5.
        scaleFactory =
            resources.displayMetrics.widthPixels / 720.0f

        // Width/height ratio test, e.g. 1080x1920 gives 0.5625 (true), 1080x2400 gives 0.45
        // (false).
        bSmallPhone = (resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.heightPixels.toFloat()) >= 0.5f

        MyLog.info("当前版本: ${AndroidUtils.getAppVersionName(this)}")


        val curProcessName = AndroidUtils.getCurrentProcessNameByAT()
        // onCreate also runs in any secondary process, so the config request is gated on the
        // process name.
        if (packageName == curProcessName) {
            //只在主进程中初始化
            MyLog.info("-----获取远程配置")
            Strategy.reqDepenCfg()
        }

    }

    private fun preIntUmengSdk() {
        // Only pre-init here; full init is deferred to initUmengSDK.
        UMConfigure.preInit(this, Umeng_AppKey, Umeng_Channel)
        UMConfigure.setLogEnabled(false)
    }

    fun initUmengSDK() {
        UMConfigure.init(
            this, Umeng_AppKey, Umeng_Channel, UMConfigure.DEVICE_TYPE_PHONE, null
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    private fun closeAndroidPDialog() {
        try {
            // Uses reflection on ActivityThread to mark the hidden-API warning dialog as already
            // shown; any failure is only printed.
            val aClass = Class.forName("android.app.ActivityThread")
            val currentActivityThread = aClass.getDeclaredMethod("currentActivityThread")
            currentActivityThread.isAccessible = true
            val activityThread = currentActivityThread.invoke(null)
            val mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun initOppoAdSdk(cb: (Boolean) -> Unit) {
        initUmengSDK()
        ResumeAdUtil.registResumeAd(this)
        // With both constants as declared, the callback always receives true.
        cb(SplashAdToggle && !IgoreAllAd)
    }


    companion object {
        private var app: App? = null

        @JvmStatic
        fun instance(): App {
            // Throws NullPointerException if called before onCreate has set app.
            return app!!
        }


        const val SplashAdId = "YOUR_SPLASH_AD_ID"


        const val VideoAdId = "YOUR_VIDEO_AD_ID"
        const val InterstitialAd = "YOUR_INTERSTITIAL_AD_ID"
        const val NativeAd2 = "YOUR_NATIVE_AD_ID_2"


        const val BannerAdId = "YOUR_BANNER_AD_ID"

        const val CustomSplashAdId = "YOUR_CUSTOM_SPLASH_AD_ID"
        const val NativeAd1 = "YOUR_NATIVE_AD_ID_1"

        const val DialogNativeAd1 = "YOUR_DIALOG_AD_ID_1"

        const val DialogNativeAd2 = "YOUR_DIALOG_AD_ID_2"


        const val NativeBig1 = "testy63txaom86"
        const val NativeBig2 = "testy63txaom86"


        //----------------单个弹窗
        const val SingleDialogID1 = "YOUR_DIALOG_AD_ID_1"
        const val SingleDialogID2 = "YOUR_DIALOG_AD_ID_2"


        const val SplashAdToggle = true

        const val Umeng_AppKey = "YOUR_UMENG_APPKEY"
        const val Umeng_Channel = "huawei"


        const val IgoreAllAd = false


        const val bDebug = false

    }


}
