/*
 * The backend stand-in: a working replacement, on this machine, for the app's server, which is
 * not part of this project. It is not that server. It answers every call of
 * com.telvafen.servicestaff.common.Method from an in-memory store seeded from
 * stubs/backend/seed.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in's HTTP side, on the JDK's own server. A call is routed on the last segment
 * of its path (".../test/v1/serveorder_list" is "serveorder_list"), so every server address
 * ChoiceAmbientActivity can pick reaches the same calls. Parameters come from the query string,
 * a form-encoded body or a multipart body; a multipart file part is stored and its address takes
 * the part's place among the parameters. Stored files are served under /files/.
 *
 * <p>Sign-in: the app sends account and password RSA-encrypted under a key whose private half only
 * the real backend holds, so this stand-in cannot read them. Any non-empty {@code x} signs in the
 * first staff account of the seed and gets a fresh token; every other call must carry that token
 * or it answers as the real backend does for a stale login (success false, needLogin true,
 * loginFlag 0). See {@link Api} for the calls.
 *
 * <p>Start: {@code main} (port 18080 and stubs/backend/seed.json unless given as arguments), or
 * {@code new BackendStandIn().start(0)} in a test, which returns the bound port.
 */
public class BackendStandIn {

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private final String seedPath;
    private HttpServer server;
    private ExecutorService executor;
    private Store store;
    private Api api;

    public BackendStandIn() {
        this(DEFAULT_SEED);
    }

    public BackendStandIn(String seedPath) {
        this.seedPath = seedPath;
    }

    /**
     * Usage: BackendStandIn [port] [seed file]. Runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        int bound = new BackendStandIn(seed).start(port);
        System.out.println("Backend stand-in on http://localhost:" + bound + "/test/ (seed " + seed + ")");
    }

    /**
     * Binds localhost:port (0 picks a free port), loads the seed afresh and starts answering.
     * Returns the bound port.
     */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = server.getAddress().getPort();
        String seed = new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8);
        store = new Store(seed, "http://localhost:" + bound);
        api = new Api(store);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return bound;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int filesAt = path.indexOf("/files/");
            if (filesAt >= 0) {
                serveFile(ex, path.substring(filesAt + "/files/".length()));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params);
            JsonObject answer = api.call(name, params);
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such call: " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = store.file(name);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void readBody(HttpExchange ex, Map<String, String> params) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            String boundary = type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
            parseMultipart(body, boundary, params);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), params);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String raw, Map<String, String> params) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /**
     * Splits a multipart body on its boundary. A part with a filename is stored in the store and
     * its address becomes the parameter's value; other parts are plain UTF-8 values.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    params.put(name, store.saveFile(data, fileName));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
