package com.Alralia.activa106fm.Remote

import com.Alralia.activa106fm.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the panel client. The system property "panel.url" (read at each call) points it at
 * another server, e.g. the stand-in of stubs/panel; by default it is Config.URL_SERVER.
 * Callbacks of enqueue() may come on a background thread.
 */
object RetrofitClient {

    /**
     * Builds a new Retrofit and Gson converter on every call, so a change to panel.url takes
     * effect at the next call.
     */
    fun getApiService(): APIService {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("panel.url", Config.URL_SERVER)!!)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(APIService::class.java)
    }
}
