/*
 * Stand-in for the servers the app talks to (the app's backend, the IM server and the Qiniu
 * upload host), which cannot be had here. One HTTP server on loopback carries the app's API
 * under /liveCommunity/, the IM HTTP paths and the upload endpoint; the IM server's TCP port
 * is handed out by its connect info. Point the app at it with -Dapp.server=<base URL printed>.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class ReplacementServers {

    /** The system property that points the app (HttpUtils, page links, uploads, IM SDK) at a server. */
    public static final String SETTING = "app.server";

    private static HttpServer http;
    private static String base;

    private ReplacementServers() {
    }

    /** Starts the servers on loopback (port 0 = any free port) once, and returns the app's base URL. */
    public static synchronized String start(int port) throws Exception {
        if (base != null) {
            return base;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/liveCommunity/";
        AppServer.register(http, base);
        ImServer.register(http);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        return base;
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("replacement servers on " + url + "  (run the app with -D" + SETTING + "=" + url + ")");
    }
}
