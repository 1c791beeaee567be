/*
 * Tests playback through MainActivity on the stub station: play and pause from both players, what
 * the now-playing texts show with and without a stream title, and Tools.convertToMilliSeconds. A
 * listener registered on the Tools event bus records status events, and stop removes it and stops
 * the service after each test so no playback or listener carries over. The helpers read the play
 * icons, the equalizer and the four now-playing texts.
 */
package com.Alralia.activa106fm.playback

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.TestHost
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.services.RadioManager
import com.Alralia.activa106fm.services.metadata.IcyStreamReader
import com.Alralia.activa106fm.services.metadata.Metadata
import com.Alralia.activa106fm.utilities.Tools
import com.makeramen.roundedimageview.RoundedImageView
import eu.gsottbauer.equalizerview.EqualizerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    /**
     * Status strings received through the Tools bus, in order of arrival.
     */
    private val events = ArrayList<String>()
    private val listener = object : Tools.EventListener {
        override fun onAudioSessionId(audioSessionId: Int?) {}
        override fun onMetaDataReceived(meta: Metadata?, image: Bitmap?) {}
        override fun onEvent(status: String) { events.add(status) }
    }

    @After
    fun stop() {
        Tools.unregisterAsListener(listener)
        RadioManager.with().stopServices()
    }

    private fun playing() = RadioManager.getService()?.isPlaying() == true

    /**
     * Reads RoundedImageView's private mResource field by reflection, the resource id it was last
     * given.
     */
    private fun miniIcon(a: MainActivity) = RoundedImageView::class.java.getDeclaredField("mResource")
        .apply { isAccessible = true }.getInt(a.findViewById(R.id.image_play_radio))

    // The now-playing texts of the player and the mini player, and what they show without a title.
    private fun nowPlaying(a: MainActivity) =
        listOf(R.id.now_playing, R.id.now_playing_title, R.id.text_artista_radio, R.id.text_cancion_radio)
            .map { a.findViewById<TextView>(it).text.toString() }

    /**
     * The expected texts with no title: app_name then now_playing, twice, in the order nowPlaying
     * reads the four views.
     */
    private fun defaults(a: MainActivity) =
        listOf(a.getString(R.string.app_name), a.getString(R.string.now_playing)).let { it + it }

    // Both players' icons and the equalizer follow the state.
    private fun assertShows(a: MainActivity, on: Boolean) {
        assertEquals(on, playing())
        assertEquals(if (on) R.drawable.ic_pause_white else R.drawable.ic_play_white, miniIcon(a))
        assertEquals(if (on) R.drawable.pause_round else R.drawable.play_round,
            shadowOf(a.findViewById<ImageView>(R.id.btn_play_pause).drawable).createdFromResId)
        assertEquals(on, a.findViewById<EqualizerView>(R.id.equalizer).isAnimating)
    }

    @Test
    fun playPauseAndResume() {
        Tools.registerAsListener(listener)
        val station = TestHost.station()
        val main = TestHost.startMain(station)
        val a = main.get()
        // onResume resumes the station once the service is bound; MediaPlayer starts when prepared.
        assertTrue(TestHost.idleUntil { playing() && "playing" in events })
        assertEquals(station.radio_url, RadioManager.getService()!!.streamUrl)
        assertShows(a, true)

        // The big player button pauses.
        a.findViewById<ImageView>(R.id.btn_play_pause).performClick()
        assertShows(a, false)
        // The mini player button toggles the same playback, resuming it and then pausing it again.
        a.findViewById<ImageView>(R.id.image_play_radio).performClick()
        assertShows(a, true)
        a.findViewById<ImageView>(R.id.image_play_radio).performClick()
        assertShows(a, false)

        // Leaving and returning to the screen starts playback again.
        main.pause().resume()
        assertTrue(TestHost.idleUntil { playing() })
        assertShows(a, true)
    }

    @Test
    fun nowPlayingTexts() {
        val a = TestHost.startMain(TestHost.station()).get()
        fun shown() = nowPlaying(a)
        // Song title mapped to artist for the titles the stub stream sends.
        val songs = mapOf("Cumbia del Sol" to "Los Andes", "Noche Clara" to "Maria Rios", "Camino Real" to "Grupo Norte")

        // A title of the stub's stream reaches both players.
        assertTrue(TestHost.idleUntil(15000) {
            val (artist, song) = shown()
            // The first pair holds artist then song; the mini player must show the same pair.
            songs[song] == artist && shown().drop(2) == listOf(artist, song)
        })
        // Pausing stops the stream's titles so that the titles sent below are not overwritten.
        a.findViewById<ImageView>(R.id.btn_play_pause).performClick()
        TestHost.idleUntil(200) { false }

        val noArtist = IcyStreamReader.toMetadata("Activa 106 FM")
        // A title without " - " gives a null artist and the whole title as the song.
        assertEquals(null to "Activa 106 FM", noArtist.artist to noArtist.song)
        Tools.onMetaDataReceived(noArtist, null)
        TestHost.idleUntil(200) { false }
        // A title with no artist brings back the default texts.
        assertEquals(defaults(a), shown())

        Tools.onMetaDataReceived(Metadata("Ana", "Luz"), null)
        TestHost.idleUntil(200) { false }
        // Artist "Ana" and song "Luz" show in both players.
        assertEquals(listOf("Ana", "Luz", "Ana", "Luz"), shown())
    }

    @Test
    fun nowPlayingWithoutIcyTitles() {
        // The panel's JSON answers 200 with no icy-metaint: a stream that sends no titles.
        val station = TestHost.station().apply { radio_url = TestHost.panel() + "programas/433" }
        val a = TestHost.startMain(station).get()
        assertTrue(TestHost.idleUntil { nowPlaying(a) == defaults(a) })
    }

    @Test
    fun convertToMilliSeconds() {
        val tools = Tools(RuntimeEnvironment.getApplication())
        assertEquals(4_500_000L, tools.convertToMilliSeconds("01:15"))
        // One minute is 60 × 1000 = 60,000 ms; "02:00" is 120 minutes, which is 7,200,000 ms.
        assertEquals(60_000L, tools.convertToMilliSeconds("00:01"))
        assertEquals(7_200_000L, tools.convertToMilliSeconds("02:00"))
    }
}
