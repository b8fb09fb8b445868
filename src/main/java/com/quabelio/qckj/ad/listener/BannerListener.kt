/*
 * Banner callbacks with empty defaults, so callers override only the events they need.
 */
package com.quabelio.qckj.ad.listener

open class BannerListener {
    open fun show() {
    }

    open fun close() {
    }

    open fun onRewardArrived(json: String) {
    }
}
