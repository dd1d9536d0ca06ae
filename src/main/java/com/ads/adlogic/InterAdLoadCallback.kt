/*
 * Last step: shows the interstitial if loaded, otherwise the banner. Both happen only while
 * SingleDialogAdLogic.adVisibleState is true.
 */
package com.ads.adlogic

import com.braverex.jieya.CusActivity

class InterAdLoadCallback(val outer: Dialog2LoadCallback) : (Boolean) -> Unit {
    override fun invoke(bAdLoadSucecss: Boolean) {

        if (SingleDialogAdLogic.adVisibleState && bAdLoadSucecss) outer.outer.act.interAd.showAd()
        else if (SingleDialogAdLogic.adVisibleState && !bAdLoadSucecss) CusActivity.instance().showBanner()

    }
}
