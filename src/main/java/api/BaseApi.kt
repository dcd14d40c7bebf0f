/*
 * Gives API objects Retrofit service proxies from one shared Retrofit instance, built with Gson
 * conversion and RxJava 3 call adapters.
 */
package api

import config.Host
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import util.Json

open class BaseApi {
    fun <T> getService(service: Class<T>): T = retrofit().create(service)

    private companion object {
        var retrofit: Retrofit? = null

        /** Built again when Host.api changes. */
        @Synchronized
        fun retrofit(): Retrofit {
            val current = retrofit
            // Reuse is keyed on the base URL: if Host.api no longer matches, a new Retrofit is
            // built and replaces the cached one.
            if (current != null && current.baseUrl().toString() == Host.api) return current
            return Retrofit.Builder()
                .baseUrl(Host.api)
                .addConverterFactory(GsonConverterFactory.create(Json.gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .also { retrofit = it }
        }
    }
}
