/*
 * Sends info messages to logcat under the tag jieya.
 */
package com.braverex.jieya

import android.util.Log

object MyLog {
    private const val TAG = "jieya"

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
    }
}
