// Stand-in for the feed's web site: a small HTTP server on 127.0.0.1 that the JVM reaches as its
// HTTP proxy (http.proxyHost, http.proxyPort), so the app's own addresses stay as they are. It
// serves the files of one folder by request path; any other request gets the folder's feed file,
// feed.xml (404 when the folder has none). Requests over https do not reach it.
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FeedSite implements AutoCloseable {
    public static final String FEED = "feed.xml";

    private final HttpServer server;

    /** Starts serving folder and points the JVM's HTTP proxy settings at it. */
    public FeedSite(Path folder) throws IOException {
        Path root = folder.toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            if (!Files.isRegularFile(file)) {
                file = root.resolve(FEED);
            }
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "text/html" : type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Stops serving; requests then fail as they do with no network. */
    @Override
    public void close() {
        server.stop(0);
    }
}
