/*
 * Native ad callbacks; onRewardArrived receives the shown ad's ecpm info as JSON.
 */
package com.quabelio.qckj.ad.listener

open class NativeAdListener {
    open fun show() {
    }

    open fun close() {
    }

    open fun onRewardArrived(json: String) {
    }
}
