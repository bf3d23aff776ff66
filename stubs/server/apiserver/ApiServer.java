// Stand-in for the app's API server: answers the paths of the app's request apis from a JSON data file.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    public static final String DEFAULT_DATA = "stubs/server/apiserver/data.json";
    private static final int LIKE_PAGE_SIZE = 10;

    /** Path and query of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final JsonObject data;
    private String accessToken;

    public ApiServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        accessToken = data.get("accessToken").getAsString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the data file of the "api.data" setting and points the app ("api.url") at it. */
    public static ApiServer startForApp() throws IOException {
        ApiServer server = new ApiServer(0, System.getProperty("api.data", DEFAULT_DATA));
        System.setProperty("api.url", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(rawQuery == null ? path : path + "?" + rawQuery);
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        String token = exchange.getRequestHeaders().getFirst("X-ACCESS-TOKEN");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "success");
        int status = 200;
        if (token != null && !token.equals(accessToken)) {
            fail(answer, 1001, "token expired");
        } else if (path.equals("/banner/list")) {
            answer.add("data", data.getAsJsonObject("banners").get(query.get("type")));
        } else if (path.equals("/category/list")) {
            answer.add("data", data.getAsJsonObject("categories").get(query.get("type")));
        } else if (path.equals("/rights/goods")) {
            answer.add("data", data.get("rights"));
        } else if (path.equals("/goods/list")) {
            JsonElement goods = data.getAsJsonObject("goods").get(query.get("platform"));
            if (goods != null) {
                answer.add("data", page(goods.getAsJsonArray(), Integer.parseInt(query.get("current")), Integer.parseInt(query.get("size"))));
            }
        } else if (path.equals("/goods/like") && query.get("deviceValue") != null) {
            answer.add("data", page(data.getAsJsonArray("like"), Integer.parseInt(query.get("current")), LIKE_PAGE_SIZE));
        } else if (path.equals("/goods/like")) {
            status = 400;
            fail(answer, 400, "deviceValue is required");
        } else if (path.equals("/user/login/token")) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String refreshToken = data.get("refreshToken").getAsString();
            if (refreshToken.equals(body.get("refreshToken").getAsString())) {
                accessToken = UUID.randomUUID().toString();
                JsonObject login = new JsonObject();
                login.addProperty("accessToken", accessToken);
                login.addProperty("refreshToken", refreshToken);
                answer.add("data", login);
            } else {
                fail(answer, 1002, "refresh token is not valid");
            }
        } else {
            status = 404;
            fail(answer, 404, "no such api: " + path);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void fail(JsonObject answer, int code, String message) {
        answer.addProperty("code", code);
        answer.addProperty("message", message);
    }

    private static JsonObject page(JsonArray all, int current, int size) {
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(current * size, all.size()); i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", all.size());
        return page;
    }
}
