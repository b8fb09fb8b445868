/*
 * close is the only callback; ThirdAdSdk and GroMoreSplashLoader fire it on failure or on ad
 * close.
 */
package com.quabelio.qckj.ad.listener

open class SplashListener {
    open fun close() {
    }
}
