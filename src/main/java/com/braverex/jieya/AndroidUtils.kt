/*
 * Static helpers for converting dp to pixels and for looking up the app's version name and the
 * current process name.
 */
package com.braverex.jieya

import android.content.Context

object AndroidUtils {

    @JvmStatic
    fun dp2px(dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (dp * App.instance().resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun getAppVersionName(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /**
     * The current process's name, read from the hidden ActivityThread.currentProcessName().
     */
    @JvmStatic
    fun getCurrentProcessNameByAT(): String? {
        val aClass = Class.forName("android.app.ActivityThread")
        return aClass.getDeclaredMethod("currentProcessName").invoke(null) as String?
    }
}
