package com.Alralia.activa106fm.Remote

import com.Alralia.activa106fm.programa.ProgramaModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The panel server's calls, both by user id (Config.ID_USER).
 */
interface APIService {

    /**
     * These paths are relative, so Retrofit needs the base URL to end in "/".
     */
    @GET("radio/{id}")
    fun getRadio(@Path("id") id: Int): Call<RadioModel>

    @GET("programas/{id}")
    fun getProgramas(@Path("id") id: Int): Call<ArrayList<ProgramaModel>>
}
