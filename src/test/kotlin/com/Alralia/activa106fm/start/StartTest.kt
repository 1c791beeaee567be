/*
 * Robolectric tests of the start-up path. The splash loads the station from the panel, waits out
 * its set time, then starts MainActivity with the station and finishes. A failed load shows a
 * dialog whose retry loads again, and MainActivity started without a station shows a toast and
 * finishes.
 */
package com.Alralia.activa106fm.start

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.Alralia.activa106fm.Config
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.TestHost
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Launched with the launcher's MAIN intent; setup() runs create, start and resume.
     */
    private fun launch(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    // The station the splash hands to MainActivity, once the splash time is over.
    private fun mainIntent(splash: SplashActivity): Intent {
        // Advancing the looper by the splash time runs its delayed start. idleUntil then waits for
        // the recorded start, which peek leaves in place for nextStartedActivity to take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.SPLASH_SCREEN_DURATION.toLong()))
        assertTrue(TestHost.idleUntil { shadowOf(splash).peekNextStartedActivity() != null })
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(splash.isFinishing)
        return intent
    }

    @Test
    fun loadsTheStationAndOpensMain() {
        val url = TestHost.panel()
        val splash = launch()
        // Loaded, but the splash stays for its time.
        Thread.sleep(1000)
        // idle() runs only tasks already due, so the delayed start must not have run yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(splash).peekNextStartedActivity())

        val radio = mainIntent(splash).getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)!!
        // The stream URL expected is the panel URL with /api/ swapped for /stream.
        assertEquals(url.replace("/api/", "/stream"), radio.radio_url)
        assertEquals("#1E3A5F", radio.radio_fondo_color)
        assertTrue(radio.multiradio.isEmpty())
    }

    @Test
    fun failedLoadShowsDialogAndRetryLoads() {
        val url = TestHost.panel()
        // Port 0 lets the system pick a free port, and closing the socket leaves most likely
        // nothing listening there, so the load fails.
        val deadPort = ServerSocket(0).use { it.localPort }
        System.setProperty("panel.url", "http://127.0.0.1:$deadPort/api/")
        val splash = launch()

        assertTrue(TestHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            splash.getString(R.string.dialog_connection_description),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )

        // The working panel is set before the retry, so the reload it starts succeeds and the
        // splash goes on to MainActivity.
        System.setProperty("panel.url", url)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val radio = mainIntent(splash).getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)!!
        assertEquals("#1E3A5F", radio.radio_fondo_color)
    }

    @Test
    fun mainWithoutStationShowsToastAndFinishes() {
        val controller = TestHost.startMain(null)
        assertTrue(ShadowToast.showedToast("Error en la radio"))
        assertTrue(controller.get().isFinishing)
        // After the finish, idling and driving pause, stop and destroy run the activity's
        // remaining lifecycle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.pause().stop().destroy()
    }
}
