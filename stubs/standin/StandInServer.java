/*
 * Answers every HTTP request on one local port from the files in its data folder, in place of the
 * remote config, info, player and stream services and the pages and video files, so its replies
 * imitate theirs and prove nothing about how they behave. handle picks a reply by the request path
 * alone, so a request sent through it as a proxy to any host is answered the same way. Unknown
 * paths give 404 and any RuntimeException gives 500 with its text. config.json and videos.json are
 * read again on every request, so edits to the data take effect without a restart.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN, not the real services: one small HTTP server on 127.0.0.1 that stands in for the
 * app's config and info service, the Vimeo player data, Dailymotion video pages, the YouTube
 * stream service and the video files and web pages themselves, none of which can be reached here.
 * Point the JVM's http proxy (http.proxyHost=127.0.0.1, http.proxyPort=its port) and the https
 * bases in Const at it. Every answer is computed from the request path and the data folder
 * (stubs/standin/data: config.json, videos.json, pages/, files/).
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer -Dstandin.port=8089
 */
public class StandInServer {
    private static final Pattern VIMEO_CONFIG = Pattern.compile("/video/([^/]+)/config");
    private static final Pattern DAILYMOTION_PAGE = Pattern.compile("/video/([^/]+)");
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern VIDEO_SOURCE = Pattern.compile("<(?:video|source)\\b[^>]*\\bsrc=\"([^\"]+)\"");

    private final File data;
    private final HttpServer server;

