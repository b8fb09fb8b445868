package com.quabelio.qckj.gromore.bean

/**
 * The mediation ecpm info of a shown ad, sent on as JSON.
 */
data class RewardEcpmInfo(
    val sdkName: String?,
    val customSdkName: String?,
    val slotId: String?,
    val ecpm: String?,
    val reqBiddingType: Int,
    val errorMsg: String?,
    val requestId: String?,
    val ritType: String?,
    val abTestId: String?,
    val scenarioId: String?,
    val segmentId: String?,
    val channel: String?,
    val subChannel: String?,
    val customData: Map<String, String>? = null
)
