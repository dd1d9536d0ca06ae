/*
 * Hides the clicked native banner view and, unless DialogAdLogic.bOnly is set, asks CusActivity to
 * show its banner again.
 */
package com.ads

import android.view.View
import com.ads.adlogic.DialogAdLogic
import com.braverex.jieya.CusActivity
import com.huawei.hms.ads.nativead.NativeView

internal class BannerCloseListener(private val nativeView: NativeView) : View.OnClickListener {
    override fun onClick(view: View) {
        nativeView.visibility = View.GONE
        if(!DialogAdLogic.bOnly){
            CusActivity.instance().showBanner()
        }
    }
}
