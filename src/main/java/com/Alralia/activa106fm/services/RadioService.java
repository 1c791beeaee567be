package com.Alralia.activa106fm.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.Alralia.activa106fm.services.metadata.IcyStreamReader;
import com.Alralia.activa106fm.utilities.Tools;

/**
 * Bound service that plays one stream URL with MediaPlayer and, while it plays, reads the
 * stream's ICY titles. A live stream cannot be resumed where it stopped, so pause releases the
 * player and the next play starts the stream again.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

    public static final String LOADING = "loading";
    public static final String PLAYING = "playing";
    public static final String STOPPED = "stopped";
    public static final String ERROR = "error";

    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private IcyStreamReader icyReader;
    private String streamUrl;
    private boolean playing = false;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * isPlaying is true from here on, while the player prepares, and until pause or stop.
     * The placeholder "none" of Config is not a stream.
     */
    public void play(String url) {
        // Releases any earlier player and reader first, so one stream plays at a time. An invalid
        // URL therefore also stops what was playing.
        release();
        if (url == null || url.isEmpty() || url.equals("none")) return;

        streamUrl = url;
        // Set before preparing, so a loading stream counts as playing and playOrPause pauses it.
        playing = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once. onPrepared starts playback once the stream is ready.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("RadioService", "" + e);
            // stop rather than pause, so listeners get ERROR and not STOPPED.
            stop();
            Tools.onEvent(ERROR);
            return;
        }

        // The reader opens its own connection to the same URL, separate from MediaPlayer's.
        icyReader = new IcyStreamReader(url);
        icyReader.start();
        Tools.onEvent(LOADING);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Tools.onAudioSessionId(mp.getAudioSessionId());
        Tools.onEvent(PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("RadioService", "error " + what + " " + extra);
        stop();
        Tools.onEvent(ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also report
        // completion.
        return true;
    }

    public void pause() {
        stop();
        // There is no resumable state: pause is stop plus the STOPPED event.
        Tools.onEvent(STOPPED);
    }

    public void stop() {
        release();
        playing = false;
    }

    /**
     * Leaves playing and streamUrl unchanged. stop is what clears playing.
     */
    private void release() {
        if (icyReader != null) {
            icyReader.close();
            icyReader = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public void onDestroy() {
        // The service is destroyed once the last client unbinds, so this releases the player and
        // the reader.
        stop();
        super.onDestroy();
    }
}
