// Stand-in for the more-apps server (http://apps.example/More%20Apps/) that MoreApps and
// MoreAppAdapter call, which can't be had here. Run from the project root:
//     java stubs/moreapps/MoreAppsServer.java [folder]
// It listens on 127.0.0.1:80; stubs/hosts points apps.example at this machine.
//   POST /More%20Apps/json.php, form field categoryName: {"frontlink":[{"logo":..,"link_path":..},..]}
//     with the entries of that category in apps.tsv (category, logo, link; tab-separated).
//   GET /More%20Apps/<logo>: that file from the folder (default stubs/moreapps).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {
    static final String PREFIX = "/More Apps/";

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/moreapps");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if (name.equals("json.php") && exchange.getRequestMethod().equals("POST")) {
                String category = formField(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8), "categoryName");
                send(exchange, 200, "application/json", frontlink(dir.resolve("apps.tsv"), category));
            } else if (name.endsWith(".png") && !name.contains("/") && Files.isRegularFile(dir.resolve(name))) {
                send(exchange, 200, "image/png", Files.readAllBytes(dir.resolve(name)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("more-apps server on 127.0.0.1:80, serving " + dir);
    }

    static String formField(String body, String field) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(field)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static byte[] frontlink(Path data, String category) throws IOException {
        StringBuilder json = new StringBuilder("{\"frontlink\":[");
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t");
            if (cols.length == 3 && cols[0].equals(category)) {
                if (json.charAt(json.length() - 1) == '}') {
                    json.append(',');
                }
                json.append("{\"logo\":").append(quote(cols[1])).append(",\"link_path\":").append(quote(cols[2])).append('}');
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
