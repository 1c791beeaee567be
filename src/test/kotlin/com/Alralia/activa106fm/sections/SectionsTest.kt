/*
 * Robolectric tests drive the main screen as a user would and check what it shows. They reach each
 * section through the bottom bar, the toolbar's menu dialog and the drawer. They also check the
 * schedule's day tabs and the show named over the player, and the toast after a failed schedule
 * load. Finally, TV and clips must stop the radio, and Back must hand the station to MainActivity
 * again. The helpers open entries and advance the paused main looper, and each test ends by
 * stopping the radio services.
 */
package com.Alralia.activa106fm.sections

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.Alralia.activa106fm.Config
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.TestHost
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.activities.TvActivity
import com.Alralia.activa106fm.dialogs.MenuDialog
import com.Alralia.activa106fm.programa.ProgramaAllFragment
import com.Alralia.activa106fm.programa.ProgramaModel
import com.Alralia.activa106fm.programa.ProgramaViewModel
import com.Alralia.activa106fm.services.RadioManager
import com.Alralia.activa106fm.videos.VideosActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SectionsTest {

    @After
    fun stop() = RadioManager.with().stopServices()

    private fun main(m: RadioModel = TestHost.station()) = TestHost.startMain(m).get()

    /**
     * Advances the paused main looper by one second, running every task due by then, delayed posts
     * included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The URL last loaded by the WebView webview_main under v, read from its Robolectric shadow;
     * null if none has loaded.
     */
    private fun page(v: View) = shadowOf(v.findViewById<WebView>(R.id.webview_main)).lastLoadedUrl

    private fun bottom(a: MainActivity, id: Int) = a.findViewById<BottomNavigationView>(R.id.bottomNavMain).setSelectedItemId(id)

    private fun drawer(a: MainActivity, id: Int) {
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
    }

    // Taps an entry of the menu that the toolbar's icon opens.
    private fun menu(a: MainActivity, id: Int) {
        // The toolbar's first ImageButton child is taken as the icon; idling lets the dialog
        // attach, so it is the last fragment when looked up.
        a.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        idle()
        (a.supportFragmentManager.fragments.last() as MenuDialog).requireView().findViewById<View>(id).performClick()
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text

    @Test
    fun everyEntryOpensItsSection() {
        val m = TestHost.station()
        val a = main(m)
        val player = BottomSheetBehavior.from(a.findViewById<View>(R.id.relativeRadioMain))
        // Looked up on each use, as a section switch can put a new fragment in the container.
        val container = { a.supportFragmentManager.findFragmentById(R.id.fragment_container)!! }
        assertEquals(m.radio_web, page(container().requireView()))
        // Each pair is a toolbar title and the URL the section's page must load; null marks
        // PROGRAMACIÓN, which shows the schedule fragment instead.
        val sections = listOf("NOTICIAS" to m.radio_menu_noticias, "PROGRAMACIÓN" to null,
            "CONTACTO" to m.radio_menu_mensajes, "MENSAJES" to m.radio_menu_programas, "PÁGINA WEB" to m.radio_menu_nicio)
        // Per way in: Inicio, then each section's entry (0: none).
        val ids = listOf(listOf(R.id.menu_radio, R.id.menu_noticias, R.id.menu_programas, R.id.menu_mensajes, 0, 0),
            listOf(R.id.textInicioMenu, R.id.textNotMenu, R.id.textProgMenu, R.id.textMensajesMenu, R.id.textProg2Menu, R.id.textWebMenu),
            listOf(R.id.drawer_inicio, R.id.drawer_noticia, R.id.drawer_prog, R.id.drawer_mensajes, 0, R.id.drawer_web))
        // Ways in by index w: 0 is the bottom bar, 1 the toolbar menu, 2 the drawer.
        for ((w, open) in listOf<(MainActivity, Int) -> Unit>(::bottom, ::menu, ::drawer).withIndex()) {
            for ((k, section) in sections.withIndex()) {
                // Section k is at ids[w][k + 1], and 0 means that way has no entry: w = 0, k = 3
                // reads ids[0][4] = 0, so the bottom bar skips MENSAJES.
                if (ids[w][k + 1] == 0) continue
                open(a, ids[w][k + 1])
                idle()
                assertEquals(section.first, a.findViewById<Toolbar>(R.id.toolbar).title)
                // Opening a section must collapse the player, and Inicio must expand it again, so
                // each section is opened from the same state.
                assertEquals(BottomSheetBehavior.STATE_COLLAPSED, player.state)
                if (section.second == null) assertTrue(container() is ProgramaAllFragment)
                else assertEquals(section.second, page(container().requireView()))
                open(a, ids[w][0])
                idle()
                assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.state)
            }
        }
    }

    @Test
    fun scheduleTabsAndTheShowOnAir() {
        val a = main()
        val vm = ViewModelProvider(a).get(ProgramaViewModel::class.java)
        assertTrue(TestHost.idleUntil { vm.progs.value != null })
        bottom(a, R.id.menu_programas)
        idle()
        val tabs = a.findViewById<TabLayout>(R.id.tabPrograma)
        // Today's tab (Calendar counts from Sunday = 1).
        assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, tabs.selectedTabPosition)
        val list = a.findViewById<RecyclerView>(R.id.recyclerPrograma)
        // Binds a fresh view holder for each adapter position, so all items are read whether or
        // not the list has laid out rows.
        fun shown(tab: Int): List<String> {
            tabs.getTabAt(tab)!!.select()
            val ad = list.adapter!!
            return (0 until ad.itemCount).map {
                val v = ad.createViewHolder(list, 0).also { h -> ad.bindViewHolder(h, it) }.itemView
                "${text(v, R.id.textItemTimeProg)} ${text(v, R.id.title)}"
            }
        }
        val titles = listOf("Buenos Días Activa", "Mediodía Activa", "La Tarde Salsera", "Noche Romántica", "Rock de Medianoche")
        assertEquals(listOf("06:00", "12:00", "15:00", "20:00", "23:00").zip(titles) { h, t -> "$h $t" }, shown(0))
        // Sorted whatever the order.
        vm.progs.value = ArrayList(vm.progs.value!!.reversed())
        // The reversed list must still come out in time order, here on the Sunday tab.
        assertEquals(listOf("07:00", "12:00", "14:00", "19:00", "22:00").zip(titles) { h, t -> "$h $t" }, shown(6))

        // The show on air over the player.
        fun show(t: String?, d: String?, h: String) = ProgramaModel().apply {
            prog_titulo = t; prog_descripcion = d; prog_horario_lu = h; prog_horario_ma = h; prog_horario_mi = h
            prog_horario_ju = h; prog_horario_vi = h; prog_horario_sa = h; prog_horario_do = h
        }
        fun onAir(vararg s: ProgramaModel): String {
            vm.progs.value = arrayListOf(*s)
            return "${a.findViewById<TextView>(R.id.textTitRadio).text}/${a.findViewById<TextView>(R.id.textSubtitRadio).text}"
        }
        val zone = TimeZone.getDefault()
        // A zone where it is 12:00 now.
        val utc = (System.currentTimeMillis() / 60000 % 1440).toInt()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((720 - utc) * 60)))
        try {
            // Inside a slot: a show runs until the next one starts.
            assertEquals("A/a", onAir(show("C", "c", "20:00"), show("B", "b", "13:00"), show("A", "a", "11:00")))
            // The last show runs until midnight.
            assertEquals("B/b", onAir(show("A", "a", "08:00"), show("B", "b", "10:00")))
            // Before the first show of the day the last one shows.
            assertEquals("B/b", onAir(show("A", "a", "14:00"), show("B", "b", "18:00")))
            // The 11:00 show is on air with an empty title and a null description; both give the
            // Config defaults.
            assertEquals("${Config.TIT_DEFAULT}/${Config.DESC_DEFAULT}", onAir(show("", null, "11:00"), show(null, "", "13:00")))
        } finally {
            // TimeZone.setDefault is JVM-wide, so the original zone is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun failedScheduleLoadShowsItsToast() {
        val m = TestHost.station()
        // Refused, then a 404.
        for (url in listOf("http://127.0.0.1:9/api/", TestHost.panel() + "nada/")) {
            // Cleared so a pass cannot succeed on the previous pass's toast.
            ShadowToast.reset()
            System.setProperty("panel.url", url)
            TestHost.startMain(m)
            assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Error al cargar los programas" })
        }
        TestHost.panel()
    }

    @Test
    fun tvAndClipsStopTheRadioAndBackReturns() {
        val m = TestHost.station()
        // TV opens through the bottom bar and clips through the toolbar menu; url is what each
        // screen's page must load.
        for ((cls, url) in listOf(TvActivity::class.java to m.radio_video, VideosActivity::class.java to m.radio_youtube)) {
            val a = main(m)
            assertTrue(TestHost.idleUntil { a.isPlaying })
            if (cls == TvActivity::class.java) bottom(a, R.id.menu_video) else menu(a, R.id.textVideoMenu)
            // Checked with no idling: the tap itself must stop playback, which the wait above made
            // sure had begun.
            assertFalse(a.isPlaying)
            // The screen is built from the intent MainActivity started, so it receives that
            // intent's extras.
            val i = shadowOf(a).nextStartedActivity
            assertEquals(cls.name, i.component!!.className)
            val screen = Robolectric.buildActivity(cls, i).setup().get()
            idle()
            assertEquals(url, page(screen.window.decorView))
            // Back must finish the screen and start MainActivity with the same station under
            // RADIO_REMOTE.
            screen.onBackPressed()
            assertTrue(screen.isFinishing)
            val back = shadowOf(screen).nextStartedActivity
            assertEquals(MainActivity::class.java.name, back.component!!.className)
            assertEquals(m.radio_url, back.getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)!!.radio_url)
        }
    }
}
