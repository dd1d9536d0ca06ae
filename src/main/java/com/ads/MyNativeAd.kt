/*
 * Loads a native ad for one slot id and renders it into a layout that is inflated once into the
 * current activity. show(cb) stores a callback and starts a load; a loaded ad replaces and
 * destroys the previous one, then the callback gets true, or false on failure. The caller then
 * calls showAd(), which fills either a banner or a large layout, chosen by slot id, and makes the
 * container visible. hide() hides the container and drops the callback, so a load finishing
 * afterwards still stores its ad but notifies no one.
 */
package com.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.braverex.jieya.AndroidUtils
import com.braverex.jieya.App
import com.braverex.jieya.CusActivity
import com.braverex.jieya.MyAnimUtil
import com.braverex.jieya.MyLog
import com.braverex.jieya.R
import com.braverex.jieya.Strategy
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.VideoOperator
import com.huawei.hms.ads.nativead.MediaView
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import com.nostra13.universalimageloader.core.ImageLoader
import java.lang.ref.WeakReference

class MyNativeAd(private val adId:String, private val layoutId:Int ) {

    /**
     * Null until the first load, so getAdContainerView() and both layout methods require show() to
     * have run first.
     */
    private var customAdContainer: NativeView? = null
    private var adStateCallback:((Boolean)->Unit)? = null
    /**
     * Overrides no callbacks; it is attached only to ads that carry video.
     */
    private val videoLifecycleListener: VideoOperator.VideoLifecycleListener = object : VideoOperator.VideoLifecycleListener() {}
    private var adContainer:ViewGroup? = null
    private var mNativeAd: NativeAd? = null

    private fun loadNativeAd(act:Activity) {
        // adContainer doubles as the already-inflated flag, so repeated loads add the layout to
        // the activity only once, and the container stays hidden until showAd().
        if(adContainer == null){
            val tmpLayout = LayoutInflater.from(act).inflate(layoutId, null, false)
            act.addContentView(tmpLayout,RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT))
            adContainer = tmpLayout as ViewGroup
            customAdContainer = tmpLayout.findViewById<NativeView>(R.id.native_ad_container)
            customAdContainer?.visibility = View.GONE
        }

