package com.telnerex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the servers the app talks to (help pages, web and ad pages, APK downloads, exchange rates), which
 * can't be reached here. It serves the files under stubs/server/www on 127.0.0.1 by path, answers GET and POST on
 * the same path alike, and takes computed endpoints through {@link #handle}. Tests and the start command run it;
 * the app's settings point at it.
 */
public final class StandInServer {

    public static final File ROOT = new File("stubs/server/www");

    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static StandInServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::serveFile);
        server.start();
        return new StandInServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address of a path on this server, e.g. url("/help/") = "http://127.0.0.1:PORT/help/". */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** Answers the requests under path with handler instead of a file. */
    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends body with the given status and content type. */
    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        File file = new File(ROOT, exchange.getRequestURI().getPath());
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        if (!file.isFile() || !file.getCanonicalPath().startsWith(ROOT.getCanonicalPath())) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".html")) {
            // Pages name the server as the start command runs it (port 8765); they get the port this one runs on.
            body = new String(body, "UTF-8").replace("//127.0.0.1:8765/", "//127.0.0.1:" + exchange.getLocalAddress().getPort() + "/")
                    .getBytes("UTF-8");
        }
        send(exchange, 200, type, body);
    }
}
