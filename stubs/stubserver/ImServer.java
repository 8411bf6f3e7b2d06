/*
 * Replacement for the IM server of the IM SDK (com.mob.imsdk), which cannot be had here. It answers
 * the SDK's HTTP API on the shared replacement HTTP server under "/im" + path (POST, JSON body,
 * caller in the "muid" header; reply {"status":200,"res":..} or {"status":code,"error":text}):
 * /connect/info (registers the caller's profile, hands out a token, the loopback TCP address and
 * port of the long connection and the server's RSA public key), /user/find, /user/groups,
 * /conversation/list, /group/{add,update,find,get,into,transfer}, /group/member/{add,del,out,update},
 * /blacklist/{add,del,get}; and it speaks IMService's TCP protocol (stubserver.im.ImTcp):
 * authenticates a connection by the token handed out for that user, forwards each message to its
 * recipients or keeps it until they connect and confirm it, and confirms to the sender.
 * Records live in memory (stubserver.im.ImStore).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubserver.im.ImJson;
import stubserver.im.ImStore;
import stubserver.im.ImTcp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class ImServer {

    private ImServer() {
    }

    public static void register(HttpServer http) {
        final ImStore store = new ImStore();
        final ImTcp tcp = new ImTcp(store);
        http.createContext("/im/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                HashMap<String, Object> reply;
                try {
                    String path = exchange.getRequestURI().getPath().substring("/im".length());
                    HashMap<String, Object> params = ImJson.parseMap(read(exchange.getRequestBody()));
                    if (params == null) {
                        params = new HashMap<String, Object>();
                    }
                    Object res = store.call(path, exchange.getRequestHeaders().getFirst("muid"), params, tcp);
                    reply = ImJson.map("status", 200, "res", res);
                } catch (ImStore.ImError e) {
                    reply = ImJson.map("status", e.code, "error", e.getMessage());
                } catch (RuntimeException e) {
                    reply = ImJson.map("status", 500, "error", String.valueOf(e));
                }
                byte[] body = ImJson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
