package com.ads.adlogic

import com.braverex.jieya.CusActivity

/**
 * The single dialog ad: dialog 1, then dialog 2, then the interstitial, then the banner.
 */
object SingleDialogAdLogic {
    var adVisibleState = false

    fun showSingleDialogAd(act: CusActivity) {
        act.banner.hide()
        adVisibleState = true
        act.singleDialog1.show(Dialog1LoadCallback(act))
    }

    fun hideSingleDialogAd(act: CusActivity) {
        adVisibleState = false
        act.singleDialog1.hide()
        act.singleDialog2.hide()
        act.showBanner()
    }
}
