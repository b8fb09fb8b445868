package com.fuyu.service

/**
 * The app's service configuration. tokenKey is null until the app sets it.
 */
class ServiceConfig {
    var tokenKey: String? = null
}

private val config = ServiceConfig()

fun getConfig(): ServiceConfig = config
