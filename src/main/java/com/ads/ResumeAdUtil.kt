/*
 * Registers one application-wide lifecycle listener that logs every Activity callback and records
 * the class names of the last paused and last resumed Activity. Android pauses the leaving
 * Activity before it resumes the next, so on each resume the two names can be compared. When
 * CusActivity is resumed and it was also the Activity last paused, and App's adClicked flag is not
 * set, the listener sets hasResumeAd on the CusActivity instance. That happens when the user comes
 * back to CusActivity with no other Activity of the app resumed in between.
 */
package com.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.braverex.jieya.App
import com.braverex.jieya.CusActivity
import com.braverex.jieya.MyLog

object ResumeAdUtil {
    /**
     * Guards against adding a second listener. It is never reset, so only the first Application
     * passed in is registered.
     */
    var hasRegisted = false
    /**
     * Empty until the first pause, so the very first resume can never match it.
     */
    var pausedActivityName: String = ""
    var resumedActivityName: String = ""
    @JvmStatic
    fun registResumeAd(app: Application) {
        if (hasRegisted) {
            return
        }
        hasRegisted = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                MyLog.info("onActivityCreated action:" + activity.javaClass.name + "  " + activity.hashCode())
            }

            override fun onActivityStarted(activity: Activity) {
                MyLog.info("onActivityStarted action:" + activity.javaClass.name + "   " + activity.hashCode())
            }

            override fun onActivityResumed(activity: Activity) {
                MyLog.info("onActivityResumed action:" + activity.javaClass.name + "     " + activity.hashCode())
                resumedActivityName = activity.javaClass.name

                // Example: the app goes to the background from CusActivity and returns, so paused
                // and resumed names are both CusActivity and the flag is set. If CusActivity
                // opened another Activity and the user came back, the paused name is that other
                // Activity and nothing happens.
                if (resumedActivityName == pausedActivityName && resumedActivityName == "com.braverex.jieya.CusActivity" && !App.instance().adClicked) {
                    CusActivity.instance().hasResumeAd = true
                }
            }

            override fun onActivityPaused(activity: Activity) {
                MyLog.info("onActivityPaused action:" + activity.javaClass.name + "    " + activity.hashCode())
                pausedActivityName = activity.javaClass.name
            }

            override fun onActivityStopped(activity: Activity) {
                MyLog.info("onActivityStopped action:" + activity.javaClass.name + "     " + activity.hashCode())
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
                MyLog.info("onActivitySaveInstanceState action:" + activity.javaClass.name + "     " + activity.hashCode())
            }

            override fun onActivityDestroyed(activity: Activity) {
                MyLog.info("onActivityDestroyed action:" + activity.javaClass.name + "      " + activity.hashCode())
            }
        })
        MyLog.info("注册恢复插屏广告成功!")
    }
}
