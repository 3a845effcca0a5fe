/*
 * Stand-in for the market server's PHP scripts (https://market-rates.example/market/applinks/),
 * which can't be had here. It does their work on the JDK's own HTTP server:
 *   POST ragistrer.php  stores a registration when email, name, mobno and homeadd are all given;
 *   GET dailyrates.php  today's rates, news texts and notice image addresses, from market-data.tsv;
 *   GET images/NAME     a notice image from this folder.
 * Start it from the project's root: java stubs/MarketServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketServer {
    public static final String PATH = "/market/applinks/";
    private static final String[] REQUIRED = {"email", "name", "mobno", "homeadd"};

    public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final Path folder;

    public MarketServer(int port, Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH + "ragistrer.php", this::register);
        server.createContext(PATH + "dailyrates.php", this::rates);
        server.createContext(PATH + "images/", this::image);
        server.start();
    }

    /** The address the app's server setting takes. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        for (String name : REQUIRED) {
            if (fields.getOrDefault(name, "").isEmpty()) {
                send(exchange, 200, "text/plain; charset=utf-8", ("Missing field: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        registrations.add(fields);
        System.out.println("registered " + fields);
        send(exchange, 200, "text/plain; charset=utf-8", "Data Inserted Successfully".getBytes(StandardCharsets.UTF_8));
    }

    private void rates(HttpExchange exchange) throws IOException {
        String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH + "images/";
        List<String> rates = new ArrayList<>(), news = new ArrayList<>(), notices = new ArrayList<>();
        for (String line : Files.readAllLines(folder.resolve("market-data.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f[0].equals("rate")) {
                rates.add("{\"hindi\":" + quote(f[1]) + ",\"english\":" + quote(f[2]) + ",\"low\":" + quote(f[3])
                        + ",\"high\":" + quote(f[4]) + ",\"arival\":" + quote(f[5]) + "}");
            } else if (f[0].equals("news")) {
                news.add(quote(f[1]));
            } else if (f[0].equals("notice")) {
                notices.add(quote(f[1].isEmpty() ? "" : images + f[1]));
            }
        }
        String json = "{\"rates\":" + rates + ",\"news\":" + news + ",\"notices\":" + notices + "}";
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!file.toString().endsWith(".png") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        MarketServer server = new MarketServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs"));
        System.out.println("Market server stand-in at " + server.address());
    }
}
