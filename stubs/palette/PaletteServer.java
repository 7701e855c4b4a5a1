/*
 * Stand-in for the palette web service, which cannot be had here: a small HTTP server that takes the
 * multipart POST the app's palette screen sends, reads the uploaded image and answers its main
 * colours as JSON, {"results":[{"colourName":…,"colourRGBHex":"RRGGBB"},…]}. An upload that is not an
 * image gets {"errors":[…]}.
 *
 * Run: java -cp target/classes palette.PaletteServer [port]   (default 8765)
 * and point the app at http://127.0.0.1:<port>/swatches/json/colour_palette.php (setting palette.url).
 */
package palette;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class PaletteServer {

    public static final String PATH = "/swatches/json/colour_palette.php";

    /** Colour cells covering less than this share of the image are left out. */
    private static final double MIN_SHARE = 0.05;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Palette service on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    /** Starts the service on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, PaletteServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] upload = type == null || !type.contains("boundary=") ? null
                : part(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), "upload_file");
        BufferedImage image = upload == null ? null : ImageIO.read(new ByteArrayInputStream(upload));
        String json = image == null ? "{\"errors\":[\"The upload is not an image\"]}" : results(image);
        byte[] reply = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The content of the named part of a multipart body, or null. */
    static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split("--" + boundary)) {
            int start = section.indexOf("\r\n\r\n");
            if (start >= 0 && section.substring(0, start).contains("name=\"" + name + "\"")) {
                int end = section.endsWith("\r\n") ? section.length() - 2 : section.length();
                return section.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /**
     * Groups the pixels into colour cells and answers the mean colour of each cell that covers
     * MIN_SHARE of the image, largest first. Where no cell does, as in a smooth gradient, the cells
     * are made coarser until some do, so that every image gets its main colours.
     */
    static String results(BufferedImage image) {
        List<long[]> main = new ArrayList<>();
        for (int shift = 4; main.isEmpty(); shift++) { // 16 levels a channel, then 8, 4 and 2
            Map<Integer, long[]> cells = new HashMap<>();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    int cell = (rgb >> 16 & 0xFF) >> shift << 16 | (rgb >> 8 & 0xFF) >> shift << 8 | (rgb & 0xFF) >> shift;
                    long[] sum = cells.computeIfAbsent(cell, k -> new long[4]);
                    sum[0] += rgb >> 16 & 0xFF;
                    sum[1] += rgb >> 8 & 0xFF;
                    sum[2] += rgb & 0xFF;
                    sum[3]++;
                }
            }
            for (long[] sum : cells.values()) {
                if (sum[3] >= MIN_SHARE * image.getWidth() * image.getHeight()) {
                    main.add(sum);
                }
            }
        }
        main.sort((a, b) -> Long.compare(b[3], a[3]));
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = 0; i < main.size(); i++) {
            long[] sum = main.get(i);
            int r = (int) (sum[0] / sum[3]);
            int g = (int) (sum[1] / sum[3]);
            int b = (int) (sum[2] / sum[3]);
            json.append(i > 0 ? "," : "").append("{\"colourName\":\"").append(name(r, g, b))
                    .append("\",\"colourRGBHex\":\"").append(String.format("%02X%02X%02X", r, g, b)).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** A plain name for the colour: its hue, or white, grey or black when it has little. */
    static String name(int r, int g, int b) {
        float[] hsb = java.awt.Color.RGBtoHSB(r, g, b, null);
        if (hsb[1] < 0.15f) {
            return hsb[2] > 0.8f ? "White" : hsb[2] < 0.2f ? "Black" : "Grey";
        }
        String[] hues = { "Red", "Orange", "Yellow", "Green", "Green", "Cyan", "Blue", "Blue", "Purple", "Pink", "Red" };
        return hues[Math.round(hsb[0] * 10)];
    }
}
