/*
 * Wraps one banner view for the slot App.BannerAdId. The view is created on the first show, added
 * to CusActivity's content still hidden, and reused after that. Every show starts a load whose
 * result goes to the callback stored at that moment. hide also clears that callback, so a load
 * that answers after hide reaches no one.
 */
package com.ads

import android.view.View
import android.widget.RelativeLayout
import com.braverex.jieya.App
import com.braverex.jieya.CusActivity
import com.braverex.jieya.MyLog
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.banner.BannerView

/**
 * The default banner of slot App.BannerAdId. show loads and reports through the callback, showAd
 * makes it visible.
 */
class MyBannerAd {
    private var bannerView: BannerView? = null
    private var adStateCallback: ((Boolean) -> Unit)? = null

    fun show(cb: (Boolean) -> Unit) {
        // This replaces any earlier callback, so only the latest caller hears the next result.
        adStateCallback = cb
        if (bannerView == null) {
            val act = CusActivity.instance()
            val view = BannerView(act)
            view.adId = App.BannerAdId
            view.visibility = View.GONE
            view.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    adStateCallback?.invoke(true)
                }

                override fun onAdFailed(errorCode: Int) {
                    MyLog.info("MyBannerAd onAdFailed. errorCode:$errorCode")
                    adStateCallback?.invoke(false)
                }
            }
            act.addContentView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
            bannerView = view
        }
        // A load starts on every call, including when the view already exists.
        bannerView!!.loadAd(AdParam.Builder().build())
    }

    fun showAd() {
        bannerView?.visibility = View.VISIBLE
    }

    fun hide() {
        bannerView?.visibility = View.GONE
        adStateCallback = null
    }

    fun getAdContainerView(): View {
        // This throws if show was never called, because the view is only created there.
        return bannerView!!
    }
}
