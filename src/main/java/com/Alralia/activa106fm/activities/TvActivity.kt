/*
 * Shows the station's video page full screen in a FragmentWeb and returns to MainActivity with the
 * same RadioModel on back. The station comes in as a Parcelable extra and is kept only to be
 * handed back; with no station, the fragment gets a null URL and loads nothing.
 */
package com.Alralia.activa106fm.activities

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.fragments.FragmentWeb

/**
 * The station's TV page full screen. MainActivity finished when it opened this, so back starts it
 * again with the station.
 */
class TvActivity : AppCompatActivity() {

    private var radioModel: RadioModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_tv)

        radioModel = intent.getParcelableExtra("RADIO_REM")

        // Only on a fresh start: after a recreation the fragment manager restores the existing
        // FragmentWeb, and replacing it would reload the page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerTvMain, FragmentWeb.newInstance(radioModel?.radio_video, false))
                .commit()
        }
    }

    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java).putExtra(MainActivity.RADIO_REMOTE, radioModel))
        finish()
    }
}
