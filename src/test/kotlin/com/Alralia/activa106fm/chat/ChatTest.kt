/*
 * Tests the chat inside MainActivity against the Firestore store, using screens started through
 * TestHost. history writes n messages with rising timestamps, open starts a screen on the stub
 * station and opens its chat room, and mensajes reads what that screen's adapter holds. The tests
 * cover signing in before sending, loading in pages of 20, and the "Contador" view counter.
 */
package com.Alralia.activa106fm.chat

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.TestHost
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.models.Chat
import com.facebook.FacebookActivity
import com.facebook.login.LoginResults
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The store lives as long as the JVM: each test writes its own newest messages and sets the counter itself.
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val db = FirebaseFirestore.getInstance()

    /**
     * Each call starts a separate MainActivity, so two calls give two screens that listen to the
     * same store.
     */
    private fun open() = TestHost.startMain(TestHost.station()).also { it.get().salachat() }

    private fun MainActivity.mensajes() = adapter!!.chat.map { it.mensaje }

    private fun history(prefix: String, n: Int) {
        // Timestamps are base + i, so message order in time follows i, e.g. "s0" is the oldest and
        // "s24" the newest of 25.
        val base = System.currentTimeMillis()
        repeat(n) { i -> db.collection("Chat").add(Chat().apply { mensaje = "$prefix$i"; timestamp = base + i }) }
    }

    // The only test that signs in (nothing signs out), so the chat starts signed out.
    @Test
    fun loginThenSendReachesEveryone() {
        history("s", 25)
        val a = open().get()
        val login = a.findViewById<Button>(R.id.buttonLogin)
        val edit = a.findViewById<EditText>(R.id.editChat)
        val fab = a.findViewById<FloatingActionButton>(R.id.fabChat)
        // 25 messages exist but only one page of 20 loads; the send button is hidden while signed
        // out.
        assertTrue(TestHost.idleUntil { fab.visibility != View.VISIBLE && a.adapter!!.itemCount == 20 })
        assertEquals(View.VISIBLE, login.visibility)
        assertEquals(View.GONE, edit.visibility)

        login.performClick()
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        // Gives the activity the success result for "token-1" that Facebook's login screen would
        // return.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, LoginResults.success(started.intent, "token-1"))
        assertTrue(TestHost.idleUntil { edit.visibility == View.VISIBLE && fab.visibility == View.VISIBLE })
        assertEquals(View.GONE, login.visibility)
        assertNotNull(FirebaseAuth.getInstance().currentUser)

        // An empty message sends nothing; the next one reaches every screen, last, and is scrolled to.
        val b = open().get()
        assertTrue(TestHost.idleUntil { b.adapter!!.itemCount == 20 })
        val before = a.mensajes()
        val recycler = a.findViewById<RecyclerView>(R.id.recyclerChat)
        // Scrolled to the top first, so the check below shows that sending scrolls down to the new
        // message.
        recycler.scrollToPosition(0)
        edit.setText("")
        fab.performClick()
        edit.setText("hola")
        fab.performClick()
        assertEquals("", edit.text.toString())
        assertTrue(TestHost.idleUntil { a.mensajes().last() == "hola" && b.mensajes().last() == "hola" })
        // Runs the looper for 500 ms with no exit, so any extra message would have time to arrive
        // before the exact check.
        TestHost.idleUntil(500) { false }
        assertEquals(before + "hola", a.mensajes())
        // 20 loaded messages plus "hola" make 21 items, so the last visible position 20 is the new
        // message.
        assertEquals(20, (recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
    }

    @Test
    fun pagesOfTwentyOldestFirst() {
        history("p", 45)
        val a = open().get()
        assertTrue(TestHost.idleUntil { a.adapter!!.itemCount == 20 })
        // Of p0 to p44, the newest 20 are p25 to p44, shown oldest first.
        assertEquals((25..44).map { "p$it" }, a.mensajes())
        // Reaching the top loads the 20 before, above.
        a.findViewById<RecyclerView>(R.id.recyclerChat).smoothScrollToPosition(0)
        assertTrue(TestHost.idleUntil { a.adapter!!.itemCount >= 40 })
        // takeLast is used because more than 40 items may be loaded; the page that comes before is
        // p5 to p24.
        assertEquals((5..44).map { "p$it" }, a.mensajes().takeLast(40))
    }

    @Test
    fun counterFollowsResumesAndPausesAndPauseStopsListening() {
        val ref = db.collection("Contador").document("contador")
        // Resets the counter to 0 before any screen of this test opens.
        db.runTransaction { it.set(ref, mapOf("vistas" to 0L)) } // nobody else is listening
        var vistas: Long? = null
        // The test's own listener reads the stored value, so the check at the end does not depend
        // on any screen.
        val own = ref.addSnapshotListener { s, _ -> vistas = s.getLong("vistas") }
        val first = open()
        val label = first.get().findViewById<TextView>(R.id.textConectadoChat)
        assertTrue(TestHost.idleUntil { label.text.toString() == "1 Conetado" })
        val second = open()
        assertTrue(TestHost.idleUntil { label.text.toString() == "2 Conectados" })
        // Pausing the second screen takes the count from 2 back to 1 on the first screen's label.
        second.pause()
        assertTrue(TestHost.idleUntil { label.text.toString() == "1 Conetado" })

        // A pause never takes the counter below zero.
        db.runTransaction { it.set(ref, mapOf("vistas" to 0L)) }
        assertTrue(TestHost.idleUntil { label.text.toString() == "0 Conectados" })
        // The first screen is paused while the stored count is already 0.
        first.pause()
        TestHost.idleUntil(500) { false }
        // The counter is still 0 after the pause and the 500 ms wait.
        assertEquals(0L, vistas)

        // Paused, the screen hears neither the counter nor new messages.
        db.runTransaction { it.set(ref, mapOf("vistas" to 5L)) }
        history("z", 1)
        assertTrue(TestHost.idleUntil { vistas == 5L })
        assertEquals("0 Conectados", label.text.toString())
        // The paused screen's adapter holds no item even after z0 is written.
        assertEquals(0, first.get().adapter!!.itemCount)
        // Removes the test's listener so it does not outlive the test.
        own.remove()
    }
}
