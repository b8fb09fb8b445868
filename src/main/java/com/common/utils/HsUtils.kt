/*
 * Starts AppLog with the app context and the KEY_OAID preference, which is null when unset.
 */
package com.common.utils

import com.blankj.utilcode.util.Utils
import com.bytedance.applog.AppLog

/**
 * Huoshan (Volcano Engine) analytics.
 */
object HsUtils {
    fun init() {
        AppLog.init(Utils.getApp(), SPUtils.getString("KEY_OAID"))
    }
}
