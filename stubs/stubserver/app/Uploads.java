/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): the picture path, standing
 * in for the Qiniu cloud. The app asks the backend for an upload token, uploads each file with the
 * Qiniu Android SDK's form upload (multipart POST to "/" of this host: token, key, file, optional
 * crc32 and x: fields; answer 200 JSON {key, hash} with an X-Reqid header, as the SDK requires), and
 * then sends the keys to the backend, which hands them back as URLs under /files/. Seeded pictures
 * (keys under seed/) are drawn here as plain PNGs.
 */
package stubserver.app;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Uploads {

    static final String ACCESS_KEY = "stand-in-access-key";
    static final String BUCKET = "countrysidecommunity";
    /** How long an upload token lasts, in seconds. */
    static final long TOKEN_LIFE = 3600;
    /**
     * A new signing secret is made on each start, so tokens issued before a restart fail
     * checkToken. Qiniu signs with the account's fixed secret key, so its tokens stay valid until
     * their deadline.
     */
    private static final byte[] SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private Uploads() {
    }

    public static void register(Map<String, Endpoint> api) {
        api.put("app_qiniu/getUploadImagesTocken.do", Uploads::getUploadImagesTocken);
    }

    /** TokenInfo: {token, nRes}, a token in Qiniu's form accessKey:sign:base64(putPolicy). */
    static Object getUploadImagesTocken(Req r) {
        r.me();
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + TOKEN_LIFE);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", ACCESS_KEY + ":" + base64(hmac(encoded)) + ":" + encoded);
        m.put("nRes", 1);
        return m;
    }

    private static String base64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the token is one of ours and in date, else the error Qiniu would give. */
    static String checkToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !base64(hmac(parts[2])).equals(parts[1])) {
            return "bad token";
        }
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the deadline is read from the put policy. The scope is never compared with
            // BUCKET or the upload key, whereas Qiniu refuses a token whose scope does not cover
            // the target.
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                return "expired token";
            }
        } catch (RuntimeException e) {
            return "bad token";
        }
        return null;
    }

    // ---------------------------------------------------------------- form upload at "/"

    public static void upload(Store store, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"/".equals(path) || !"POST".equals(ex.getRequestMethod())) {
            reply(ex, 404, "{\"error\":\"no such entry\"}");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Part> form;
        try {
            form = multipart(Store.readAll(ex.getRequestBody()), type);
        } catch (IllegalArgumentException e) {
            reply(ex, 400, json("error", e.getMessage()));
            return;
        }
        Part tokenPart = form.get("token");
        String error = checkToken(tokenPart == null ? null : tokenPart.text());
        if (error != null) {
            reply(ex, 401, json("error", error));
            return;
        }
        Part file = form.get("file");
        if (file == null || file.data.length == 0) {
            reply(ex, 400, json("error", "file is empty"));
            return;
        }
        Part crc = form.get("crc32");
        if (crc != null) {
            CRC32 c = new CRC32();
            c.update(file.data);
            if (!String.valueOf(c.getValue()).equals(crc.text().trim())) {
                reply(ex, 406, json("error", "crc32 not match"));
                return;
            }
        }
        String hash = etag(file.data);
        String key = form.get("key") == null ? hash : form.get("key").text();
        synchronized (store) {
            byte[] old = store.files.get(key);
            if (old != null && !hash.equals(etag(old))) {
                reply(ex, 614, json("error", "file exists"));
                return;
            }
            store.files.put(key, file.data);
        }
        System.out.println("[AppServer] upload " + key + " (" + file.data.length + " bytes) -> " + store.url(key));
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        reply(ex, 200, o.toString());
    }

    private static String json(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o.toString();
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        ex.sendResponseHeaders(status, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    /** Qiniu's etag: 0x16 + SHA-1 of the data up to 4 MB, else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            if (data.length <= block) {
                byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
                return base64(concat(new byte[]{0x16}, sha));
            }
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            for (int off = 0; off < data.length; off += block) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(data, off, Math.min(block, data.length - off));
                all.update(one.digest());
            }
            return base64(concat(new byte[]{(byte) 0x96}, all.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String fileName;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static Map<String, Part> multipart(byte[] body, String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            throw new IllegalArgumentException("not multipart/form-data");
        }
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new IllegalArgumentException("no boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                throw new IllegalArgumentException("broken multipart body");
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            Part part = new Part();
            part.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = param(line, "name");
                    part.fileName = param(line, "filename");
                }
            }
            if (name != null && !parts.containsKey(name)) {
                parts.put(name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String param(String line, String name) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(name + "=")) {
                String v = p.substring(name.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- files at /files/<key>

    public static void serveFile(Store store, HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data;
        synchronized (store) {
            data = store.files.get(key);
            if (data == null) {
                data = store.files.get("/" + key);
            }
        }
        if (data == null && key.startsWith("seed/")) {
            data = png(160, 160, key);
        }
        if (data == null || !("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", mime(data, key));
        ex.getResponseHeaders().set("Cache-Control", "max-age=3600");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    static String mime(byte[] d, String key) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        }
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "image/gif";
        }
        if (d.length > 11 && d[0] == 'R' && d[1] == 'I' && d[8] == 'W' && d[9] == 'E') {
            return "image/webp";
        }
        return key.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** A plain striped PNG whose colour follows the key, for seeded pictures. */
    static byte[] png(int w, int h, String key) {
        int[] palette = {0x4CAF50, 0x2196F3, 0xFF9800, 0xE91E63, 0x9C27B0, 0x009688, 0x795548, 0x3F51B5};
        int rgb = palette[(key.hashCode() & 0x7fffffff) % palette.length];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = ((x + y) / 24) % 2 == 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (rgb >> shift) & 0xff;
                    raw.write(band ? c : (c + 255) / 2);
                }
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
