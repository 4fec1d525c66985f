// Stand-in for the app's file host and its upload service, used only by tests and the start run.
// The upload service is asked for over HTTPS through the proxy setting: this class answers CONNECT on its own
// 127.0.0.1 port with a certificate for the upload hosts (upload-host.p12 beside it, which the run trusts), takes
// the form uploads, keeps the files in memory and serves them back over plain HTTP at the file host's URLs.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class FileHost {
    static final String FILE_HOST = "img.media-host.example";
    static final String KEYSTORE = "upload-host.p12";
    static final char[] PASSWORD = "stubpass".toCharArray();

    private final StubServer server;
    private final ServerSocket tls;
    private final SSLContext context;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> uploadTokens = new HashMap<>();

    FileHost(StubServer server) throws Exception {
        this.server = server;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = FileHost.class.getResourceAsStream(KEYSTORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        tls = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stub-upload-host");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return tls.getLocalPort();
    }

    /** An upload token in the form the upload SDK reads: access key, signature, URL-safe Base64 of the put policy. */
    String newUploadToken(int mid) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"talkshare\",\"deadline\":" + deadline + "}";
        String token = "stub:" + server.randomHex() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(token, mid);
        return token;
    }

    /** Serves a stored file for GET http://img.media-host.example/KEY; false when the request is not for the file host. */
    boolean serve(HttpExchange ex, String host) throws IOException {
        if (!FILE_HOST.equals(host)) return false;
        String key = ex.getRequestURI().getPath().substring(1);
        byte[] bytes;
        synchronized (server) {
            bytes = files.get(key);
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
        } else if (String.valueOf(ex.getRequestURI().getQuery()).startsWith("tupu-video")) {
            // the video check asked of a file held: no check service here, nothing is flagged (lable 1)
            byte[] out = "{\"lable\":1}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
        return true;
    }

    /** The same form upload over plain HTTP, which the SDK uses unless its configuration asks for https. */
    boolean serveUpload(HttpExchange ex, String host, byte[] body) throws IOException {
        if (!host.endsWith(".qiniup.com") && !host.endsWith(".qbox.me")) return false;
        String json;
        try {
            json = upload(ex.getRequestMethod() + " " + ex.getRequestURI() + " HTTP/1.1\r\nContent-Type: "
                    + ex.getRequestHeaders().getFirst("Content-Type") + "\r\n", body);
        } catch (Exception e) {
            json = "{\"error\":\"" + e + "\"}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", server.randomHex());
        ex.sendResponseHeaders(json.contains("\"error\"") ? 401 : 200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
        ex.close();
        return true;
    }

    private void acceptLoop() {
        while (true) {
            try {
                final Socket socket = tls.accept();
                Thread t = new Thread(() -> tunnel(socket), "stub-upload-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** CONNECT host:443, then TLS as that host, then one HTTP request at a time on the tunnel. */
    private void tunnel(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String connect = readHead(in);
            if (connect == null || !connect.startsWith("CONNECT ")) return;
            String host = connect.split(" ")[1].replaceAll(":\\d+$", "");
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            try (SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(plain, host, plain.getPort(), true)) {
                ssl.setUseClientMode(false);
                InputStream sin = ssl.getInputStream();
                OutputStream sout = ssl.getOutputStream();
                String head;
                while ((head = readHead(sin)) != null) {
                    byte[] body = readBody(sin, head);
                    String json = upload(head, body);
                    byte[] out = json.getBytes(StandardCharsets.UTF_8);
                    sout.write(("HTTP/1.1 " + (json.contains("\"error\"") ? "401 Unauthorized" : "200 OK")
                            + "\r\nContent-Type: application/json\r\nX-Reqid: " + server.randomHex()
                            + "\r\nContent-Length: " + out.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    sout.write(out);
                    sout.flush();
                }
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /** A multipart form upload with the fields token, key and file. */
    private String upload(String head, byte[] body) throws Exception {
        String type = header(head, "Content-Type");
        int b = type.indexOf("boundary=");
        if (!head.startsWith("POST ") || b < 0) return "{\"error\":\"form upload expected\"}";
        Map<String, byte[]> parts = multipart(body, type.substring(b + 9).replace("\"", ""));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        synchronized (server) {
            if (!uploadTokens.containsKey(token)) return "{\"error\":\"bad token\"}";
            if (file == null) return "{\"error\":\"file is empty\"}";
            if (key == null) key = hex(MessageDigest.getInstance("SHA-1").digest(file));
            files.put(key, file);
        }
        return "{\"hash\":\"" + hex(MessageDigest.getInstance("SHA-1").digest(file)) + "\",\"key\":\"" + key + "\"}";
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String partHead = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int n = partHead.indexOf("name=\"");
            if (n >= 0) {
                String name = partHead.substring(n + 6, partHead.indexOf('"', n + 6));
                byte[] value = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, matched = 0;
        while ((c = in.read()) != -1) {
            head.write(c);
            matched = (c == '\r' || c == '\n') ? matched + 1 : 0;
            if (matched == 4) return head.toString("UTF-8");
        }
        return null;
    }

    private static byte[] readBody(InputStream in, String head) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(header(head, "Transfer-Encoding"))) {
            while (true) {
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = in.read()) != '\n' && c != -1) if (c != '\r') line.append((char) c);
                int size = Integer.parseInt(line.toString().trim(), 16);
                if (size == 0) {
                    readHead(in);
                    return body.toByteArray();
                }
                copy(in, body, size);
                in.read();
                in.read();
            }
        }
        String length = header(head, "Content-Length");
        if (!length.isEmpty()) copy(in, body, Integer.parseInt(length));
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buffer = new byte[8192];
        while (n > 0) {
            int r = in.read(buffer, 0, Math.min(buffer.length, n));
            if (r < 0) throw new IOException("short body");
            out.write(buffer, 0, r);
            n -= r;
        }
    }

    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
        }
        return "";
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }
}
