package com.Alralia.activa106fm

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.Remote.RetrofitClient
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.services.RadioManager
import com.Alralia.activa106fm.services.RadioService
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration

/** What the device and the panel server do for the app, done here for the tests. */
object TestHost {

    /**
     * Keyed by multi: one stub process for each kind for the life of the JVM.
     */
    private val servers = HashMap<Boolean, String>()

    /** Starts the stub panel server (once for each kind) and points the app's client at it. */
    fun panel(multi: Boolean = false): String {
        val url = servers.getOrPut(multi) {
            // Port 0 lets the OS pick a free port. The socket is closed at once so the stub can
            // bind it.
            val port = ServerSocket(0).use { it.localPort }
            // The JVM running the tests also starts the stub, as a single-file source program.
            val java = File(System.getProperty("java.home"), "bin/java").path
            val command = mutableListOf(java, "stubs/panel/PanelServer.java", "$port")
            if (multi) command.add("multi")
            // The stub's output is dropped; its errors appear in the test output.
            val server = ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start()
            // The stub process ends with the test JVM.
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            val end = System.currentTimeMillis() + 30000
            // Polls until the port accepts, for up to 30 s, and fails at once if the stub process
            // has died.
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                check(System.currentTimeMillis() < end && server.isAlive) { "stub panel server did not start" }
                Thread.sleep(100)
            }
            "http://127.0.0.1:$port/api/"
        }
        // Set on every call, so asking for the other kind points the client at the other server.
        System.setProperty("panel.url", url)
        return url
    }

    fun station(multi: Boolean = false): RadioModel {
        panel(multi)
        // A blocking call to the stub; an empty body throws.
        return RetrofitClient.getApiService().getRadio(Config.ID_USER).execute().body()!!
    }

    /** Starts MainActivity as the launcher does, on a device whose host runs providers, media and services. */
    fun startMain(model: RadioModel?): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // One process a test: the last test's playback ends with it.
        RadioManager.with().stopServices()
        // Facebook's background requests (app settings, profile) have no server here.
        FacebookSdk.setExecutor {}
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "${app.packageName}.FacebookInitProvider")
        // Every stream reports one hour of length (3600000 ms) and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3600000, 0) }
        val service = Robolectric.buildService(RadioService::class.java).create().get()
        // The host starts no services, so binding to RadioService hands out this instance's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, RadioService::class.java), service.onBind(null)
        )
        val intent = Intent(app, MainActivity::class.java)
        if (model != null) intent.putExtra(MainActivity.RADIO_REMOTE, model)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Runs the main looper, a little clock time at a time, until cond holds or the time is up. */
    fun idleUntil(timeoutMs: Long = 10000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Advances the looper clock by 50 ms so delayed posts run. The sleep lets the stub and
            // other background threads move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return true
            Thread.sleep(20)
        }
        // One last check once the time is up.
        return cond()
    }
}
