/*
 * Part of the IM server's replacement (see stubserver.ImServer): the long connection of the IM
 * SDK's IMService on a loopback TCP port (started on first use, port 0 = any free port).
 *
 * Frame: four big-endian ints total (= 12 + body size), contentId (CRC32 of the plaintext
 * UTF-8 JSON), body size, option; then the body. Options 39248 (auth), 39249 (auth reply), 39252
 * and 39312 travel as plain UTF-8; all others are encrypted with the session key the client sent
 * in its auth packet (RSA-wrapped with this server's public key, handed out in the connect info):
 * body = 16-byte IV + AES/CBC/PKCS5Padding ciphertext, and for 39285 the plaintext is zlib
 * compressed first.
 *
 * Options: 39248 C->S auth {"sv":{"ag":{muid, token, secretKey, ...}}}, answered by 39249
 * {"sv":{"rs":{"cd":200}}} or cd 4110006 for a token that was not handed to that user;
 * then the waiting messages go out as 39284 {"list":[..]}. 39280 C->S send {"ms":{tp, nid, t, bd, ac}}
 * answered by 39282 {"nid", "id", "ct", "cd", "msg"?}; the message {tp, id, cid?, t, f, ct, bd, u, ac?}
 * goes to each recipient as 39281 and is kept for them until they confirm it with 39283
 * {"ms":{"ids":[..]}}. 39320 C->S ping (body = token) answered by 39321 {"cd":200}. 39253 C->S
 * withdraw {"sv":{"tp":"1","ag":{cid, id}}} answered by 39253 {"sv":{"tp":"1","ag":{"id"}},"rs":{"cd"}};
 * online recipients get 39253 {"sv":{"tp":"3","id","rs":{"tp":2,"id","cid","createAt"}}}. A second
 * connection of the same user gets the first one 39253 {"sv":{"tp":"3","rs":{"tp":1,"plat","createAt"}}}
 * (logged in elsewhere) before it is closed.
 */
