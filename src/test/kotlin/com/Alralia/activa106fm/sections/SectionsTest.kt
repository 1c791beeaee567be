package com.Alralia.activa106fm.sections

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun playing() = RadioManager.getService()?.isPlaying() == true

    private fun page(f: Fragment?) = shadowOf(f!!.requireView().findViewById<WebView>(R.id.webview_main)).lastLoadedUrl

    private fun bottom(a: MainActivity, id: Int) {
        a.findViewById<BottomNavigationView>(R.id.bottomNavMain).selectedItemId = id
    }

    private fun drawer(a: MainActivity, id: Int) {
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
    }

    // Opens the menu dialog from a toolbar's navigation icon and taps an entry.
    private fun menu(a: MainActivity, id: Int, toolbar: Int = R.id.toolbarRadio) {
        a.findViewById<Toolbar>(toolbar).children.first { it is ImageButton }.performClick()
        idle()
        a.supportFragmentManager.fragments.filterIsInstance<MenuDialog>().single().requireView().findViewById<View>(id).performClick()
    }

    private fun programas(a: MainActivity) = ViewModelProvider(a).get(ProgramaViewModel::class.java)

    @Test
    fun bottomMenuAndDrawerEntriesOpenTheirSections() {
        val m = TestHost.station()
        val a = TestHost.startMain(m).get()
        val player = BottomSheetBehavior.from(a.findViewById<View>(R.id.relativeRadioMain))
        val container = { a.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        assertEquals(m.radio_web, page(container()))
        assertEquals(m.radio_menu_programas, page(a.supportFragmentManager.findFragmentById(R.id.containerWebInit)))

        val sections = listOf("NOTICIAS" to m.radio_menu_noticias, "PROGRAMACIÓN" to null,
            "CONTACTO" to m.radio_menu_mensajes, "MENSAJES" to m.radio_menu_programas, "PÁGINA WEB" to m.radio_menu_nicio)
        // Per way in: Inicio, then the entry of each section above (0: none).
        val ways = listOf<Pair<(Int) -> Unit, List<Int>>>(
            { id: Int -> bottom(a, id) } to listOf(R.id.menu_radio, R.id.menu_noticias, R.id.menu_programas, R.id.menu_mensajes, 0, 0),
            { id: Int -> menu(a, id, R.id.toolbar) } to listOf(R.id.textInicioMenu, R.id.textNotMenu, R.id.textProgMenu,
                R.id.textMensajesMenu, R.id.textProg2Menu, R.id.textWebMenu),
            { id: Int -> drawer(a, id) } to listOf(R.id.drawer_inicio, R.id.drawer_noticia, R.id.drawer_prog, R.id.drawer_mensajes, 0, R.id.drawer_web))
        for ((open, ids) in ways) {
            for ((k, section) in sections.withIndex()) {
                if (ids[k + 1] == 0) continue
                open(ids[k + 1])
                idle()
                assertEquals(section.first, a.findViewById<Toolbar>(R.id.toolbar).title)
                assertEquals(BottomSheetBehavior.STATE_COLLAPSED, player.state)
                if (section.second == null) assertTrue(container() is ProgramaAllFragment)
                else assertEquals(section.second, page(container()))
                open(ids[0])
                idle()
                assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.state)
            }
        }
    }

    @Test
    fun scheduleListsTheShowsOfTheChosenDay() {
        val a = TestHost.startMain(TestHost.station()).get()
        val vm = programas(a)
        assertTrue(TestHost.idleUntil { vm.progs.value != null })
        bottom(a, R.id.menu_programas)
        idle()
        val v = a.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        val tabs = v.findViewById<TabLayout>(R.id.tabPrograma)
        val days = listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
        assertEquals(7, tabs.tabCount)
        assertEquals(days.indexOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)), tabs.selectedTabPosition)

        val list = v.findViewById<RecyclerView>(R.id.recyclerPrograma)
        fun shown(tab: Int): List<String> {
            tabs.getTabAt(tab)!!.select()
            val ad = list.adapter!!
            return (0 until ad.itemCount).map {
                val h = ad.createViewHolder(list, 0)
                ad.bindViewHolder(h, it)
                "${h.itemView.findViewById<TextView>(R.id.textItemTimeProg).text} ${h.itemView.findViewById<TextView>(R.id.title).text}"
            }
        }
        val titles = listOf("Buenos Días Activa", "Mediodía Activa", "La Tarde Salsera", "Noche Romántica", "Rock de Medianoche")
        assertEquals(listOf("06:00", "12:00", "15:00", "20:00", "23:00").zip(titles) { h, t -> "$h $t" }, shown(0))
        // Sorted by start time whatever the order of the list.
        vm.progs.value = ArrayList(vm.progs.value!!.reversed())
        assertEquals(listOf("07:00", "12:00", "14:00", "19:00", "22:00").zip(titles) { h, t -> "$h $t" }, shown(6))
    }

    @Test
    fun playerTitleShowsTheShowOnAir() {
        val a = TestHost.startMain(TestHost.station()).get()
        val vm = programas(a)
        assertTrue(TestHost.idleUntil { vm.progs.value != null })
        fun show(t: String?, d: String?, h: String) = ProgramaModel().apply {
            prog_titulo = t; prog_descripcion = d; prog_horario_lu = h; prog_horario_ma = h; prog_horario_mi = h
            prog_horario_ju = h; prog_horario_vi = h; prog_horario_sa = h; prog_horario_do = h
        }
        fun onAir(vararg s: ProgramaModel): List<String> {
            vm.progs.value = arrayListOf(*s)
            return listOf(R.id.textTitRadio, R.id.textSubtitRadio).map { a.findViewById<TextView>(it).text.toString() }
        }
        val zone = TimeZone.getDefault()
        // A time zone where it is now 12:00 (and a few seconds), on any day.
        val utc = (System.currentTimeMillis() / 60000 % 1440).toInt()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((720 - utc) * 60)))
        try {
            // Inside a slot: a show runs until the next one starts.
            assertEquals(listOf("A", "a"), onAir(show("C", "c", "20:00"), show("B", "b", "13:00"), show("A", "a", "11:00")))
            // The last show runs until midnight.
            assertEquals(listOf("B", "b"), onAir(show("A", "a", "08:00"), show("B", "b", "10:00")))
            // Before the first show of the day the last one shows.
            assertEquals(listOf("B", "b"), onAir(show("A", "a", "14:00"), show("B", "b", "18:00")))
            assertEquals(listOf(Config.TIT_DEFAULT, Config.DESC_DEFAULT), onAir(show("", null, "11:00"), show(null, "", "13:00")))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun failedScheduleLoadShowsItsToast() {
        val m = TestHost.station()
        // Nothing listens on the first; the stub answers 404 on the second.
        for (url in listOf("http://127.0.0.1:9/api/", TestHost.panel() + "nada/")) {
            ShadowToast.reset()
            System.setProperty("panel.url", url)
            TestHost.startMain(m)
            assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Error al cargar los programas" })
        }
        TestHost.panel()
    }

    @Test
    fun tvAndVideoClipsStopTheRadioAndBackReturnsToThePlayer() {
        val m = TestHost.station()
        val ways = listOf(Triple({ a: MainActivity -> bottom(a, R.id.menu_video) }, TvActivity::class.java, m.radio_video),
            Triple({ a: MainActivity -> menu(a, R.id.textVideoMenu) }, VideosActivity::class.java, m.radio_youtube))
        for ((open, cls, url) in ways) {
            val a = TestHost.startMain(m).get()
            assertTrue(TestHost.idleUntil { playing() })
            open(a)
            assertFalse(playing())
            assertTrue(a.isFinishing)
            val i = shadowOf(a).nextStartedActivity
            assertEquals(cls.name, i.component!!.className)

            val screen = Robolectric.buildActivity(cls, i).setup().get()
            idle()
            assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.webview_main)).lastLoadedUrl)
            screen.onBackPressed()
            assertTrue(screen.isFinishing)
            val back = shadowOf(screen).nextStartedActivity
            assertEquals(MainActivity::class.java.name, back.component!!.className)
            assertEquals(m.radio_url, back.getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)!!.radio_url)
        }
    }
}
