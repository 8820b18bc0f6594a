package me.bravodor.malayalamtrollfunvideos.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the YouTube Data API v3 on 127.0.0.1, for the start command and the tests.
 * GET /playlistItems answers a page of a playlist from a JSON data file that maps each playlist
 * id to its items in the API's shape; pageToken is the offset of the page's first item.
 * GET /thumbnails/... answers thumbnail.png from the data file's folder. "{base}" in the data
 * stands for this server's address.
 */
public class YouTubeApiStandIn {
    private final HttpServer server;
    private final JSONObject playlists;
    private final byte[] thumbnail;

    public YouTubeApiStandIn(File dataFile) throws IOException, JSONException {
        playlists = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
        thumbnail = Files.readAllBytes(new File(dataFile.getAbsoluteFile().getParentFile(), "thumbnail.png").toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/playlistItems", this::playlistItems);
        server.createContext("/thumbnails/", exchange -> send(exchange, 200, "image/png", thumbnail));
        server.start();
    }

    /** The address to give ApiUrls.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void playlistItems(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        JSONArray items = playlists.optJSONArray(String.valueOf(query.get("playlistId")));
        try {
            if (items == null) {
                JSONObject error = new JSONObject().put("code", 404)
                        .put("message", "The playlist identified with the request's playlistId parameter cannot be found.");
                send(exchange, 404, "application/json", new JSONObject().put("error", error).toString().getBytes("UTF-8"));
                return;
            }
            int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
            int offset = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            JSONArray pageItems = new JSONArray();
            for (int i = offset; i < Math.min(items.length(), offset + max); i++) {
                pageItems.put(items.get(i));
            }
            JSONObject page = new JSONObject().put("items", pageItems);
            if (offset + max < items.length()) {
                page.put("nextPageToken", String.valueOf(offset + max));
            }
            send(exchange, 200, "application/json", page.toString().replace("{base}", baseUrl()).getBytes("UTF-8"));
        } catch (JSONException | NumberFormatException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
