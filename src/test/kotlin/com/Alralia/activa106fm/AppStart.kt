package com.Alralia.activa106fm

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app in its host (README: the start command, `-Dtest=AppStart`; not one of the tests): the
 * launcher opens SplashActivity as Android would, with the stub panel server, then the main screen
 * is drawn to target/main-screen.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        // This must run before the splash starts, so the app's client already points at the stub.
        println("Panel server: " + TestHost.panel())
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // The splash has to fetch the station and start MainActivity; 20 s leaves room for the
        // stub's first answer.
        check(TestHost.idleUntil(20000) { shadowOf(splash).peekNextStartedActivity() != null }) { "no station" }
        // Started again through TestHost, which supplies the bound service, media and providers
        // the host lacks.
        val main = TestHost.startMain(
            shadowOf(splash).nextStartedActivity.getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)
        ).get()
        val song = main.findViewById<TextView>(R.id.now_playing_title)
        // Until the stream's first title arrives.
        TestHost.idleUntil(15000) { song.text.isNotEmpty() && song.text.toString() != main.getString(R.string.now_playing) }

        val screen = main.window.decorView
        // The xhdpi 360x640 dp config gives 720x1280 pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the directory the test runs in.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/main-screen.png")
        for (id in listOf(R.id.textTitRadio, R.id.textSubtitRadio, R.id.now_playing, R.id.now_playing_title)) {
            println(main.resources.getResourceEntryName(id) + ": " + main.findViewById<TextView>(id).text)
        }
    }
}
