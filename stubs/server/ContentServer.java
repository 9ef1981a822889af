package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's own content server, which is not served: an HTTP server on 127.0.0.1
 * answering from the folder stubs/server/files (relative to the working directory, or the system
 * property content.root, read on each request). The JVM's http.proxyHost/http.proxyPort send the app's
 * http://203.0.113.10/... requests here in proxy form; only the URI's decoded path is used.
 * A path naming a folder is answered with that folder's index.png; a missing path or one leaving
 * the folder answers 404. *.json goes out as application/json, everything else as image/png.
 */
public final class ContentServer implements AutoCloseable {
    private final HttpServer http;

    private ContentServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on the given loopback port (0 picks a free one). */
    public static ContentServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> serve(exchange));
        http.start();
        return new ContentServer(http);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            File root = new File(System.getProperty("content.root", "stubs/server/files")).getCanonicalFile();
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (file.isDirectory()) {
                file = new File(file, "index.png");
            }
            if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".json") ? "application/json" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** Runs the server on args[0], or else the http.proxyPort system property, until killed. */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("http.proxyPort", "0");
        System.out.println("Content server on 127.0.0.1:" + start(Integer.parseInt(port)).port());
    }
}
