// Stand-in for the servers that can't be had here, on loopback, JDK only: the wallpaper backend
// (Apps/Wallpapers/get_images.php and add_images.php), the wallpaper files that its links point to,
// and the wallpaper site that ReadWebsite scrapes (site?page=N and site/wallpaper/N). Both start with
// the wallpapers of stubs/wallpapers.txt (category|sub-category|collection a line).
// Run from the project root: java stubs/server/backend/WallpaperServer.java [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class WallpaperServer {

    private static final int PAGE_SIZE = 3;

    private final HttpServer server;
    private final String base;
    /** The backend's wallpapers, each {link, category, sub_category, collection}; the id is the index + 1. */
    private final List<String[]> wallpapers = new ArrayList<>();
    /** The site's wallpapers: those of the data file. */
    private final List<String[]> site = new ArrayList<>();

    public WallpaperServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (String line : Files.readAllLines(Paths.get("stubs/wallpapers.txt"))) {
            String[] fields = line.split("\\|");
            site.add(new String[]{base + "wallpapers/" + (site.size() + 1) + ".png", fields[0], fields[1], fields[2]});
        }
        wallpapers.addAll(site);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the system property wallpapers.server. */
    public String backendUrl() {
        return base + "Apps/Wallpapers/";
    }

    /** The listing URL for the system property wallpapers.site. */
    public String siteUrl() {
        return base + "site";
    }

    public synchronized List<String[]> wallpapers() {
        return new ArrayList<>(wallpapers);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        // A thumbnail ("thumb-" before the file name) is the same picture as its wallpaper.
        String file = path.replace("/thumb-", "/");
        try {
            if (path.equals("/Apps/Wallpapers/get_images.php")) {
                send(exchange, 200, "application/json", listJson().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/Apps/Wallpapers/add_images.php") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (this) {
                    wallpapers.add(new String[]{form.get("link"), form.get("category"), form.get("sub_category"), form.get("collection")});
                }
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/wallpapers/") && isStored(file)) {
                send(exchange, 200, "image/png", png(file));
            } else if (path.equals("/site")) {
                int page = Integer.parseInt(parse(query == null ? "page=1" : query).get("page"));
                send(exchange, 200, "text/html", listingPage(page).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/site/wallpaper/")) {
                String[] wallpaper = site.get(Integer.parseInt(path.substring("/site/wallpaper/".length())) - 1);
                send(exchange, 200, "text/html", wallpaperPage(wallpaper).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every stored wallpaper, newest first. */
    private synchronized String listJson() {
        StringBuilder json = new StringBuilder("[");
        for (int i = wallpapers.size() - 1; i >= 0; i--) {
            String[] w = wallpapers.get(i);
            json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(i + 1)
                    .append(",\"link\":").append(quote(w[0])).append(",\"category\":").append(quote(w[1]))
                    .append(",\"sub_category\":").append(quote(w[2])).append(",\"collection\":").append(quote(w[3])).append("}");
        }
        return json.append("]").toString();
    }

    private synchronized boolean isStored(String path) {
        for (String[] w : wallpapers) {
            if (w[0] != null && w[0].endsWith(path)) return true;
        }
        return false;
    }

    private String listingPage(int page) {
        int pages = (site.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        StringBuilder html = new StringBuilder("<html><body><input type=\"text\" placeholder=\"Page # / " + pages + "\">")
                .append("<div class=\"clearfix\"></div>");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, site.size()); i++) {
            html.append("<div class=\"thumb-element\"><a href=\"").append(base).append("site/wallpaper/").append(i + 1)
                    .append("\">").append(site.get(i)[2]).append("</a></div>");
        }
        return html.append("<div class=\"clearfix\"></div></body></html>").toString();
    }

    private String wallpaperPage(String[] w) {
        return "<html><body><img class=\"img-full-size\" src=\"" + w[0] + "\" alt=\"" + w[3] + "\">"
                + "<table class=\"table\">" + row("Category", w[1]) + row("Sub-Category", w[2]) + row("Collection", w[3])
                + "</table></body></html>";
    }

    private static String row(String label, String value) {
        return "<tr><td class=\"about-left\">" + label + "</td><td><a href=\"#\">" + value + "</a></td></tr>";
    }

    /** A small PNG of one plain colour, taken from the file's name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() % 360) / 360f, 0.6f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer server = new WallpaperServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("-Dwallpapers.server=" + server.backendUrl() + " -Dwallpapers.site=" + server.siteUrl());
    }
}
