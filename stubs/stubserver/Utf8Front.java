// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The stub's own port, in front of its HTTP server. The JVM's HttpURLConnection sends a URL's characters as they
 * are, so a request line can hold UTF-8 bytes (a Chinese search word of the older screens), which the JDK's HTTP
 * server reads as ISO-8859-1 and refuses. This front reads each request of a connection, writes the request line's
 * UTF-8 bytes as %XX escapes (the stub decodes queries as UTF-8) and hands the request on to the HTTP server behind
 * it; the answers go back as they come.
 */
final class Utf8Front {
    private final ServerSocket socket;
    private final int backPort;

    Utf8Front(int backPort) throws IOException {
        this.backPort = backPort;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptLoop);
    }

    int port() {
        return socket.getLocalPort();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stubserver-front");
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket client = socket.accept();
                daemon(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Hands on the requests of one connection, one after the other: the head (its request line escaped), then the body. */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), backPort)) {
            back.setTcpNoDelay(true); // a head and its body, written one after the other, go at once
            c.setTcpNoDelay(true);
            daemon(() -> pump(back, c));
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(back.getOutputStream());
            for (byte[] line; (line = line(in)) != null; ) {
                if (line.length <= 2) continue; // a blank line between requests
                out.write(escape(line));
                long length = 0;
                boolean chunked = false;
                while ((line = line(in)) != null) {
                    out.write(line);
                    String header = new String(line, StandardCharsets.ISO_8859_1).trim().toLowerCase(Locale.ROOT);
                    if (header.isEmpty()) break;
                    if (header.startsWith("content-length:")) length = Long.parseLong(header.substring(15).trim());
                    if (header.startsWith("transfer-encoding:") && header.contains("chunked")) chunked = true;
                }
                out.flush(); // the head goes on at once (a client may wait for 100 Continue before its body)
                if (!chunked) copy(in, out, length);
                while (chunked) { // size line, data and its CRLF; after the last (0) chunk the trailers up to a blank line
                    line = line(in);
                    if (line == null) return;
                    out.write(line);
                    long size = Long.parseLong(new String(line, StandardCharsets.ISO_8859_1).split(";")[0].trim(), 16);
                    if (size > 0) {
                        copy(in, out, size + 2);
                        continue;
                    }
                    while ((line = line(in)) != null && line.length > 2) out.write(line);
                    if (line != null) out.write(line);
                    chunked = false;
                }
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the connection is closed either way
        }
    }

    /** The answers of the HTTP server back to the client; the client's connection closes with the server's. */
    private static void pump(Socket back, Socket client) {
        try {
            InputStream in = back.getInputStream();
            OutputStream out = client.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // closed
        }
        try {
            client.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** One line with its line end, or null at the end of the stream. */
    private static byte[] line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            b.write(c);
            if (c == '\n') return b.toByteArray();
        }
        return b.size() == 0 ? null : b.toByteArray();
    }

    /** The request line with each byte outside ASCII written as %XX. */
    private static byte[] escape(byte[] line) {
        StringBuilder s = new StringBuilder();
        for (byte b : line) s.append(b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        return s.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int read = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (read < 0) throw new IOException("closed in a body");
            out.write(buf, 0, read);
            n -= read;
        }
    }
}
