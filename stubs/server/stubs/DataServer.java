/*
 * Stand-in for the civil defence's data server (203.0.113.10 in the app), which can't be had here.
 * The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests are answered by
 * their path: /dados_int/<file> from the folder it is given, and /dnit?idtelefone=TOKEN, which
 * records the phone's push token (see tokens) and answers 200.
 *
 * By itself: java stubs/server/stubs/DataServer.java stubs/data 18089
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataServer {
    /** The tokens /dnit was sent, in order. */
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public DataServer(int port, final Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/dados_int/", exchange -> {
            Path file = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(file)) {
                answer(exchange, 200, Files.readAllBytes(file));
            } else {
                answer(exchange, 404, new byte[0]);
            }
        });
        server.createContext("/dnit", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("idtelefone=")) {
                    tokens.add(URLDecoder.decode(pair.substring("idtelefone=".length()), "UTF-8"));
                }
            }
            answer(exchange, 200, "ok".getBytes("UTF-8"));
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[1]);
        new DataServer(port, Paths.get(args[0]));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + port);
    }
}
