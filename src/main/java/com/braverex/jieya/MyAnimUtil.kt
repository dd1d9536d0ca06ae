/*
 * Builds a scale animator that makes a view pulse.
 */
package com.braverex.jieya

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

object MyAnimUtil {

    /**
     * A pulsing scale of the view, endless; the caller starts it.
     */
    @JvmStatic
    fun scaleAnim(view: View): ObjectAnimator {
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f)
        )
        // With REVERSE repeat, each 600 ms run goes one way. Growing and shrinking together take
        // 1.2 s and repeat until the animator is cancelled.
        anim.duration = 600
        anim.repeatCount = ValueAnimator.INFINITE
        anim.repeatMode = ValueAnimator.REVERSE
        return anim
    }
}
