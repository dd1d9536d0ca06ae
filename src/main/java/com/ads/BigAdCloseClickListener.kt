package com.ads

import android.view.View
import java.lang.ref.WeakReference

/**
 * Hides the big ad's view, if it is still alive.
 */
internal class BigAdCloseClickListener(private val viewRef: WeakReference<View>) : View.OnClickListener {
    override fun onClick(view: View) {
        viewRef.get()?.visibility = View.GONE
    }
}
