package com.common.utils

/**
 * Values kept in the app's shared preferences, through utilcodex's SPUtils.
 */
object SPUtils {
    private val sp get() = com.blankj.utilcode.util.SPUtils.getInstance()

    fun putString(key: String, value: String?) = sp.put(key, value)

    fun getString(key: String): String? = sp.getString(key, null)

    fun putBoolean(key: String, value: Boolean) = sp.put(key, value)

    fun getBoolean(key: String): Boolean = sp.getBoolean(key)

    fun putInt(key: String, value: Int) = sp.put(key, value)
}
