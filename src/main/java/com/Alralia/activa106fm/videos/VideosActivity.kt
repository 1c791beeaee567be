/*
 * Reads the station model from the intent extra RADIO_REMOTE and shows FragmentWeb for that
 * model's radio_youtube value in the full-screen container. Back hands the same model to a new
 * MainActivity and closes this screen, so the main screen gets the station back instead of
 * starting without one.
 */
package com.Alralia.activa106fm.videos

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.fragments.FragmentWeb

/**
 * The station's video clips (its YouTube page) full screen. Back starts MainActivity again with
 * the station.
 */
class VideosActivity : AppCompatActivity() {

    private var radioModel: RadioModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_videos)

        radioModel = intent.getParcelableExtra(RADIO_REMOTE)

        // On a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerVideos, FragmentWeb.newInstance(radioModel?.radio_youtube, false))
                .commit()
        }
    }

    override fun onBackPressed() {
        // The model read in onCreate goes back under MainActivity's own key; null if none came in.
        startActivity(Intent(this, MainActivity::class.java).putExtra(MainActivity.RADIO_REMOTE, radioModel))
        finish()
    }

    companion object {
        const val RADIO_REMOTE = "RADIO_REMOTE"
    }
}
