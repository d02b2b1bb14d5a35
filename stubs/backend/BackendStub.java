// Stand-in for the app's category/market backend, which can't be had here: a small working
// replacement that serves the same replies from a JSON data file, on loopback only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves, each as {"data":[...]}:
 * <ul>
 * <li>GET /jiotv/ : the categories (id, category_name, category_icon, is_active)</li>
 * <li>GET /jiotv/get_category_data/&lt;id&gt; : the entries whose main_category_id is &lt;id&gt;
 * (id, category_name, category_link, main_category_id, is_active); none for an unknown id</li>
 * <li>GET /apps : the market apps (id, app_name, app_img, img_logo_url, app_link, app_desc)</li>
 * </ul>
 * The data file holds the three lists as "categories", "entries" and "apps". Anything else is 404.
 * So the app's baseUrl is http://127.0.0.1:&lt;port&gt;/jiotv/ and its marketUrl http://127.0.0.1:&lt;port&gt;/apps.
 * Start: java -cp &lt;classes&gt;:&lt;gson jar&gt; backend.BackendStub &lt;port&gt; &lt;data-file&gt; (port 0 picks a free one),
 * or in-process with BackendStub.start(port, dataFile), then port() and stop().
 */
public final class BackendStub {
    private final HttpServer server;
    private final JsonArray categories;
    private final JsonArray entries;
    private final JsonArray apps;

    private BackendStub(HttpServer server, JsonObject data) {
        this.server = server;
        this.categories = data.getAsJsonArray("categories");
        this.entries = data.getAsJsonArray("entries");
        this.apps = data.getAsJsonArray("apps");
    }

    /** Reads the data file and starts serving on 127.0.0.1:port (0 picks a free port). */
    public static BackendStub start(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final BackendStub stub = new BackendStub(server, data);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.reply(exchange);
            }
        });
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonArray entriesOf(String categoryId) {
        JsonArray chosen = new JsonArray();
        for (JsonElement entry : entries) {
            if (entry.getAsJsonObject().get("main_category_id").getAsString().equals(categoryId)) {
                chosen.add(entry);
            }
        }
        return chosen;
    }

    private void reply(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String entriesPath = "/jiotv/get_category_data/";
        JsonArray list = null;
        if (path.equals("/jiotv/") || path.equals("/jiotv")) {
            list = categories;
        } else if (path.startsWith(entriesPath)) {
            list = entriesOf(path.substring(entriesPath.length()));
        } else if (path.equals("/apps") || path.equals("/apps/")) {
            list = apps;
        }
        if (list == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java backend.BackendStub <port> <data-file>");
            System.exit(2);
        }
        BackendStub stub = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("BackendStub serving " + args[1] + " on http://127.0.0.1:" + stub.port() + "/");
    }
}
