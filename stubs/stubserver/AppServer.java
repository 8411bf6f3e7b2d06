/*
 * Stand-in for the app's backend (UrlConstants.SERVER, which cannot be had here), for
 * ReplacementServers. It serves the paths of net/ResponseApi that the app calls under the base URL's
 * path (/liveCommunity/: form-encoded POSTs, the login token in the tokenId header, the JSON envelope
 * the beans read), the web pages the app opens there with the face-to-face invite picture
 * (mdmfx.png), the Qiniu-style form upload at "/" and the uploaded files at /files/<key>, all from an
 * in-memory store seeded from stubs/stubserver/seed.json (see stubserver.app.Store). The SMS service
 * is the console: sendLoginCode prints the code, and tests read it with lastCode(phone).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubserver.app.ContentApi;
import stubserver.app.Endpoint;
import stubserver.app.Pages;
import stubserver.app.Rec;
import stubserver.app.Reply;
import stubserver.app.Req;
import stubserver.app.ServiceApi;
import stubserver.app.Store;
import stubserver.app.Uploads;
import stubserver.app.UserApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class AppServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static Store store;
    private static final Map<String, Endpoint> API = new TreeMap<>();
    private static final Map<String, Pages.Page> PAGES = new TreeMap<>();

    private AppServer() {
    }

    /** Adds the app server's contexts to http; base is the app's base URL, e.g. http://127.0.0.1:8080/liveCommunity/ */
    public static void register(HttpServer http, String base) {
        URI uri = URI.create(base);
        final String root = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
        String host = uri.getScheme() + "://" + uri.getAuthority();
        try {
            store = Store.load(host + "/files/");
        } catch (IOException e) {
            throw new IllegalStateException("cannot load the app server's seed", e);
        }
        UserApi.register(API);
        ContentApi.register(API);
        ServiceApi.register(API);
        Uploads.register(API);
        Pages.register(PAGES);
        http.createContext(root, ex -> serve(ex, root));
        http.createContext(root + "mdmfx.png", AppServer::invitePicture);
        http.createContext("/files/", ex -> Uploads.serveFile(store, ex));
        http.createContext("/", ex -> Uploads.upload(store, ex));

        System.out.println("[AppServer] seed " + store.seedSourceName() + " " + store.counts());
        System.out.println("[AppServer] API (POST, form fields, tokenId header) on " + base + ", " + API.size() + " paths");
        System.out.println("[AppServer] pages (GET) " + base + PAGES.keySet() + "?nId=");
        System.out.println("[AppServer] Qiniu form upload POST " + host + "/ ; files at " + host + "/files/<key>");
    }

    /** The last SMS code sent to phone by sendLoginCode (a test hook: the SMS service is the console). */
    public static String lastCode(String phone) {
        synchronized (store) {
            return store.lastSent(phone);
        }
    }

    /** The nickname and avatar address of the app user whose nId is userId (the IM user id), or null. */
    public static String[] profile(String userId) {
        synchronized (store) {
            Rec u;
            try {
                u = store.user(Long.parseLong(userId));
            } catch (NumberFormatException e) {
                return null;
            }
            return u == null ? null : new String[]{u.str("vcNickName"), store.url(u.str("vcHeadURL"))};
        }
    }

    private static void serve(HttpExchange ex, String root) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rel = path.length() > root.length() ? path.substring(root.length()) : "";
            Map<String, String> form = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(ex.getRequestBody());
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parse(new String(body, StandardCharsets.UTF_8), form);
            }
            Pages.Page page = PAGES.get(rel);
            if (page != null) {
                String html;
                synchronized (store) {
                    html = page.html(store, form);
                }
                log(ex.getRequestMethod() + " " + rel + " " + form + " -> " + (html == null ? 404 : 200));
                send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
                        html == null ? "<html><body><p>页面不存在</p></body></html>" : html);
                return;
            }
            Endpoint endpoint = API.get(rel);
            Object result;
            if (endpoint == null) {
                result = Reply.fail("接口不存在: " + rel);
            } else {
                synchronized (store) {
                    try {
                        result = endpoint.call(new Req(store, rel, form, ex.getRequestHeaders().getFirst("tokenId")));
                    } catch (Req.Refused e) {
                        result = Reply.fail(e.getMessage());
                    }
                }
            }
            Object nRes = result instanceof Map ? ((Map<?, ?>) result).get("nRes") : null;
            Object vcRes = result instanceof Map ? ((Map<?, ?>) result).get("vcRes") : null;
            log(ex.getRequestMethod() + " " + rel + " -> " + nRes + (vcRes == null ? "" : " " + vcRes));
            send(ex, endpoint == null ? 404 : 200, "application/json;charset=UTF-8", GSON.toJson(result));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(Reply.fail("服务器错误: " + e)));
        }
    }

    /** The face-to-face invite picture that InviteFriendImageActivity loads, kept beside the seed. */
    private static void invitePicture(HttpExchange ex) throws IOException {
        byte[] png = read(AppServer.class.getClassLoader().getResourceAsStream("stubserver/mdmfx.png"));
        log(ex.getRequestMethod() + " mdmfx.png -> 200");
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        OutputStream out = ex.getResponseBody();
        out.write(png);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Form encoding (UTF-8); the first value of a repeated name wins. */
    private static void parse(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(name)) {
                into.put(name, value);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static void log(String line) {
        System.out.println("[AppServer] " + line);
    }
}
