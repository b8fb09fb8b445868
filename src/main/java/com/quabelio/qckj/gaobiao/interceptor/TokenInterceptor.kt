/*
 * Rebuilds each outgoing OkHttp request with a "token" header taken from the app config, then
 * forwards the new request down the chain.
 */
package com.quabelio.qckj.gaobiao.interceptor

import com.fuyu.service.getConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 *  Token Interceptor 拦截器
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = getConfig().tokenKey
        val newRequest = request.newBuilder().apply {
            // A null token sends the request on without the header.
            token?.let {
                addHeader("token", token)
            }
        }.build()
        return chain.proceed(newRequest)
    }
}
