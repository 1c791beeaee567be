/*
 * Robolectric tests of the main screen's volume popup and sleep timer. The timer dialog's slider
 * sets an exact wake-up alarm aimed at SleepTimeReceiver and stores the end time in SharedPref.
 * While a timer is on, the same button shows a countdown whose confirm cancels both. A timer
 * already past at start is cleared, and firing the alarm stops the radio and clears the flag.
 */
package com.Alralia.activa106fm.timer

import android.app.AlarmManager
import android.content.DialogInterface
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.TestHost
import com.Alralia.activa106fm.activities.MainActivity
import com.Alralia.activa106fm.services.RadioManager
import com.Alralia.activa106fm.utilities.SharedPref
import com.Alralia.activa106fm.utilities.SleepTimeReceiver
import com.warkiz.widget.IndicatorSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so each use reads the current alarm manager shadow and stored settings.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val pref get() = SharedPref(app)

    @After
    fun stop() = RadioManager.with().stopServices()

    /**
     * With 0 ms it runs only tasks already due, without moving the clock.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun dialog(a: MainActivity): AlertDialog {
        a.findViewById<View>(R.id.img_timer).performClick()
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun press(d: AlertDialog, button: Int) {
        d.getButton(button).performClick()
        idle()
    }

    @Test
    fun volumePopup() {
        val a = TestHost.startMain(TestHost.station()).get()
        val audio = app.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0)
        a.findViewById<View>(R.id.img_volume).performClick()

        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val bar = popup.contentView.findViewById<SeekBar>(R.id.seek_bar_volume)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.max)
        assertEquals(4, bar.progress)
        // Moving the bar must set the music stream's volume.
        bar.progress = 9
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun setCountDownAndStop() {
        val a = TestHost.startMain(TestHost.station()).get()
        val select = dialog(a)
        // The slider is found as the frame's first child, not by id; its range is 1 to 120
        // minutes.
        val bar = select.findViewById<FrameLayout>(R.id.frameLayout)!!.getChildAt(0) as IndicatorSeekBar
        assertEquals(1 to 120, bar.min to bar.max)
        bar.progress = 75
        assertEquals("75 " + a.getString(R.string.min), select.findViewById<TextView>(R.id.txt_minutes)!!.text.toString())

        val before = System.currentTimeMillis()
        press(select, DialogInterface.BUTTON_POSITIVE)
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertTrue(pref.isSleepTimeOn)
        assertEquals(pref.getSleepTime(), alarm.triggerAtTime)
        // 75 min is 4,500,000 ms after before; the 2,000 ms margin covers the time between reading
        // the clock and scheduling.
        assertTrue(alarm.triggerAtTime - before in 4_500_000L..4_502_000L) // "01:15"
        assertEquals(AlarmManager.RTC_WAKEUP to ShadowAlarmManager.WINDOW_EXACT, alarm.type to alarm.windowLengthMs)
        assertEquals(SleepTimeReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // With the timer on, the button shows the time left, each second.
        pref.setSleepTime(true, System.currentTimeMillis() + 3_725_500, pref.sleepID)
        val left = dialog(a)
        val text = left.findViewById<TextView>(R.id.txt_time)!!
        val first = text.text.toString()
        assertTrue(first, first.matches(Regex("01:02:0[0-5]")))
        // A real second and a second of looper time both pass, so the per-second update runs at a
        // later clock.
        Thread.sleep(1000)
        idle(1000)
        // Zero-padded hh:mm:ss strings sort as times do, so comparing the text shows the time went
        // down.
        assertTrue(text.text.toString() < first)

        press(left, DialogInterface.BUTTON_POSITIVE)
        // Confirming while the timer is on cancels the alarm and clears the flag.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertFalse(pref.isSleepTimeOn)
    }

    @Test
    fun expiredTimerIsOffAndAlarmStopsRadio() {
        // A timer that ended a second ago is stored before main starts, and starting must turn it
        // off.
        pref.setSleepTime(true, System.currentTimeMillis() - 1000, 7)
        val a = TestHost.startMain(TestHost.station()).get()
        assertFalse(pref.isSleepTimeOn)
        assertTrue(TestHost.idleUntil { a.isPlaying })

        press(dialog(a), DialogInterface.BUTTON_POSITIVE)
        assertTrue(pref.isSleepTimeOn)
        // The alarm is fired at once rather than waited for; idling delivers it to the receiver.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm())
        idle()
        assertFalse(a.isPlaying)
        assertFalse(pref.isSleepTimeOn)
    }
}
