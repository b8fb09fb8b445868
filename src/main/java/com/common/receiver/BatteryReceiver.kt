/*
 * Derives a rounded-down percentage from each broadcast's level and scale, then logs and stores
 * it.
 */
package com.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.common.utils.LogUtil
import com.common.utils.SPUtils

/**
 * Records the battery percentage of each ACTION_BATTERY_CHANGED under KEY_BATTERY.
 */
class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Absent extras read as -1, and a zero scale would divide by zero.
        if (level < 0 || scale <= 0) return
        // Level 30 of scale 200 gives 3000 / 200 = 15.
        val percent = level * 100 / scale
        LogUtil.d("battery >>>> $percent%")
        SPUtils.putInt("KEY_BATTERY", percent)
    }
}
