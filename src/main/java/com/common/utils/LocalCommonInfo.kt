/*
 * Persists the user's consent through SPUtils; before any answer, isAgreement reads false.
 */
package com.common.utils

object LocalCommonInfo {
    private const val KEY_AGREEMENT = "KEY_AGREEMENT"

    fun isAgreement(): Boolean = SPUtils.getBoolean(KEY_AGREEMENT)

    fun setAgreement(agree: Boolean) = SPUtils.putBoolean(KEY_AGREEMENT, agree)
}
