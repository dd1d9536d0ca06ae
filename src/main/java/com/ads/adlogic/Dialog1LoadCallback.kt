/*
 * First step of a fallback chain: shows the first dialog's ad if it loaded, otherwise tries the
 * second dialog with Dialog2LoadCallback.
 */
package com.ads.adlogic

import com.braverex.jieya.CusActivity

class Dialog1LoadCallback(val act: CusActivity) : (Boolean) -> Unit {

    override fun invoke(bAdLoadSucecss: Boolean) {
        // When adVisibleState is false, nothing happens whatever the load result.
        if (SingleDialogAdLogic.adVisibleState && bAdLoadSucecss) act.singleDialog1.showAd()
        else if (SingleDialogAdLogic.adVisibleState && !bAdLoadSucecss) {
            act.singleDialog2.show(Dialog2LoadCallback(this))
        }
    }
}
