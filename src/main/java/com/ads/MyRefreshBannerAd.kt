/*
 * Keeps a refreshing banner on screen. show() starts a load through nvBanner1 with a
 * RefreshCallback, and each tick() while the banner is wanted counts one step and reloads once the
 * count reaches serverCfg.bannerRefreshTime. state tells whether a banner is shown, hidden or
 * unknown, so show() can reveal a hidden banner instead of loading again.
 */
package com.ads

import android.view.View
import com.braverex.jieya.App
import com.braverex.jieya.MyLog
import com.braverex.jieya.R

class MyRefreshBannerAd {
    var state:RBState = RBState.Unknow;

    var nvBanner1 = MyNativeAd("x53pvlyvua", R.layout.activity_nav_banner)
    var nvBanner2 = MyNativeAd("d2bfocd954", R.layout.activity_nav_banner)
    var defaultBanner = MyBannerAd()

    private var showedSeconeds = 0
    var bannerTargetVisibleState = false

    /**
     * Written from load callbacks and read by show() and hide().
     */
    @Volatile
    internal var curShowAdContainer: View? = null

    private fun refresh(){
        MyLog.info("MyRefreshBannerAd refresh.....")
        showedSeconeds = 0
        nvBanner1.show(RefreshCallback(this))
    }

    fun show() {
        bannerTargetVisibleState = true
        MyLog.info("RefreshBanner::show state:$state")
        // Unknow loads, Hided only makes the existing view visible again, and Showed needs
        // nothing.
        when(state){
            RBState.Unknow->{
                refresh()
            }
            RBState.Hided->{
                curShowAdContainer?.visibility = View.VISIBLE
            }
            else->{}
        }
    }

    fun tick(){
        if(bannerTargetVisibleState){
            ++showedSeconeds
            // E.g. with bannerRefreshTime 30, the 30th counted tick reloads and refresh() resets
            // the count to 0.
            if(showedSeconeds >= App.instance().serverCfg.bannerRefreshTime){
                refresh()
            }
        }

    }

    fun hide(){
        bannerTargetVisibleState = false
        if(curShowAdContainer != null){
            curShowAdContainer?.visibility = View.GONE
            state = RBState.Hided
            MyLog.info("[Android refreshBanner real hide]")
        } else {
            // With nothing on screen, the next show() starts a new load.
            state = RBState.Unknow
        }


    }
}
