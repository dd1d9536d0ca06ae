package com.ads

import android.view.View
import com.braverex.jieya.CusActivity
import com.huawei.hms.ads.nativead.NativeAd

/**
 * Closes the single dialog ad and destroys its ad.
 */
internal class CloseClickListener(private val adView: View, private val nativeAd: NativeAd) : View.OnClickListener {
    override fun onClick(view: View) {
        adView.visibility = View.GONE
        CusActivity.instance().hideSingleDialogAd()
        nativeAd.destroy()
    }
}
