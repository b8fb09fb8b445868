/*
 * Stand-in for the ad SDK's mediation slot settings (not served): the stand-in SDK ignores them.
 */
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot private constructor() {
    class Builder {
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setBidNotify(notify: Boolean) = this
        fun build() = MediationAdSlot()
    }
}
