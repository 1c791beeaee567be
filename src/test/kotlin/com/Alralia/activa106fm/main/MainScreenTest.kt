/*
 * Tests the main screen's social links, share, rate and terms entries, back handling, orientation
 * changes and recreation, each on a fresh MainActivity from TestHost. main starts a screen for a
 * station, idle runs the main looper for one second, drawer fires a navigation menu entry and then
 * idles, and tap clicks a social button's icon and returns the intent it started. Each test reads
 * the started intents through Robolectric's shadow of the activity.
 */
package com.Alralia.activa106fm.main

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.TestHost
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.services.RadioManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun main(m: RadioModel = TestHost.station()) = TestHost.startMain(m).get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun drawer(a: MainActivity, id: Int) {
        // Fires the menu entry as a tap in the navigation drawer would, without opening the
        // drawer.
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        idle()
    }

    // The intent that a tap on a social button (the ripple passes the click to its icon) starts.
    private fun tap(a: MainActivity, id: Int): Intent {
        a.findViewById<ViewGroup>(id).getChildAt(0).performClick()
        return shadowOf(a).nextStartedActivity
    }

    @Test
    fun socialButtonsShowOnlyForTheStationsLinks() {
        val ids = listOf(R.id.layout_facebook, R.id.layout_whatsapp, R.id.layout_instagram,
            R.id.layout_youtube, R.id.layout_website, R.id.layout_tv)
        var a = main()
        // The stub station has all six links, so every button shows.
        assertEquals(List(6) { View.VISIBLE }, ids.map { a.findViewById<View>(it).visibility })

        a = main(TestHost.station().apply {
            // An empty string and null both hide a button: Facebook, Instagram, YouTube and TV go;
            // WhatsApp and the website stay.
            radio_facebook_id = ""; radio_instagram = null; radio_youtube = ""; radio_video = null
        })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE),
            ids.map { a.findViewById<View>(it).visibility })
    }

    @Test
    fun linksOpenTheAppFirstThenTheWeb() {
        val m = TestHost.station()
        val a = main(m)
        // Robolectric does not check whether an activity handles an intent by default, so the
        // app-specific intents are started as built.
        assertEquals("fb://profile/${m.radio_facebook_id}", tap(a, R.id.layout_facebook).dataString)
        assertEquals("com.instagram.android", tap(a, R.id.layout_instagram).`package`)
        assertEquals("com.google.android.youtube", tap(a, R.id.layout_youtube).`package`)
        assertEquals("https://wa.me/${m.radio_whatsapp}", tap(a, R.id.layout_whatsapp).dataString)

        // No Facebook, Instagram, YouTube or store app: only a browser handles the links.
        shadowOf(a.application).checkActivities(true)
        val browser = ComponentName("org.browser", "org.browser.Main")
        shadowOf(a.packageManager).addActivityIfNotPresent(browser)
        shadowOf(a.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        assertEquals(m.radio_facebook_url, tap(a, R.id.layout_facebook).dataString)
        for ((id, url) in listOf(R.id.layout_instagram to m.radio_instagram, R.id.layout_youtube to m.radio_youtube)) {
            val i = tap(a, id)
            assertEquals(url, i.dataString)
            // The web fallback names no package, so any browser can take it.
            assertNull(i.`package`)
        }
        drawer(a, R.id.drawer_calificar)
        // Without a store app, rating opens the store's web page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=${a.packageName}",
            shadowOf(a).nextStartedActivity.dataString)
    }

    @Test
    fun shareFromMenuRadioToolbarAndDrawerSendsTextAndStoreLink() {
        val a = main()
        // The same text, share_text followed by the store link for this package, is expected from
        // all three entries.
        val text = a.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + a.packageName
        fun shared(): String {
            // Sharing goes through a chooser, whose EXTRA_INTENT holds the actual send intent.
            val chooser = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        }
        shadowOf(a).clickMenuItem(R.id.share)
        assertEquals(text, shared())
        a.findViewById<Toolbar>(R.id.toolbarRadio).menu.performIdentifierAction(R.id.share_radio, 0)
        assertEquals(text, shared())
        drawer(a, R.id.drawer_compartir)
        assertEquals(text, shared())
    }

    @Test
    fun rateOpensTheStoreAndTermsThePrivacyPage() {
        val a = main()
        drawer(a, R.id.drawer_calificar)
        assertEquals("market://details?id=${a.packageName}", shadowOf(a).nextStartedActivity.dataString)
        drawer(a, R.id.drawer_terminos)
        assertEquals("https://privacy.example/privacy-policy/", shadowOf(a).nextStartedActivity.dataString)
    }

    @Test
    fun playerTakesTheStationsBackgroundColour() {
        val a = main()
        assertEquals(Color.parseColor("#1E3A5F"), (a.findViewById<View>(R.id.relative_radio).background as ColorDrawable).color)
    }

    @Test
    fun backClosesDrawerThenExpandsPlayerThenHidesChatThenAsks() {
        val a = main()
        val player = BottomSheetBehavior.from(a.findViewById<View>(R.id.relativeRadioMain))
        val chat = BottomSheetBehavior.from(a.findViewById<View>(R.id.cardChat))
        val dl = a.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Each back press is followed by a second of looper time so animations and posted work
        // finish.
        val back = { a.onBackPressed(); idle() }
        drawer(a, R.id.drawer_web)
        // Opened without animation, so the drawer is open at once.
        dl.openDrawer(GravityCompat.START, false)

        back()
        dl.computeScroll() // the host draws no frames: this ends the drawer's slide
        idle()
        assertFalse(dl.isDrawerOpen(GravityCompat.START))
        // Closing the drawer only: the player sheet stays collapsed.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, player.state)
        back()
        // With the drawer closed, back expands the player.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.state)
        drawer(a, R.id.drawer_chat)
        // The chat entry expands the chat sheet.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, chat.state)
        back()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, chat.state)
        // Hiding the chat used the back press, so no exit dialog yet.
        assertNull(ShadowDialog.getLatestDialog())

        fun exit(button: Int) {
            back()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idle()
        }
        // Neutral dismisses the dialog, starting nothing and leaving the screen open.
        exit(DialogInterface.BUTTON_NEUTRAL)
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(a.isFinishing)
        exit(DialogInterface.BUTTON_NEGATIVE)
        // Negative sends the user to the home screen.
        assertTrue(shadowOf(a).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        exit(DialogInterface.BUTTON_POSITIVE)
        // Positive finishes the activity.
        assertTrue(a.isFinishing)
    }

    @Test
    fun landscapeHidesBarsAndPortraitBringsThemBack() {
        val controller = TestHost.startMain(TestHost.station())
        val a = controller.get()
        val ids = listOf(R.id.appBarMain, R.id.toolbar, R.id.linear_bottom_radio)
        fun turn(orientation: Int): List<Int> {
            // Passes a copy of the current configuration with only the orientation changed, as the
            // device would on rotation.
            controller.configurationChange(Configuration(a.resources.configuration).apply { this.orientation = orientation })
            return ids.map { a.findViewById<View>(it).visibility }
        }
        assertEquals(List(3) { View.GONE }, turn(Configuration.ORIENTATION_LANDSCAPE))
        // linear_bottom_radio stays hidden in portrait too.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), turn(Configuration.ORIENTATION_PORTRAIT))
    }

    @Test
    fun recreatedScreenKeepsChatPlayerAndStream() {
        val m = TestHost.station()
        // recreate destroys this screen and builds a new one, which must restore the chat adapter,
        // single-station layout and colour.
        val a = TestHost.startMain(m).recreate().get()
        assertNotNull(a.adapter)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.coordinatoSingleRadio).visibility)
        assertEquals(Color.parseColor("#1E3A5F"), (a.findViewById<View>(R.id.relative_radio).background as ColorDrawable).color)
        a.play()
        // Playing after recreation still streams the station's radio_url.
        assertTrue(TestHost.idleUntil { RadioManager.getService()?.streamUrl == m.radio_url })
    }
}