        val builder = NativeAdLoader.Builder(act, adId)
        builder
        .setNativeAdLoadedListener {
            MyLog.info("MyNativeAd === 加载成功")

            // Destroys the previously held ad before replacing it, so at most one loaded ad is
            // kept.
            mNativeAd?.destroy()
            mNativeAd = it
            adStateCallback?.invoke(true)
        }
        .setAdListener(object : AdListener() {
            override fun onAdFailed(errorCode: Int) {
                MyLog.info("MyNativeAd === onAdFailed! errorCode:$errorCode")
                // After a failure showAd() finds no ad and only logs.
                mNativeAd = null
                adStateCallback?.invoke(false)
            }

            override fun onAdClicked() {
                // A clicked ad is destroyed at once and App's adClicked flag is set.
                mNativeAd?.destroy()
                App.instance().adClicked = true
            }
        })
        val adParam = AdParam.Builder().build()
        builder.build().loadAd(adParam)
    }

    fun getAdContainerView(): View {
        // Throws a NullPointerException if called before the first show(), because the container
        // is found during loading.
        return customAdContainer!!
    }

    private fun showImage(url: String?, imageView: ImageView?) {
        ImageLoader.getInstance().displayImage(url, imageView)
    }

    private fun showBigAdLayout(nativeAd: NativeAd) {
        MyLog.info("showBigAdLayout============== Called!")

        // Only the media and call-to-action views are registered here, while the banner layout
        // also binds title and description.
        val nativeView = customAdContainer!!
        nativeView.visibility = View.VISIBLE

        // 主要内容
        val mediaView: MediaView = nativeView.findViewById(R.id.ivBigImg)
        nativeView.mediaView = mediaView

        // 热点区
        val clickBtnView: Button = nativeView.findViewById(R.id.click_bn)
        nativeView.callToActionView = clickBtnView

        nativeView.mediaView.mediaContent = nativeAd.mediaContent

        // Button size scales with scaleFactory, e.g. 1.5 gives 510 by 204 pixels; on small phones
        // it is made invisible but still keeps its space.
        if (!App.instance().bSmallPhone) {
            val h = (136 * App.instance().scaleFactory).toInt()
            val w:Int = (340  * App.instance().scaleFactory).toInt()
            clickBtnView.setWidth(w)
            clickBtnView.setHeight(h)
            clickBtnView.visibility = View.VISIBLE
            clickBtnView.invalidate()
            MyLog.info("btn.width:$w, btn.height:$h")
        }else{
            clickBtnView.visibility = View.INVISIBLE
        }




        //set rocket layaout parms
        val rocketLayout = nativeView.findViewById<RelativeLayout>(R.id.misLayout)

        // Height is the crazy or normal strategy height plus 200, passed through dp2px.
        if(Strategy.isCrazyAd){
            rocketLayout.layoutParams.height = AndroidUtils.dp2px(Strategy.crazyHeight + 200 )
        }else{
            rocketLayout.layoutParams.height = AndroidUtils.dp2px(Strategy.normalHeight + 200)
        }
        nativeView.findViewById<View>(R.id.close_iv).setOnClickListener(BigAdCloseClickListener(
            WeakReference(nativeView)
        ))

        // 注册视频回调监听器
        val videoOperator = nativeAd.videoOperator
        if (videoOperator.hasVideo()) {
            videoOperator.videoLifecycleListener = videoLifecycleListener
        }
        nativeView.setNativeAd(nativeAd)
    }

    private fun showBannerAdLayout(nativeAd: NativeAd) {
        val nativeView:NativeView = customAdContainer!!
        nativeView.visibility = View.VISIBLE


        // 标题
        val titleView = nativeView.findViewById<View>(R.id.title_tv)
        nativeView.titleView = titleView

        // 主要内容
        val mediaView = nativeView.findViewById<MediaView>(R.id.ivBigImg)
        nativeView.mediaView = mediaView

        // 描述信息
        val descView = nativeView.findViewById<View>(R.id.desc_tv)
        nativeView.descriptionView = descView

        // 热点区
        val clickBtnView = nativeView.findViewById<Button>(R.id.click_bn)
        nativeView.callToActionView = clickBtnView

        // 标题
        val titleViewTv = nativeView.titleView as TextView
        titleViewTv.text = nativeAd.title

        // 主要内容
        nativeView.mediaView.mediaContent = nativeAd.mediaContent

        val callToAction = nativeAd.callToAction
        // Falls back to a fixed label when the ad's call-to-action text is null or empty.
        if (callToAction.isNullOrEmpty()) {
            clickBtnView.text = "点击查看"
        }else{
            clickBtnView.text = nativeAd.callToAction
        }



        // 描述信息
        val descViewTv = nativeView.descriptionView as TextView
        descViewTv.text = nativeAd.description


        val re2 = nativeView.findViewById<RelativeLayout>(R.id.re2)
        val margin = re2.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin follows the same crazy or normal height as the big layout, here without
        // the extra 200.
        if(Strategy.isCrazyAd){
            margin.topMargin = AndroidUtils.dp2px(Strategy.crazyHeight)
        }else{
            margin.topMargin = AndroidUtils.dp2px(Strategy.normalHeight)
        }


        // Runs the scale animation on the call-to-action button each time the banner is shown.
        MyAnimUtil.scaleAnim(clickBtnView).start()
        // 注册视频回调监听器
        val videoOperator = nativeAd.videoOperator
        if (videoOperator.hasVideo()) {
            videoOperator.videoLifecycleListener = videoLifecycleListener
        }

        // Closing hides this view and, like every BannerCloseListener, may ask CusActivity to show
        // a banner.
        nativeView.findViewById<View>(R.id.close_iv).setOnClickListener(BannerCloseListener(nativeView))
        nativeView.setNativeAd(nativeAd)

    }

    /**
     * Only logs when no ad has loaded; which layout is used depends on this instance's slot id.
     */
    fun showAd() {
        if (mNativeAd != null) {
            // picks the layout by resource only while the test slot id is the banner slot id
            if("testy63txaom86" == "x53pvlyvua"){
                when(layoutId){
                    R.layout.activity_nav_big,R.layout.activity_nav_big_small->{
                        showBigAdLayout(mNativeAd!!)
                    }
                    R.layout.activity_nav_banner->{
                        showBannerAdLayout(mNativeAd!!)
                    }
                    else -> {
                        MyLog.info("===========unknow adId:$adId")
                    }
                }
            } else {
                // The two banner slot ids get the banner layout and the test slot id gets the
                // large layout; any other id is only logged and nothing is shown.
                when(adId){
                    "x53pvlyvua","d2bfocd954"->{
                        showBannerAdLayout(mNativeAd!!)
                    }
                    "testy63txaom86"->{
                        showBigAdLayout(mNativeAd!!)
                    }
                    else -> {
                        MyLog.info("===========unknow adId:$adId")
                    }
                }

            }

        } else {
            MyLog.info("adData is null or isInValid!")
        }
    }

    /**
     * The loaded ad is kept, so a later showAd() can display it again without a new load.
     */
    fun hide(){
        customAdContainer?.visibility = View.GONE
        adStateCallback = null
    }

    /**
     * Every call starts a fresh load, even if an ad is already held.
     */
    fun show(cb:(Boolean)->Unit ){
        adStateCallback = cb
        loadNativeAd(CusActivity.instance())
    }

}
