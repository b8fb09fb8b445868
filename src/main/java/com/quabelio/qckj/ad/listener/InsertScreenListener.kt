/*
 * Interstitial callbacks with empty defaults; onError's code and message both default to null.
 */
package com.quabelio.qckj.ad.listener

open class InsertScreenListener {
    open fun loadSuccess() {
    }

    open fun close() {
    }

    open fun onRewardArrived(json: String) {
    }

    open fun onError(code: Int? = null, msg: String? = null) {
    }
}
