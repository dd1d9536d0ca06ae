/*
 * Second step: shows the second dialog's ad if loaded, else falls back to the interstitial,
 * reaching the activity through the first callback.
 */
package com.ads.adlogic

class Dialog2LoadCallback(val outer: Dialog1LoadCallback) : (Boolean) -> Unit {
    override fun invoke(bAdLoadSucecss: Boolean) {
        if (SingleDialogAdLogic.adVisibleState && bAdLoadSucecss) outer.act.singleDialog2.showAd()
        else if (SingleDialogAdLogic.adVisibleState && !bAdLoadSucecss) {
            outer.act.interAd.show(InterAdLoadCallback(this))
        }
    }
}
