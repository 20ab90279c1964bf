// Stand-in for the theme store's web server (the real one is not available): serves a folder over HTTP on loopback.
package themestore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ThemeStoreServer implements HttpHandler {
    private final File folder;
    private HttpServer server;
    private String base;

    public ThemeStoreServer(File folder) {
        this.folder = folder;
    }

    public String start() throws IOException {
        return start(0);
    }

    private String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            File root = folder.getCanonicalFile();
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean inside = file.equals(root) || file.getPath().startsWith(root.getPath() + File.separator);
            if (!inside || !"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
            } else if (file.isDirectory() && new File(file, "index.json").isFile()) {
                String json = new String(Files.readAllBytes(new File(file, "index.json").toPath()), "UTF-8");
                send(exchange, 200, "application/json", json.replace("{base}", base).getBytes("UTF-8"));
            } else if (file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        System.out.println(new ThemeStoreServer(new File(args[0])).start(port));
    }
}
