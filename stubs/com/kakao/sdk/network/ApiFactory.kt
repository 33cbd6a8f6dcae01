// Stand-in for the SDK's Retrofit factory.
package com.kakao.sdk.network

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds Retrofit instances for the API server named by the system property [BASE_URL]. */
object ApiFactory {
    /** Name of the system property holding the API base URL, e.g. "http://127.0.0.1:8080/". */
    const val BASE_URL = "picker.api.url"

    private val client by lazy { OkHttpClient() }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** A Retrofit for the property's current value, rebuilt on every access so tests can switch servers. */
    val kapi: Retrofit
        get() {
            val baseUrl = System.getProperty(BASE_URL)
                ?: throw IllegalStateException("System property '$BASE_URL' is not set; set it to the API server URL.")
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { mainHandler.post(it) }
                .build()
        }
}