package stubserver.im;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ImTcp {

    static final int AUTH = 39248;
    static final int AUTH_REPLY = 39249;
    static final int SEND = 39280;
    static final int MESSAGE = 39281;
    static final int SEND_REPLY = 39282;
    static final int RECEIPT = 39283;
    static final int MESSAGES = 39284;
    static final int SERVICE = 39253;
    static final int PING = 39320;
    static final int PONG = 39321;

    private final ImStore store;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong messageIds = new AtomicLong();
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
    /** sender + ":" + client id -> the message as sent to the recipients */
    private final Map<String, HashMap<String, Object>> sent = new ConcurrentHashMap<String, HashMap<String, Object>>();
    private KeyPair keys;
    private ServerSocket server;

    public ImTcp(ImStore store) {
        this.store = store;
    }

    /** The port, starting the listener on first use. */
    public synchronized int port() throws ImStore.ImError {
        if (server == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
                // Listens only on the loopback address, on whatever free port port 0 yields, so
                // only clients on the same machine can connect; the hosted IM service, by
                // contrast, is reached over the network by users on separate devices.
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (Exception e) {
                throw new ImStore.ImError(500, "cannot start the IM connection server: " + e);
            }
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, "im-accept");
            accept.setDaemon(true);
            accept.start();
        }
        return server.getLocalPort();
    }

    /** The RSA public key (X.509, Base64) that wraps the session keys. */
    public synchronized String publicKey() throws ImStore.ImError {
        port();
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    private void acceptLoop() {
        while (true) {
            final Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }, "im-conn");
            t.setDaemon(true);
            t.start();
        }
    }

    private final class Session {
        final String muid;
        final Socket socket;
        final byte[] key;

        Session(String muid, Socket socket, byte[] key) {
            this.muid = muid;
            this.socket = socket;
            this.key = key;
        }

        synchronized void send(int option, Object payload) throws IOException {
            writeFrame(socket, option, ImJson.toJson(payload), key);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            socket.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String auth = readFrame(in, null, AUTH);
            HashMap<String, Object> sv = (HashMap<String, Object>) ImJson.parseMap(auth).get("sv");
            HashMap<String, Object> ag = (HashMap<String, Object>) sv.get("ag");
            String muid = String.valueOf(ag.get("muid"));
            String owner = store.tokenOwner((String) ag.get("token"));
            if (owner == null || !owner.equals(muid)) {
                writeFrame(socket, AUTH_REPLY, ImJson.toJson(ImJson.map("sv", ImJson.map("rs", ImJson.map("cd", 4110006)))), null);
                return;
            }
            byte[] key = unwrapKey((String) ag.get("secretKey"));
            session = new Session(muid, socket, key);
            synchronized (session) {
                writeFrame(socket, AUTH_REPLY, ImJson.toJson(ImJson.map("sv", ImJson.map("rs", ImJson.map("cd", 200)))), null);
                Session old = sessions.put(muid, session);
                if (old != null) {
                    kick(old);
                }
                List<HashMap<String, Object>> waiting = store.waiting(muid);
                if (!waiting.isEmpty()) {
                    session.send(MESSAGES, ImJson.map("list", waiting));
                }
            }
            while (true) {
                int[] option = new int[1];
                String body = readFrame(in, key, option);
                HashMap<String, Object> data = ImJson.parseMap(body);
                if (option[0] == SEND) {
                    onSend(session, (HashMap<String, Object>) data.get("ms"));
                } else if (option[0] == RECEIPT) {
                    store.confirm(muid, (List<?>) ((HashMap<String, Object>) data.get("ms")).get("ids"));
                } else if (option[0] == PING) {
                    session.send(PONG, ImJson.map("cd", 200));
                } else if (option[0] == SERVICE) {
                    onWithdraw(session, (HashMap<String, Object>) data.get("sv"));
                }
            }
        } catch (Exception e) {
            // connection closed or broken frame: the session ends
        } finally {
            if (session != null) {
                sessions.remove(session.muid, session);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    private void kick(Session old) {
        try {
            old.send(SERVICE, ImJson.map("sv", ImJson.map("tp", "3", "id", "k" + messageIds.incrementAndGet(),
                    "rs", ImJson.map("tp", 1, "plat", 1, "createAt", System.currentTimeMillis()))));
        } catch (IOException ignored) {
            // already gone
        }
        old.close();
    }

    private void onSend(Session from, HashMap<String, Object> ms) throws IOException {
        Object nid = ms.get("nid");
        int type = ms.get("tp") instanceof Number ? ((Number) ms.get("tp")).intValue() : 0;
        String to = ms.get("t") == null ? null : String.valueOf(ms.get("t"));
        long now = System.currentTimeMillis();
        String id = "s" + now + "-" + messageIds.incrementAndGet();
        HashMap<String, Object> message = ImJson.map("tp", type, "id", id, "t", to, "f", from.muid, "ct", now,
                "bd", ms.get("bd"), "u", store.userMap(from.muid, null));
        if (ms.get("ac") != null) {
            message.put("ac", ms.get("ac"));
        }
        List<String> recipients = new ArrayList<String>();
        int code = 200;
        String error = null;
        if (to == null || to.isEmpty()) {
            code = 400;
            error = "no recipient";
        } else if (type == 2) {
            if (store.blocks(to, from.muid)) {
                code = 403;
                error = "blocked by the recipient";
            } else {
                recipients.add(to);
                store.touchConversation(from.muid, to, 2, now);
                store.touchConversation(to, from.muid, 2, now);
            }
        } else if (type == 3) {
            ImStore.Group group = store.group(to);
            if (group == null) {
                code = 404;
                error = "group not found";
            } else if (!store.memberIds(to).contains(from.muid)) {
                code = 403;
                error = "not a member of the group";
            } else {
                message.put("cid", to);
                for (String member : store.memberIds(to)) {
                    store.touchConversation(member, to, 3, now);
                    if (!member.equals(from.muid)) {
                        recipients.add(member);
                    }
                }
            }
        } else {
            code = 400;
            error = "unsupported message type";
        }
        if (code == 200) {
            sent.put(from.muid + ":" + nid, message);
            for (String recipient : recipients) {
                store.keep(recipient, message);
                Session session = sessions.get(recipient);
                if (session != null) {
                    try {
                        session.send(MESSAGE, message);
                    } catch (IOException ignored) {
                        // kept until the recipient connects again
                    }
                }
            }
        }
        HashMap<String, Object> reply = ImJson.map("nid", nid, "cd", code, "ct", now);
        if (code == 200) {
            reply.put("id", id);
        } else {
            reply.put("msg", error);
        }
        from.send(SEND_REPLY, reply);
    }

    private void onWithdraw(Session from, HashMap<String, Object> sv) throws IOException {
        HashMap<String, Object> ag = (HashMap<String, Object>) sv.get("ag");
        Object clientId = ag.get("id");
        HashMap<String, Object> message = sent.remove(from.muid + ":" + clientId);
        HashMap<String, Object> rs = ImJson.map("cd", message == null ? 404 : 200);
        if (message == null) {
            rs.put("bd", "message not found");
        } else {
            List<String> recipients = new ArrayList<String>();
            if (Integer.valueOf(3).equals(message.get("tp"))) {
                recipients.addAll(store.memberIds(String.valueOf(message.get("t"))));
                recipients.remove(from.muid);
            } else {
                recipients.add(String.valueOf(message.get("t")));
            }
            for (String recipient : recipients) {
                store.drop(recipient, String.valueOf(message.get("id")));
                Session session = sessions.get(recipient);
                if (session != null) {
                    try {
                        session.send(SERVICE, ImJson.map("sv", ImJson.map("tp", "3", "id", "w" + messageIds.incrementAndGet(),
                                "rs", ImJson.map("tp", 2, "id", message.get("id"), "cid", ag.get("cid"),
                                        "createAt", System.currentTimeMillis()))));
                    } catch (IOException ignored) {
                        // offline
                    }
                }
            }
        }
        from.send(SERVICE, ImJson.map("sv", ImJson.map("tp", "1", "ag", ImJson.map("id", clientId)), "rs", rs));
    }

    // ---- frames and crypto ----

    private static boolean plain(int option) {
        return option == AUTH || option == AUTH_REPLY || option == 39252 || option == 39312;
    }

    /** Reads one frame, checks its sizes and CRC, and returns the plaintext; option[0] receives the option. */
    private static String readFrame(DataInputStream in, byte[] key, int[] option) throws Exception {
        int total = in.readInt();
        int contentId = in.readInt();
        int size = in.readInt();
        option[0] = in.readInt();
        if (size < 0 || total != 12 + size) {
            throw new IOException("bad frame size");
        }
        byte[] body = new byte[size];
        in.readFully(body);
        String text = plain(option[0]) ? new String(body, StandardCharsets.UTF_8).trim()
                : decrypt(key, body, option[0] == 39285);
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        if ((int) crc.getValue() != contentId) {
            throw new IOException("bad frame checksum");
        }
        return text;
    }

    private static String readFrame(DataInputStream in, byte[] key, int expected) throws Exception {
        int[] option = new int[1];
        String text = readFrame(in, key, option);
        if (option[0] != expected) {
            throw new IOException("unexpected option " + option[0]);
        }
        return text;
    }

    private void writeFrame(Socket socket, int option, String text, byte[] key) throws IOException {
        byte[] plainBytes = text.getBytes(StandardCharsets.UTF_8);
        CRC32 crc = new CRC32();
        crc.update(plainBytes);
        byte[] body;
        try {
            body = plain(option) ? plainBytes : encrypt(key, plainBytes, option == 39285);
        } catch (Exception e) {
            throw new IOException(e);
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream(16 + body.length);
        writeInt(frame, 12 + body.length);
        writeInt(frame, (int) crc.getValue());
        writeInt(frame, body.length);
        writeInt(frame, option);
        frame.write(body, 0, body.length);
        OutputStream out = socket.getOutputStream();
        out.write(frame.toByteArray());
        out.flush();
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private byte[] unwrapKey(String wrapped) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return cipher.doFinal(Base64.getDecoder().decode(wrapped));
    }

    private byte[] encrypt(byte[] key, byte[] plainBytes, boolean zip) throws Exception {
        if (zip) {
            Deflater deflater = new Deflater();
            deflater.setInput(plainBytes);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                out.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            plainBytes = out.toByteArray();
        }
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] enc = cipher.doFinal(plainBytes);
        byte[] res = new byte[16 + enc.length];
        System.arraycopy(iv, 0, res, 0, 16);
        System.arraycopy(enc, 0, res, 16, enc.length);
        return res;
    }

    private static String decrypt(byte[] key, byte[] body, boolean zip) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(body, 0, 16));
        byte[] plainBytes = cipher.doFinal(body, 16, body.length - 16);
        if (zip) {
            Inflater inflater = new Inflater();
            inflater.setInput(plainBytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && inflater.needsInput()) {
                    break;
                }
                out.write(buf, 0, n);
            }
            inflater.end();
            plainBytes = out.toByteArray();
        }
        return new String(plainBytes, StandardCharsets.UTF_8);
    }
}
