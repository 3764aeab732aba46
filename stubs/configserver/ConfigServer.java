/*
 * Stand-in for the SDK's config/statistics server, not the real server: on 127.0.0.1 it answers
 * POST .../api/config with <folder>/<appKey>.json for the posted appKey and prints the
 * POST .../data/result statistics it gets.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigServer implements HttpHandler {

    public static final int DEFAULT_PORT = 18321;

    private final File folder;
    private final HttpServer server;

    /**
     * Starts serving at once on 127.0.0.1:port.
     */
    public ConfigServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange.getRequestBody());
        byte[] body;
        if (path.endsWith("/api/config")) {
            File config = new File(folder, form.get("appKey") + ".json");
            System.out.println("ConfigServer: api/config appKey=" + form.get("appKey") + " found=" + config.isFile());
            body = config.isFile() ? Files.readAllBytes(config.toPath())
                    : "{\"code\":\"404\",\"msg\":\"unknown appKey\"}".getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/data/result")) {
            System.out.println("ConfigServer: data/result " + form);
            body = "{\"code\":\"200\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * args: [port [folder]], by default 18321 and stubs/configserver/configs.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : "stubs/configserver/configs");
        new ConfigServer(port, folder);
        System.out.println("ConfigServer: 127.0.0.1:" + port + " serving " + folder);
    }
}
