package com.quabelio.qckj.databinding

import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.quabelio.qckj.R

/**
 * Binding of res/layout/activity_splash.xml, written by hand: without the Android Gradle plugin
 * there is no view-binding generator.
 */
class ActivitySplashBinding private constructor(val root: RelativeLayout) {
    val rlSplash: RelativeLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false) as RelativeLayout)
    }
}
