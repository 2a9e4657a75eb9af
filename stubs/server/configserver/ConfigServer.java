/*
 * Stand-in for the SDK maker's config server behind Constant.URL. Runs alone with the JDK:
 *   java stubs/server/configserver/ConfigServer.java [port] [data folder]
 * It answers /config/my_flutter.php and /config/my-ads.php with the JSON held in
 * data/<package>/ for the asking app (the "id" query parameter, else the "Package-Name" header),
 * 404 for a package it doesn't hold, and serves data/images/. "${server}" in the JSON becomes
 * this server's own address.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18480;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, data);
        System.out.println("Config server stand-in listening on http://127.0.0.1:" + port);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config/my_flutter.php", exchange -> json(exchange, data, "my_flutter.json"));
        server.createContext("/config/my-ads.php", exchange -> json(exchange, data, "my-ads.json"));
        server.createContext("/images/", exchange -> {
            String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
            send(exchange, data.resolve("images").resolve(name), "image/png", null);
        });
        server.start();
        return server;
    }

    private static void json(HttpExchange exchange, Path data, String file) throws IOException {
        String app = exchange.getRequestHeaders().getFirst("Package-Name");
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.startsWith("id=")) {
            app = query.substring(3);
        }
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Path path = app == null ? null : data.resolve(Paths.get(app).getFileName()).resolve(file);
        send(exchange, path, "application/json", self);
    }

    private static void send(HttpExchange exchange, Path path, String type, String self) throws IOException {
        try (exchange) {
            if (path == null || !Files.isRegularFile(path)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(path);
            if (self != null) {
                body = new String(body, StandardCharsets.UTF_8).replace("${server}", self).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
