/*
 * Static helpers that turn request and response data into simple forms. Dates are read with an
 * optional fraction and offset, cut to whole seconds, and written back as zone-less UTC. Query
 * strings become a map of decoded names, JSON arrays are sliced into a count plus one page of
 * data, and multipart bodies are split into parts keyed by form-data name. Generated gradient
 * images, or images read from bytes, go to thumbnail (scaled JPEG) or tileZip, which writes a zip
 * of deep-zoom PNG tiles at 256 pixels per tile, both encoding through encode.
 */
package de.dorvibex.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Wire helpers of the server stand-in: query strings, paging, dates, multipart bodies and the
 * small generated images and tile zips.
 */
final class Wire {

    private Wire() {
    }

    /** Dates go out as zone-less UTC, e.g. 2024-05-01T08:30:00. */
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Reads zone-less UTC, a fraction, and offsets as +0200, +02:00 or Z. */
    private static final DateTimeFormatter IN = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd'T'HH:mm:ss")
            .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).optionalEnd()
            .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HHMM", "Z").optionalEnd()
            .toFormatter();

    static Instant parseDate(String text) {
        TemporalAccessor t = IN.parse(text.trim());
        LocalDateTime local = LocalDateTime.from(t);
        ZoneOffset offset = t.isSupported(ChronoField.OFFSET_SECONDS) ? ZoneOffset.from(t) : ZoneOffset.UTC;
        return local.toInstant(offset).truncatedTo(ChronoUnit.SECONDS);
    }

    static String formatDate(Instant instant) {
        return OUT.format(LocalDateTime.ofInstant(instant, ZoneOffset.UTC));
    }

    /** Decoded query parameters; the first of repeated names wins. */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new LinkedHashMap<>();
        if (rawQuery == null) {
            return q;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            q.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** PagedResult: the total count and the page given by $top/$skip (or top/skip). */
    static JsonObject page(List<? extends JsonElement> rows, Map<String, String> q) {
        int skip = Integer.parseInt(first(q, "$skip", "skip", "0"));
        String top = first(q, "$top", "top", null);
        int end = top == null ? rows.size() : (int) Math.min(rows.size(), (long) skip + Integer.parseInt(top));
        JsonArray data = new JsonArray();
        for (int i = Math.max(skip, 0); i < end; i++) {
            data.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", rows.size());
        result.add("data", data);
        return result;
    }

    private static String first(Map<String, String> q, String a, String b, String fallback) {
        return q.containsKey(a) ? q.get(a) : q.getOrDefault(b, fallback);
    }

    static List<JsonElement> list(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        if (array != null) {
            array.forEach(out::add);
        }
        return out;
    }

    /** The id of a reference such as {"id":5}, or null for a missing or null reference. */
    static Long id(JsonElement ref) {
        if (ref == null || !ref.isJsonObject()) {
            return null;
        }
        JsonElement id = ref.getAsJsonObject().get("id");
        return id == null || id.isJsonNull() ? null : id.getAsLong();
    }

    static JsonObject ref(long id) {
        JsonObject o = new JsonObject();
        o.add("id", new JsonPrimitive(id));
        return o;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Splits a multipart/form-data body into its parts by form-data name. */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with "--boundary"; a leading CRLF makes every delimiter look the same.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < all.length && all[start] == '-' && all[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(all, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(all, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = line.replaceAll(".*;\\s*name=\"([^\"]*)\".*", "$1");
                    part.fileName = line.contains("filename=") ? line.replaceAll(".*filename=\"([^\"]*)\".*", "$1") : null;
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.data = Arrays.copyOfRange(all, headersEnd + 4, next);
            parts.put(name, part);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A tiny generated picture: a colour gradient with a dark frame. */
    static BufferedImage picture(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean frame = x == 0 || y == 0 || x == width - 1 || y == height - 1;
                image.setRGB(x, y, frame ? 0x303030 : new Color(200, 40 + 200 * x / width, 40 + 200 * y / height).getRGB());
            }
        }
        return image;
    }

    static byte[] encode(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static BufferedImage read(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    /** The image scaled to fit width x height, as JPEG (the app's thumbnail request). */
    static byte[] thumbnail(BufferedImage image, int width, int height) {
        double scale = Math.min(1.0, Math.min((double) width / image.getWidth(), (double) height / image.getHeight()));
        int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return encode(small, "jpg");
    }

    /**
     * Deep-zoom tiles of the image as the plan viewer reads them: plan.dzi and
     * plan_files/&lt;level&gt;/&lt;column&gt;_&lt;row&gt;.png, 256-pixel tiles.
     */
    static byte[] tileZip(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int maxLevel = (int) Math.ceil(Math.log(Math.max(w, h)) / Math.log(2));
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("plan.dzi"));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Image xmlns=\"http://schemas.microsoft.com/deepzoom/2008\""
                        + " Format=\"png\" Overlap=\"0\" TileSize=\"256\"><Size Width=\"" + w + "\" Height=\"" + h + "\"/></Image>\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("plan_files/"));
                for (int level = 0; level <= maxLevel; level++) {
                    int div = 1 << (maxLevel - level);
                    int lw = (w + div - 1) / div;
                    int lh = (h + div - 1) / div;
                    BufferedImage scaled = new BufferedImage(lw, lh, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = scaled.createGraphics();
                    g.drawImage(image, 0, 0, lw, lh, null);
                    g.dispose();
                    zip.putNextEntry(new ZipEntry("plan_files/" + level + "/"));
                    for (int col = 0; col * 256 < lw; col++) {
                        for (int row = 0; row * 256 < lh; row++) {
                            zip.putNextEntry(new ZipEntry("plan_files/" + level + "/" + col + "_" + row + ".png"));
                            zip.write(encode(scaled.getSubimage(col * 256, row * 256,
                                    Math.min(256, lw - col * 256), Math.min(256, lh - row * 256)), "png"));
                        }
                    }
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
