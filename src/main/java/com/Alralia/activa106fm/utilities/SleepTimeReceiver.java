package com.Alralia.activa106fm.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Alralia.activa106fm.services.RadioManager;

/**
 * Fired by the sleep timer's alarm: stops the radio and turns the timer off.
 */
public class SleepTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The radio stops before the timer is cleared.
        RadioManager.with().stopServices();
        // A fresh SharedPref is enough: all of them share the same file.
        new SharedPref(context).setSleepTime(false, 0, 0);
    }
}
