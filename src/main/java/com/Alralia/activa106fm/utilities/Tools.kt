package com.Alralia.activa106fm.utilities

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.services.metadata.Metadata

/**
 * Small helpers, the default images, and the event bus between RadioService and the screens.
 * The service may call the static dispatchers from any thread; listeners are always called on
 * the main thread.
 */
class Tools(private val context: Context) {

    interface EventListener {
        fun onAudioSessionId(audioSessionId: Int?)

        fun onMetaDataReceived(meta: Metadata?, image: Bitmap?)

        fun onEvent(status: String)
    }

    /**
     * "HH:mm" to milliseconds, e.g. "01:15" gives 4500000.
     */
    fun convertToMilliSeconds(time: String): Long {
        // No checks: input without ':' or with non-numeric parts throws.
        val parts = time.split(":")
        // Minutes above 59 are accepted as they are: "00:90" gives 5400000.
        return (parts[0].toLong() * 60 + parts[1].toLong()) * 60 * 1000
    }

    companion object {

        @JvmField
        var BACKGROUND_IMAGE_BG = R.drawable.bg_album_art_bg
        @JvmField
        var BACKGROUND_IMAGE_MINI = R.drawable.bg_mini_player
        @JvmField
        var BACKGROUND_IMAGE_ID = R.drawable.fondo_radio

        /**
         * Guarded by locking on itself; each listener is held at most once.
         */
        private val listeners = ArrayList<EventListener>()

        @JvmStatic
        fun registerAsListener(listener: EventListener) {
            synchronized(listeners) {
                if (!listeners.contains(listener)) listeners.add(listener)
            }
        }

        @JvmStatic
        fun unregisterAsListener(listener: EventListener) {
            synchronized(listeners) { listeners.remove(listener) }
        }

        @JvmStatic
        fun onEvent(status: String) = post { it.onEvent(status) }

        @JvmStatic
        fun onAudioSessionId(id: Int?) = post { it.onAudioSessionId(id) }

        @JvmStatic
        fun onMetaDataReceived(meta: Metadata?, image: Bitmap?) = post { it.onMetaDataReceived(meta, image) }

        /**
         * Runs the call for a copy of the listeners, so a listener may unregister while called.
         */
        private fun post(call: (EventListener) -> Unit) {
            // Even a call from the main thread is deferred to a later pass of the loop. Events
            // posted from one thread reach listeners in the order they were posted.
            Handler(Looper.getMainLooper()).post {
                // The copy is taken when the task runs. A listener added after posting but before
                // then still gets the event; one removed by then does not.
                val copy = synchronized(listeners) { ArrayList(listeners) }
                copy.forEach(call)
            }
        }
    }
}
