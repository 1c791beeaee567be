package com.Alralia.activa106fm.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.Alralia.activa106fm.Config
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.Remote.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The launcher: while it shows for Config.SPLASH_SCREEN_DURATION it loads the station of
 * Config.ID_USER, then opens MainActivity with it. A failed load asks to retry.
 */
class SplashActivity : AppCompatActivity() {

    private var radioModel: RadioModel? = null
    private var isTime = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The timer and the request race. Whichever finishes second opens MainActivity, because
        // openMain needs both isTime and radioModel.
        Handler(Looper.getMainLooper()).postDelayed({
            isTime = true
            openMain()
        }, Config.SPLASH_SCREEN_DURATION.toLong())

        getRadio()
    }

    // The callbacks may come on OkHttp's thread, so the result is handed to the main thread.
    private fun getRadio() {
        RetrofitClient.getApiService().getRadio(Config.ID_USER).enqueue(object : Callback<RadioModel> {
            override fun onResponse(call: Call<RadioModel>, response: Response<RadioModel>) {
                val body = response.body()
                runOnUiThread {
                    if (response.isSuccessful && body != null) {
                        radioModel = body
                        openMain()
                    } else {
                        errorDialog()
                    }
                }
            }

            override fun onFailure(call: Call<RadioModel>, t: Throwable) {
                runOnUiThread { errorDialog() }
            }
        })
    }

    // Opens the player once both the station and the splash time are there.
    private fun openMain() {
        // Both the timer and the response call this. After the first successful call, finish()
        // makes isFinishing true, so MainActivity never opens twice.
        if (!isTime || radioModel == null || isFinishing) return

        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra(MainActivity.RADIO_REMOTE, radioModel)
        )
        finish()
    }

    private fun errorDialog() {
        if (isFinishing) return

        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_connection_title)
            .setMessage(R.string.dialog_connection_description)
            .setCancelable(false)
            .setPositiveButton(R.string.error_retry) { _, _ -> getRadio() }
            .show()
    }
}
