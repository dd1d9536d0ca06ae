package com.ads

import android.view.View
import com.huawei.hms.ads.nativead.NativeAd

/**
 * Crazy mode: after the delay, the close layout shows and its button starts closing the dialog.
 */
internal class CrazyAdRunnable(
    private val closeLayout: View,
    private val closeIv: View,
    private val adView: View,
    private val nativeAd: NativeAd
) : Runnable {
    override fun run() {
        closeLayout.alpha = 1f
        closeIv.setOnClickListener(CloseClickListener(adView, nativeAd))
    }
}
