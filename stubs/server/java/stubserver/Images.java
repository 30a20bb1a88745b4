package stubserver;

import com.google.gson.JsonElement;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pictures that data.json names on the media portal: each is a small PNG made on first
 * request, one plain colour taken from its path with a lighter band across the middle, so that
 * different pictures look different and the same one always looks the same.
 */
class Images {

    static final String PREFIX = "http://www.media-portal.example/uploads/cms/";

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    /** The paths of every picture URL in a JSON tree. */
    static Set<String> paths(JsonElement e) {
        Set<String> out = new TreeSet<>();
        collect(e, out);
        return out;
    }

    private static void collect(JsonElement e, Set<String> out) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collect(x, out);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                collect(x.getValue(), out);
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith(PREFIX) && s.endsWith(".png")) {
                out.add(URI.create(s).getPath());
            }
        }
    }

    static byte[] png(String path) {
        return CACHE.computeIfAbsent(path, Images::draw);
    }

    private static byte[] draw(String path) {
        System.setProperty("java.awt.headless", "true");
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
            Color base = new Color(60 + (h[0] & 0x7f), 60 + (h[1] & 0x7f), 60 + (h[2] & 0x7f));
            BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(base);
            g.fillRect(0, 0, 320, 180);
            g.setColor(base.brighter());
            g.fillRect(0, 70, 320, 40);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
