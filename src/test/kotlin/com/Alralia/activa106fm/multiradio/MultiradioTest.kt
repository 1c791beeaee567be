/*
 * Tests the multi-station player on the stub panel server's three-station answer. The pager, the
 * next and previous buttons and setCurrentItem all change the shown station's name and description
 * and the service's stream URL. Cover art from metadata goes to the current page's slot in
 * MultiradioAdapter.
 */
package com.Alralia.activa106fm.multiradio

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.TestHost
import com.Alralia.activa106fm.adapters.MultiradioAdapter
import com.Alralia.activa106fm.services.RadioManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiradioTest {

    @Test
    fun pagerSwitchesStationsBothWaysAndTakesCoverArt() {
        val model = TestHost.station(multi = true)
        val stations = model.multiradio
        assertEquals(3, stations.size)
        val main = TestHost.startMain(model).get()
        val pager = main.findViewById<ViewPager2>(R.id.viewpagerMultiradio)

        // The station shown and playing is stations[i].
        fun playing(i: Int) {
            assertEquals(i, pager.currentItem)
            assertEquals(stations[i].multiradio_nombre, main.findViewById<TextView>(R.id.text_cancion_radio).text.toString())
            assertEquals(stations[i].multiradio_descripcion, main.findViewById<TextView>(R.id.text_artista_radio).text.toString())
            assertTrue(TestHost.idleUntil { RadioManager.getService()?.streamUrl == stations[i].multiradio_url })
        }

        // Before any tap the first station is already streaming.
        assertTrue(TestHost.idleUntil { RadioManager.getService()?.streamUrl == stations[0].multiradio_url })
        for (id in listOf(R.id.viewpagerMultiradio, R.id.image_prev, R.id.image_next))
            assertEquals(View.VISIBLE, main.findViewById<View>(id).visibility)
        // The single-station layout, volume and timer controls are hidden in this mode.
        for (id in listOf(R.id.coordinatoSingleRadio, R.id.img_volume, R.id.img_timer))
            assertEquals(View.GONE, main.findViewById<View>(id).visibility)

        val next = main.findViewById<View>(R.id.image_next)
        // Next goes 0 to 1 to 2, then wraps from the last station back to 0.
        for (i in listOf(1, 2, 0)) {
            next.performClick()
            playing(i)
        }
        // Prev from 0 wraps round to the last station, 2.
        main.findViewById<View>(R.id.image_prev).performClick()
        playing(2)
        // Moving the pager directly, without a scroll animation, also switches the stream.
        pager.setCurrentItem(1, false)
        playing(1)

        // Cover art of the playing station goes into its page.
        val art = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // Metadata with no text but an image, as the service sends cover art.
        main.onMetaDataReceived(null, art)
        val adapter = pager.adapter as MultiradioAdapter
        assertSame(art, adapter.arrayBitmap[1])
        assertNull(adapter.arrayBitmap[0])
        // The art goes only to slot 1, the current page, and the array keeps one slot for each of
        // the 3 stations.
        assertEquals(3, adapter.arrayBitmap.size)
        // ViewPager2's first child is its RecyclerView, whose holder for position 1 is the page
        // showing station 1.
        val page = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)?.itemView }
        assertTrue(TestHost.idleUntil {
            (page()?.findViewById<ImageView>(R.id.image)?.drawable as? BitmapDrawable)?.bitmap === art
        })
    }
}
