package com.Alralia.activa106fm.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The one shared entry point to RadioService. It binds with the application context, so the
 * binding outlives the activity. A play asked for before the bind completes is kept in
 * pendingUrl and played once the service is connected.
 */
public class RadioManager {

    /**
     * Static, so the manager and the connected service outlive any single activity.
     */
    private static RadioManager instance = null;
    private static RadioService service = null;

    private Context context;
    private boolean bound = false;
    private String pendingUrl;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Ignores a binder of any other kind, and service stays null.
            if (!(binder instanceof RadioService.LocalBinder)) return;
            service = ((RadioService.LocalBinder) binder).getService();
            // Plays the URL asked for during binding. A pause or stopServices in the meantime
            // clears it, so nothing starts.
            if (pendingUrl != null) {
                service.play(pendingUrl);
                pendingUrl = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            // bound goes false, so a later bind() binds again.
            bound = false;
        }
    };

    private RadioManager() {
    }

    public static RadioManager with() {
        if (instance == null) instance = new RadioManager();
        return instance;
    }

    /**
     * Null until the service is bound.
     */
    public static RadioService getService() {
        return service;
    }

    public void bind(Context ctx) {
        context = ctx.getApplicationContext();
        if (!bound) {
            // bound keeps bindService's result. If it is false, a later bind() tries again.
            bound = context.bindService(new Intent(context, RadioService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind(Context ctx) {
        if (bound && context != null) context.unbindService(serviceConnection);
        bound = false;
        // Cleared here because onServiceDisconnected is not called for an unbind.
        service = null;
    }

    public void play(String url) {
        if (service != null) {
            service.play(url);
        } else {
            pendingUrl = url;
            // This binds only if bind() ran earlier and set context. Otherwise the URL waits for
            // the first bind.
            if (context != null) bind(context);
        }
    }

    public void pause() {
        pendingUrl = null;
        if (service != null) service.pause();
    }

    /**
     * Pauses when this URL is the one playing, otherwise plays it.
     */
    public void playOrPause(String url) {
        if (isPlaying(url)) pause();
        else play(url);
    }

    /**
     * Plays the URL unless it already plays.
     */
    public void playResume(String url) {
        if (!isPlaying(url)) play(url);
    }

    /**
     * Stops playback and lets the service go: with no binding left it is destroyed.
     */
    public void stopServices() {
        pendingUrl = null;
        if (service != null) service.stop();
        unbind(context);
    }

    private boolean isPlaying(String url) {
        // The URLs are compared, so another station counts as not playing and play switches to it.
        return service != null && service.isPlaying() && url != null
                && url.equals(service.getStreamUrl());
    }
}
