/*
 * Fetches the schedule for a user id and publishes it through three LiveData: progs on success,
 * errorP with the HTTP code or exception message on failure, and loading, true while the call runs
 * and false after either outcome. The ViewModel keeps the last values, so observers attached later
 * still see them.
 */
package com.Alralia.activa106fm.programa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.Alralia.activa106fm.Remote.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the schedule from the panel. Callbacks may come on another thread, so results are posted.
 */
class ProgramaViewModel : ViewModel() {

    val progs = MutableLiveData<ArrayList<ProgramaModel>>()
    val errorP = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    fun getProgramas(id: Int) {

        // Set with value, so this must be called on the main thread; the callbacks use postValue
        // instead.
        loading.value = true

        RetrofitClient.getApiService().getProgramas(id).enqueue(object : Callback<ArrayList<ProgramaModel>> {

            override fun onResponse(call: Call<ArrayList<ProgramaModel>>, response: Response<ArrayList<ProgramaModel>>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    progs.postValue(body)
                } else {
                    errorP.postValue("Error " + response.code())
                }
                loading.postValue(false)
            }

            override fun onFailure(call: Call<ArrayList<ProgramaModel>>, t: Throwable) {
                errorP.postValue("" + t.message)
                loading.postValue(false)
            }
        })
    }
}
