package com.Alralia.activa106fm.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.Alralia.activa106fm.R;

/**
 * App settings on SharedPreferences: the sleep timer (on, end time in wall-clock millis, alarm
 * request code) and the slider colours.
 */
public class SharedPref {

    private final Context context;
    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        this.context = context;
        // Every instance opens the same app-private "setting" file, so a new SharedPref anywhere
        // sees the same timer.
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * All three values go in one apply(), so no reader sees a half-written timer; only the disk
     * write is deferred.
     */
    public void setSleepTime(boolean isOn, long time, int id) {
        sharedPreferences.edit()
                .putBoolean("isSleepTimeOn", isOn)
                .putLong("sleepTime", time)
                .putInt("sleepTimeID", id)
                .apply();
    }

    public boolean isSleepTimeOn() {
        return sharedPreferences.getBoolean("isSleepTimeOn", false);
    }

    public long getSleepTime() {
        // 0 when never set, which setCheckSleepTime treats as a time already passed.
        return sharedPreferences.getLong("sleepTime", 0);
    }

    public int getSleepID() {
        return sharedPreferences.getInt("sleepTimeID", 0);
    }

    /**
     * A timer whose end time has passed (for example while the app was closed) is turned off.
     */
    public void setCheckSleepTime() {
        // A timer that is already off is left alone, whatever end time is stored.
        if (isSleepTimeOn() && getSleepTime() <= System.currentTimeMillis()) {
            setSleepTime(false, 0, 0);
        }
    }

    /**
     * The slider colours come from the app's colour resources, not from the preferences.
     */
    public int getFirstColor() {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public int getSecondColor() {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }
}