    public StandInServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // the info service fetches pages from this same server, so requests run side by side
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts on a free port with the data folder of this checkout. */
    public static StandInServer start() throws IOException {
        return new StandInServer(new File("stubs/standin/data"), 0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server's own http address, without a trailing slash. */
    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Points the JVM's http proxy at this server. */
    public StandInServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("stubs/standin/data"), Integer.getInteger("standin.port", 8089));
        System.out.println("Stand-in server on " + server.getAddress());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Matcher vimeo = VIMEO_CONFIG.matcher(path);
            Matcher dailymotion = DAILYMOTION_PAGE.matcher(path);
            if (path.endsWith("/getConfig")) {
                JsonObject config = readJson("config.json");
                config.addProperty("server", getAddress());
                send(exchange, 200, "application/json", config.toString());
            } else if (path.endsWith("/api/info")) {
                info(exchange, query(uri, "url"));
            } else if (vimeo.matches()) {
                vimeo(exchange, vimeo.group(1));
            } else if (dailymotion.matches()) {
                dailymotion(exchange, dailymotion.group(1));
            } else if (path.endsWith("/get_video_info")) {
                youtube(exchange, query(uri, "video_id"));
            } else if (path.startsWith("/files/")) {
                String name = new File(path).getName();
                File file = new File(data, "files/" + name);
                if (!file.isFile()) {
                    // Unlike a real file host, a name missing from files/ is served as clip plus
                    // that name's extension: abc-720.m3u8 gives files/clip.m3u8, and a name with
                    // no dot, such as abc, gives files/clipabc. Only when that file is missing too
                    // does sendFile answer 404.
                    file = new File(data, "files/clip" + name.substring(Math.max(0, name.lastIndexOf('.'))));
                }
                sendFile(exchange, file, "application/octet-stream");
            } else if (path.startsWith("/pages/")) {
                sendFile(exchange, new File(data, "pages/" + new File(path).getName()), "text/html; charset=utf-8");
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Fetches the page through this server and lists its title and video files. */
    private void info(HttpExchange exchange, String page) throws IOException {
        String html;
        try {
            html = fetch(page);
        } catch (IOException e) {
            send(exchange, 404, "text/plain", "page not found");
            return;
        }
        if (!html.contains("<video")) {
            send(exchange, 404, "text/plain", "no video on this page");
            return;
        }
        JsonObject info = new JsonObject();
        Matcher title = TITLE.matcher(html);
        info.addProperty("title", title.find() ? title.group(1).trim() : page);
        JsonArray formats = new JsonArray();
        Matcher source = VIDEO_SOURCE.matcher(html);
        for (int i = 0; source.find(); i++) {
            String url = source.group(1);
            String ext = url.substring(url.lastIndexOf('.') + 1);
            formats.add(format(String.valueOf(i), url, ext, ext.equals("m3u8") ? "m3u8" : URI.create(url).getScheme()));
        }
        info.add("formats", formats);
        JsonObject result = new JsonObject();
        result.add("info", info);
        send(exchange, 200, "application/json", result.toString());
    }

    private void vimeo(HttpExchange exchange, String id) throws IOException {
        JsonObject video = video("vimeo", id);
        if (video == null) {
            send(exchange, 404, "application/json", "{\"message\":\"not found\"}");
            return;
        }
        JsonArray progressive = new JsonArray();
        for (Map.Entry<String, String> file : files(video).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("url", getAddress() + "/files/" + file.getValue());
            item.addProperty("quality", file.getKey());
            item.addProperty("mime", "video/mp4");
            progressive.add(item);
        }
        JsonObject files = new JsonObject();
        files.add("progressive", progressive);
        JsonObject request = new JsonObject();
        request.add("files", files);
        JsonObject videoPart = new JsonObject();
        videoPart.addProperty("title", video.get("title").getAsString());
        JsonObject config = new JsonObject();
        config.add("request", request);
        config.add("video", videoPart);
        send(exchange, 200, "application/json", config.toString());
    }

    /** A video page; for the ids in the data it holds the player config on one line. */
    private void dailymotion(HttpExchange exchange, String id) throws IOException {
        JsonObject video = video("dailymotion", id);
        StringBuilder html = new StringBuilder("<html><head><title>Dailymotion video</title></head><body>\n");
        if (video != null) {
            JsonObject qualities = new JsonObject();
            for (Map.Entry<String, String> file : files(video).entrySet()) {
                JsonArray list = new JsonArray();
                list.add(quality("application/x-mpegURL", getAddress() + "/files/" + id + "-" + file.getKey() + ".m3u8"));
                list.add(quality("video/mp4", getAddress() + "/files/" + file.getValue()));
                qualities.add(file.getKey(), list);
            }
            JsonObject metadata = new JsonObject();
            metadata.addProperty("title", video.get("title").getAsString());
            metadata.add("qualities", qualities);
            JsonObject config = new JsonObject();
            config.add("metadata", metadata);
            html.append("<script>var __DMP_CONFIG__ = ").append(config).append(";</script>\n");
        }
        send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>\n").toString());
    }

    /** The stream list as a query string holding url_encoded_fmt_stream_map. */
    private void youtube(HttpExchange exchange, String id) throws IOException {
        JsonObject video = video("youtube", id);
        if (video == null) {
            send(exchange, 200, "application/x-www-form-urlencoded", "status=fail&reason=" + encode("Video unavailable"));
            return;
        }
        StringBuilder streams = new StringBuilder();
        int itag = 0;
        for (Map.Entry<String, String> file : files(video).entrySet()) {
            String name = file.getValue();
            String ext = name.substring(name.lastIndexOf('.') + 1);
            String type = ext.equals("3gp") ? "video/3gpp" : "video/" + ext + "; codecs=\"avc1.42001E\"";
            if (streams.length() > 0) {
                streams.append(',');
            }
            streams.append("itag=").append(itag++).append("&url=").append(encode(getAddress() + "/files/" + name + "?id=" + id))
                    .append("&sig=").append(encode(Integer.toHexString((id + name).hashCode())))
                    .append("&type=").append(encode(type)).append("&quality=").append(file.getKey());
        }
        send(exchange, 200, "application/x-www-form-urlencoded", "status=ok&title=" + encode(video.get("title").getAsString())
                + "&url_encoded_fmt_stream_map=" + encode(streams.toString()));
    }

    private String fetch(String page) throws IOException {
        if (page == null) {
            throw new IOException("no page");
        }
        // The page is fetched through this server itself as the proxy rather than from the
        // network. So a /pages/ path on any host is read from the data folder, and every other
        // path gets this server's own reply.
        HttpURLConnection connection = (HttpURLConnection) new URL(page)
                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", getPort())));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private JsonObject video(String site, String id) throws IOException {
        JsonObject videos = readJson("videos.json").getAsJsonObject(site);
        return id != null && videos.has(id) ? videos.getAsJsonObject(id) : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> files(JsonObject video) {
        return new Gson().fromJson(video.get("files"), Map.class);
    }

    private static JsonObject format(String id, String url, String ext, String protocol) {
        JsonObject format = new JsonObject();
        format.addProperty("format_id", id);
        format.addProperty("url", url);
        format.addProperty("ext", ext);
        format.addProperty("protocol", protocol);
        return format;
    }

    private static JsonObject quality(String type, String url) {
        JsonObject quality = new JsonObject();
        quality.addProperty("type", type);
        quality.addProperty("url", url);
        return quality;
    }

    private JsonObject readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static String query(URI uri, String name) throws IOException {
        String query = uri.getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
