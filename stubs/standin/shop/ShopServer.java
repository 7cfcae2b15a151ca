// Stand-in for the shop's server, which can't be had: a small HTTP server on 127.0.0.1 that answers the
// shop calls of the app from its catalogue data file and from the state it keeps while it runs.
// The calls are registered by ShopStartApi (store, home, categories, pages, push ids, crash logs),
// ShopCatalogueApi (listing, detail, search, deals, gift finder, pre-order, reviews) and ShopAccountApi
// (users, carts, wishlists, addresses, checkout, orders and the account pages).
package standin.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ShopServer {

    public static final String DATA_FILE = "stubs/standin/shop/catalogue.json";

    /** One call: its path, parameters (query string and form body), and its body with its content type. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String type;
        public final byte[] body;

        Request(String path, Map<String, String> params, String type, byte[] body) {
            this.path = path;
            this.params = params;
            this.type = type;
            this.body = body;
        }

        /** The parameter's value, or "" when it was not sent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** Answers a call: a JsonElement is sent as JSON, a String as HTML, a byte[] as a PNG image. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public final JsonObject data;
    /** The store, home, page, push id and crash log calls, with their state. */
    public final ShopStartApi startApi;
    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();

    public ShopServer(int port) throws IOException {
        this(port, DATA_FILE);
    }

    public ShopServer(int port, String dataFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        prefix("images/", request -> placeholderImage(request.path));
        startApi = new ShopStartApi(this);
        new ShopCatalogueApi(this);
        new ShopAccountApi(this);
    }

    public ShopServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's own address, e.g. http://127.0.0.1:8123/ - the stores' base address. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers a call by its path without the leading slash, e.g. "api/index/productlisting". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void prefix(String pathPrefix, Handler handler) {
        prefixRoutes.put(pathPrefix, handler);
    }

    /** An image URL on this server; the image is a small plain placeholder. */
    public String image(String name) {
        return address() + "images/" + name + ".png";
    }

    public String currency() {
        return data.get("currency").getAsString();
    }

    /** A price in the app's "CUR 1,234.00" form. */
    public String price(double amount) {
        return currency() + " " + String.format(Locale.US, "%,.2f", amount);
    }

    /** The amount of a price string in the "CUR 1,234.00" form. */
    public static double amount(String price) {
        String text = price.trim();
        int space = text.indexOf(' ');
        return Double.parseDouble((space < 0 ? text : text.substring(space + 1)).replace(",", ""));
    }

    /** The product of the catalogue with this id, or null. */
    public JsonObject product(String id) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (product.get("id").getAsString().equals(id.trim())) {
                return product;
            }
        }
        return null;
    }

    public JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    /** A reply with Status and Success true and the given message. */
    public static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", true);
        reply.addProperty("Success", true);
        reply.addProperty("Message", message);
        return reply;
    }

    /** A reply with Status and Success false and the given message. */
    public static JsonObject fail(String message) {
        JsonObject reply = ok(message);
        reply.addProperty("Status", false);
        reply.addProperty("Success", false);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        serve(exchange, request -> {
            Handler handler = routes.get(request.path);
            if (handler == null) {
                for (Map.Entry<String, Handler> entry : prefixRoutes.entrySet()) {
                    if (request.path.startsWith(entry.getKey())) {
                        handler = entry.getValue();
                    }
                }
            }
            return handler == null ? null : handler.handle(request);
        });
    }

    /** Reads a call and sends the handler's answer (see Handler); a null answer is "no such call". */
    public static void serve(HttpExchange exchange, Handler handler) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        int status = 200;
        byte[] out;
        String contentType;
        try {
            Object result = handler.handle(new Request(path, params, type, body));
            if (result == null) {
                status = 404;
                contentType = "text/plain";
                out = ("no such call: " + path).getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof byte[]) {
                contentType = "image/png";
                out = (byte[]) result;
            } else if (result instanceof String) {
                contentType = "text/html; charset=utf-8";
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                contentType = "application/json";
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            contentType = "text/plain";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                // the gift finder's raw query is not URL-encoded: keep such a pair as it came
                into.put(key, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 32x32 PNG of one solid colour taken from the image's name. */
    public static byte[] placeholderImage(String name) {
        int hash = name.hashCode();
        int size = 32;
        byte[] rows = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            rows[i++] = 0;
            for (int x = 0; x < size; x++) {
                rows[i++] = (byte) (64 + ((hash >> 16) & 0x7f));
                rows[i++] = (byte) (64 + ((hash >> 8) & 0x7f));
                rows[i++] = (byte) (64 + (hash & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        byte[] packed = new byte[rows.length + 64];
        int length = deflater.deflate(packed);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        byte[] idat = new byte[length];
        System.arraycopy(packed, 0, idat, 0, length);
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String tag, byte[] body) {
        byte[] name = tag.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, body.length);
        png.writeBytes(name);
        png.writeBytes(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
