// A stand-in for the radio's panel server (the admin panel behind Config.URL_SERVER), for runs and
// tests on this machine: java stubs/panel/PanelServer.java <port> [multi]
// GET /api/radio/433 -> radio.json (radio_multi.json with "multi"), /api/programas/433 ->
// programas.json, any other id -> 404; "{base}" in the files becomes http://127.0.0.1:<port>.
// GET /stream -> endless silent MP3; with "Icy-MetaData: 1" a StreamTitle block every METAINT bytes.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

public class PanelServer {

    static final int USER = 433, METAINT = 8192;
    // Titles change every TITLE_MS; one without " - " (no artist).
    static final String[] TITLES = {"Los Andes - Cumbia del Sol", "Maria Rios - Noche Clara",
            "Activa 106 FM", "Grupo Norte - Camino Real"};
    static final long TITLE_MS = 4000;

    // One silent MPEG-1 Layer III frame: 128 kbit/s, 44.1 kHz, 417 bytes, about 26 ms.
    static final byte[] FRAME = new byte[417];

    static Path dir;
    static String base;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        boolean multi = args.length > 1 && args[1].equals("multi");
        String src = System.getProperty("jdk.launcher.sourcefile");
        dir = src != null ? Path.of(src).toAbsolutePath().getParent() : Path.of("stubs/panel");
        base = "http://127.0.0.1:" + port;
        FRAME[0] = (byte) 0xFF; FRAME[1] = (byte) 0xFB; FRAME[2] = (byte) 0x90; FRAME[3] = (byte) 0x00;

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/radio/", ex -> json(ex, "/api/radio/", multi ? "radio_multi.json" : "radio.json"));
        server.createContext("/api/programas/", ex -> json(ex, "/api/programas/", "programas.json"));
        server.createContext("/stream", PanelServer::stream);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Panel server on " + base + "/api/");
    }

    // Serves a data file for Config.ID_USER, 404 for any other id.
    static void json(HttpExchange ex, String prefix, String file) throws IOException {
        String id = ex.getRequestURI().getPath().substring(prefix.length());
        byte[] body;
        if (!id.equals(String.valueOf(USER))) {
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, body.length);
        } else {
            body = Files.readString(dir.resolve(file)).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
        }
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // Writes frames in real time until the client goes away (the write fails).
    static void stream(HttpExchange ex) throws IOException {
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.getResponseHeaders().set("icy-name", "Activa 106 FM");
        if (icy) ex.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
        ex.sendResponseHeaders(200, 0);
        int sent = 0; // audio bytes since the last metadata block
        try (OutputStream os = ex.getResponseBody()) {
            while (true) {
                for (int off = 0; off < FRAME.length; ) {
                    int n = icy ? Math.min(FRAME.length - off, METAINT - sent) : FRAME.length;
                    os.write(FRAME, off, n);
                    off += n;
                    sent += n;
                    if (icy && sent == METAINT) {
                        os.write(metadata());
                        sent = 0;
                    }
                }
                os.flush();
                Thread.sleep(26);
            }
        } catch (IOException | InterruptedException e) {
            // client disconnected
        } finally {
            ex.close();
        }
    }

    // Length byte L, then L*16 bytes: StreamTitle='...'; padded with zeros.
    static byte[] metadata() {
        String title = TITLES[(int) (System.currentTimeMillis() / TITLE_MS % TITLES.length)];
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int l = (text.length + 15) / 16;
        byte[] block = new byte[1 + l * 16];
        block[0] = (byte) l;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }
}
