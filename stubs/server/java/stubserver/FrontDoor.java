// Part of the backend stand-in (stubs/server): the port that the app talks to, in front of the JDK's HTTP server.
package stubserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * The JDK's HTTP server writes the header names of its answers as "Content-length" and
 * "Content-range". Android reads header names case-blind, but under this host a downloader (Aria)
 * reads them through the JVM's HttpURLConnection, whose header map matches names by case, and then
 * finds no length for a file. Each connection here is handed to the JDK server for one exchange
 * ("Connection: close"), and the head of its answer goes back spelled "Content-Length" and
 * "Content-Range", as most servers write them.
 */
final class FrontDoor {
    private final ServerSocket socket;
    private final int backendPort;
    private final ExecutorService executor;

    FrontDoor(int port, int backendPort, ExecutorService executor) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.backendPort = backendPort;
        this.executor = executor;
        executor.execute(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                executor.execute(() -> pass(client));
            } catch (IOException | RejectedExecutionException e) {
                return;
            }
        }
    }

    private void pass(Socket client) {
        try (Socket c = client; Socket backend = new Socket("127.0.0.1", backendPort)) {
            InputStream fromClient = new BufferedInputStream(c.getInputStream());
            String request = head(fromClient);
            if (request == null) return;
            request = request.replaceAll("(?im)^connection:.*\r\n", "");
            request = request.substring(0, request.length() - 2) + "Connection: close\r\n\r\n";
            backend.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
            // A request body (a form or an upload) follows as it comes.
            executor.execute(() -> copy(fromClient, backend));
            InputStream fromBackend = new BufferedInputStream(backend.getInputStream());
            String answer = head(fromBackend);
            if (answer == null) return;
            answer = answer.replace("\r\nContent-length:", "\r\nContent-Length:").replace("\r\nContent-range:", "\r\nContent-Range:");
            OutputStream out = c.getOutputStream();
            out.write(answer.getBytes(StandardCharsets.ISO_8859_1));
            fromBackend.transferTo(out);
            out.flush();
        } catch (IOException | RejectedExecutionException ignored) {
            // The client or the stand-in went away.
        }
    }

    private static void copy(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // The exchange ended and the sockets were closed.
        }
    }

    /** The head of a request or an answer, up to its blank line; null when the stream ends first. */
    private static String head(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 4 || !sb.substring(sb.length() - 4).equals("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) return null;
            sb.append((char) b);
        }
        return sb.toString();
    }
}
