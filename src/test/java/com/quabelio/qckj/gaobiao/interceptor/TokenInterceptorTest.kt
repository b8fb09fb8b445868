/*
 * Sends two requests to a MockWebServer through an OkHttp client with TokenInterceptor and checks
 * the token header. The header must be absent while getConfig().tokenKey is null and equal to the
 * key once it is set. The same client and request are reused, so the key must be read on every
 * request.
 */
package com.quabelio.qckj.gaobiao.interceptor

import com.fuyu.service.getConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TokenInterceptorTest {
    @Test
    fun tokenHeaderOnlyOnceTokenIsSet() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse())
            // One queued response per request; takeRequest returns the requests in arrival order.
            server.enqueue(MockResponse())
            val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor()).build()
            val request = Request.Builder().url(server.url("/")).build()

            // The config is a single shared object, so the test resets it first.
            getConfig().tokenKey = null
            client.newCall(request).execute().close()
            assertNull(server.takeRequest().getHeader("token"))

            getConfig().tokenKey = "t-123"
            client.newCall(request).execute().close()
            assertEquals("t-123", server.takeRequest().getHeader("token"))
        }
    }
}
