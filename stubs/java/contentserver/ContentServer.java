/* Stand-in for the app's content server (ChangeConstants.SERVER_URL), which can't be had here. A small HTTP server on
 * this machine's loopback: the app reaches it through the JVM's http.proxyHost/http.proxyPort, its URLs unchanged.
 * It serves the settings JSON at UPDATEAPPDATA and, for every archive path of ChangeConstants' *_zipUrl lists, a zip
 * of three plain placeholder PNGs (a font archive: a copy of a font of this machine); any other path answers 404.
 * The three items of an archive are solid squares in hues a third of the colour wheel apart; a frame archive's items
 * (a /frames/ path) are solid borders with a transparent middle. */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;

public class ContentServer {
    static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile String settings = settingsJson("2", "0", "3");
    private HttpServer server;

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public void setSettings(String ads, String loader, String counter) {
        settings = settingsJson(ads, loader, counter);
    }

    /** The paths asked for, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    static String settingsJson(String ads, String loader, String counter) {
        return "{\"idioms\":[{\"ads\":\"" + ads + "\",\"banner\":\"\",\"applink\":\"\",\"counter\":\"" + counter
                + "\",\"appicon\":\"\",\"appname\":\"\",\"loader\":\"" + loader + "\"}]}";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] body = null;
        try {
            if (path.equals("/" + ChangeConstants.UPDATEAPPDATA)) {
                body = settings.getBytes("UTF-8");
            } else if (isArchive(path)) {
                body = archive(path);
            }
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static boolean isArchive(String path) throws IllegalAccessException {
        for (Field field : ChangeConstants.class.getFields()) {
            if (!field.getName().endsWith("_zipUrl")) continue;
            for (String url : (String[]) field.get(null)) {
                if (URI.create(url).getPath().equals(path)) return true;
            }
        }
        return false;
    }

    private static byte[] archive(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".zip", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (path.contains("/Fonts/")) {
                zip.putNextEntry(new ZipEntry(name + ".ttf"));
                zip.write(Files.readAllBytes(Paths.get(FONT)));
            } else {
                float hue = Math.floorMod(path.hashCode(), 120) / 360f;
                for (int i = 1; i <= 3; i++) {
                    zip.putNextEntry(new ZipEntry(name + "_" + i + ".png"));
                    int argb = java.awt.Color.HSBtoRGB(hue + (i - 1) / 3f, 0.7f, 0.85f);
                    zip.write(png(64, 64, argb, path.startsWith("/frames/") ? 8 : 0));
                }
            }
        }
        return bytes.toByteArray();
    }

    /** A solid ARGB image as PNG bytes; a border above 0 wide leaves the middle transparent. */
    static byte[] png(int width, int height, int argb, int border) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream pixels = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                pixels.write(0);
                for (int x = 0; x < width; x++) {
                    boolean middle = border > 0 && Math.min(Math.min(x, y), Math.min(width - 1 - x, height - 1 - y)) >= border;
                    int c = middle ? 0 : argb;
                    pixels.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c, (byte) (c >>> 24)});
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.write(new byte[]{8, 6, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream chunk = new DataOutputStream(out);
        chunk.writeInt(data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        chunk.write(typeBytes);
        chunk.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        chunk.writeInt((int) crc.getValue());
    }
}
