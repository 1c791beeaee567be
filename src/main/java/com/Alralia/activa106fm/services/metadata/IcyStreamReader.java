package com.Alralia.activa106fm.services.metadata;

import android.util.Log;

import com.Alralia.activa106fm.utilities.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the ICY metadata of a stream on its own thread, apart from the player. The server puts a
 * metadata block after every "icy-metaint" audio bytes: one length byte (times 16), then text
 * such as StreamTitle='Artist - Song';. Each new title is handed to Tools.
 */
public class IcyStreamReader extends Thread {

    private final String url;
    private volatile boolean running = true;
    private HttpURLConnection connection;
    private String lastTitle;

    public IcyStreamReader(String url) {
        this.url = url;
        // A daemon thread, so a reader blocked on the network never keeps the process alive.
        setDaemon(true);
    }

    /**
     * Ends the thread; closing the connection also wakes a blocked read.
     */
    public void close() {
        running = false;
        interrupt();
        // Read into a local once, so the null check and the disconnect use the same object.
        HttpURLConnection con = connection;
        if (con != null) con.disconnect();
    }

    @Override
    public void run() {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            // A read timeout ends the thread through the IOException path, and no titles come
            // until the next play.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);

            // The server sends icy-metaint only because of the Icy-MetaData header. The value is 0
            // when the header is absent.
            int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
            if (metaInt <= 0) { // the stream sends no metadata: the screens show their defaults
                if (running) Tools.onMetaDataReceived(null, null);
                return;
            }

            DataInputStream in = new DataInputStream(connection.getInputStream());
            // The audio bytes are read only to skip them. Only the metadata after each block is
            // used.
            byte[] audio = new byte[metaInt];
            while (running) {
                in.readFully(audio);
                // For example, a length byte of 2 means 32 bytes of metadata, and 255 gives 4080.
                int length = in.readUnsignedByte() * 16;
                // Zero means no metadata this time, and the next audio block follows at once.
                if (length == 0) continue;

                byte[] meta = new byte[length];
                in.readFully(meta);
                String title = parseTitle(new String(meta, StandardCharsets.UTF_8));
                // Only changes of title are reported. running is checked so a closed reader sends
                // nothing.
                if (title != null && !title.equals(lastTitle) && running) {
                    lastTitle = title;
                    Tools.onMetaDataReceived(toMetadata(title), null);
                }
            }
        } catch (IOException | RuntimeException e) {
            // a close() while connecting can also surface as a RuntimeException
            if (running) Log.e("IcyStreamReader", "" + e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * "StreamTitle='Artist - Song';StreamUrl='';" gives "Artist - Song"; no StreamTitle gives null.
     */
    static String parseTitle(String meta) {
        int start = meta.indexOf("StreamTitle='");
        if (start < 0) return null;
        start += "StreamTitle='".length();
        int end = meta.indexOf("';", start);
        // Without a closing "';" the last quote ends the title. If that quote is the opening one,
        // end < start and the result is null.
        if (end < 0) end = meta.lastIndexOf('\'');
        if (end < start) return null;
        return meta.substring(start, end).trim();
    }

    /**
     * Splits at the first " - ". Without it the whole title is the song and there is no artist;
     * an empty title gives no metadata at all.
     */
    public static Metadata toMetadata(String title) {
        if (title.isEmpty()) return null;
        int dash = title.indexOf(" - ");
        if (dash < 0) return new Metadata(null, title);
        // For example, "A - B - C" gives artist "A" and song "B - C".
        return new Metadata(title.substring(0, dash), title.substring(dash + 3));
    }
}
