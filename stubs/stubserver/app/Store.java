/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): the in-memory store. Tables
 * of records are filled from the seed file (what an administrator would have entered) and then
 * changed only by the requests; sessions, SMS codes and uploaded files live here too. Callers hold
 * the store's lock (synchronized on it) for a whole request.
 */
package stubserver.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {

    /** Where the seed is looked for: on the class path, then from the project root. */
    public static final String SEED_RESOURCE = "stubserver/seed.json";
    public static final String SEED_FILE = "stubs/stubserver/seed.json";

    private final Map<String, List<Rec>> tables = new LinkedHashMap<>();
    private final Map<String, Rec> singles = new LinkedHashMap<>();
    /** tokenId -> user nId */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** mobile -> {code, expiry ms} */
    private final Map<String, Object[]> codes = new HashMap<>();
    /** mobile -> the last code sent, kept after use (read by tests through AppServer.lastCode) */
    private final Map<String, String> lastSent = new HashMap<>();
    /** upload key -> bytes */
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();

    /** Public root of stored files, e.g. http://127.0.0.1:8080/files/ */
    final String fileBase;
    /** Where the seed came from, for the log. */
    String seedSource;

    private Store(String fileBase) {
        this.fileBase = fileBase;
    }

    public static Store load(String fileBase) throws IOException {
        Store s = new Store(fileBase);
        JsonObject seed = JsonParser.parseString(s.readSeed()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue;
            }
            Object v = convert(e.getKey(), e.getValue());
            if (v instanceof List) {
                List<Rec> rows = new ArrayList<>();
                for (Object o : (List<?>) v) {
                    rows.add((Rec) o);
                }
                s.tables.put(e.getKey(), rows);
            } else {
                s.singles.put(e.getKey(), (Rec) v);
            }
        }
        return s;
    }

    private String readSeed() throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in != null) {
            seedSource = "classpath:" + SEED_RESOURCE;
        } else {
            File f = new File(SEED_FILE);
            if (!f.isFile()) {
                throw new IOException("seed not found: classpath " + SEED_RESOURCE + " nor " + f.getAbsolutePath());
            }
            seedSource = f.getAbsolutePath();
            in = new FileInputStream(f);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** JSON to records; integral numbers become Long, "dt*" strings "yyyy-MM-dd HH:mm" epoch ms. */
    private static Object convert(String name, JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
                r.put(f.getKey(), convert(f.getKey(), f.getValue()));
            }
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) {
                list.add(convert(name, x));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) ? (Object) p.getAsLong() : (Object) d;
        }
        String s = p.getAsString();
        if (name.startsWith("dt")) {
            long t = parseTime(s);
            if (t != 0) {
                return t;
            }
        }
        return s;
    }

    // ---------------------------------------------------------------- tables

    public List<Rec> table(String name) {
        List<Rec> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    public Rec single(String name) {
        Rec r = singles.get(name);
        return r == null ? new Rec() : r;
    }

    public Rec find(String table, long nId) {
        for (Rec r : table(table)) {
            if (r.l("nId") == nId) {
                return r;
            }
        }
        return null;
    }

    /** Adds r with the next nId of its table and, when it has none, dtReg = now. */
    public Rec insert(String table, Rec r) {
        long max = 0;
        for (Rec x : table(table)) {
            max = Math.max(max, x.l("nId"));
        }
        r.put("nId", max + 1);
        if (!r.containsKey("dtReg")) {
            r.put("dtReg", System.currentTimeMillis());
        }
        table(table).add(r);
        return r;
    }

    public String seedSourceName() {
        return seedSource;
    }

    public Map<String, Integer> counts() {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<Rec>> e : tables.entrySet()) {
            out.put(e.getKey(), e.getValue().size());
        }
        return out;
    }

    // ---------------------------------------------------------------- users and sessions

    public Rec user(long nId) {
        return find("users", nId);
    }

    public Rec userByMobile(String mobile) {
        for (Rec u : table("users")) {
            if (mobile.equals(u.str("vcMobile"))) {
                return u;
            }
        }
        return null;
    }

    public Rec userByToken(String tokenId) {
        if (tokenId == null || tokenId.isEmpty()) {
            return null;
        }
        Integer id = sessions.get(tokenId);
        return id == null ? null : user(id);
    }

    public String nickName(long userId) {
        Rec u = user(userId);
        return u == null ? null : u.str("vcNickName");
    }

    public String headUrl(long userId) {
        Rec u = user(userId);
        return u == null ? null : url(u.str("vcHeadURL"));
    }

    public String newSession(Rec user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.i("nId"));
        return token;
    }

    public void endSession(String tokenId) {
        if (tokenId != null) {
            sessions.remove(tokenId);
        }
    }

    /**
     * Nothing is delivered to the phone here. The code is only kept in codes and lastSent, unlike
     * a real SMS service, which sends it as a text message.
     */
    public String newCode(String mobile, long validMs) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Object[]{code, System.currentTimeMillis() + validMs});
        lastSent.put(mobile, code);
        return code;
    }

    public String lastSent(String mobile) {
        return lastSent.get(mobile);
    }

    /** The code last sent to mobile and still unused, or null. */
    public String code(String mobile) {
        Object[] c = codes.get(mobile);
        return c == null ? null : (String) c[0];
    }

    public boolean codeExpired(String mobile) {
        Object[] c = codes.get(mobile);
        return c == null || (Long) c[1] < System.currentTimeMillis();
    }

    public void useCode(String mobile) {
        codes.remove(mobile);
    }

    /** The user's wallet (gold, invite codes), made on first use. */
    public Rec wallet(Rec user) {
        for (Rec w : table("wallets")) {
            if (w.l("nUserId") == user.l("nId")) {
                return w;
            }
        }
        String code;
        do {
            StringBuilder b = new StringBuilder();
            String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            for (int i = 0; i < 6; i++) {
                b.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            code = b.toString();
        } while (walletByInvite(code) != null);
        return insert("wallets", new Rec().with("nUserId", user.l("nId")).with("nGold", 0L).with("mCash", 0L)
                .with("vcMyInvite", code).with("dtExe", System.currentTimeMillis()));
    }

    public Rec walletByInvite(String code) {
        for (Rec w : table("wallets")) {
            if (code.equalsIgnoreCase(w.str("vcMyInvite"))) {
                return w;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- areas

    public Rec area(String areaId) {
        if (areaId == null) {
            return null;
        }
        for (Rec a : table("areas")) {
            if (areaId.equals(a.str("areaId"))) {
                return a;
            }
        }
        return null;
    }

    /** Digits of a 12-digit area code that matter: 2 province, 4 city, 6 county, 9 township, 12 village. */
    static int level(String code) {
        if (code == null || code.length() != 12 || code.replace("0", "").isEmpty()) {
            return 0;
        }
        int[] levels = {2, 4, 6, 9, 12};
        for (int n : levels) {
            if (code.substring(n).replace("0", "").isEmpty()) {
                return n;
            }
        }
        return 12;
    }

    /**
     * Whether a record filed under recordCode lies within the requester's area at the given depth
     * (6 county, 9 township, 12 village), cut to the depth of the requester's own code. No requested
     * area means no filter.
     */
    public static boolean within(String recordCode, String requestCode, int digits) {
        if (requestCode == null || requestCode.isEmpty() || level(requestCode) == 0) {
            return true;
        }
        if (recordCode == null) {
            return false;
        }
        int n = Math.min(digits, level(requestCode));
        return recordCode.length() == 12 && recordCode.regionMatches(0, requestCode, 0, n);
    }

    /** Whether an area-wide record (a notice for recordCode and everything below it) reaches userCode. */
    public static boolean reaches(String recordCode, String userCode) {
        if (recordCode == null || recordCode.isEmpty() || userCode == null || userCode.isEmpty()) {
            return true;
        }
        int n = level(recordCode);
        return userCode.length() == 12 && userCode.regionMatches(0, recordCode, 0, n);
    }

    // ---------------------------------------------------------------- files

    /** The public URL of an upload key (a full URL is kept as it is). */
    public String url(String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        key = key.trim();
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        StringBuilder b = new StringBuilder(fileBase);
        String[] parts = key.split("/");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                b.append('/');
            }
            try {
                b.append(URLEncoder.encode(parts[i], "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return b.toString();
    }

    public List<String> urls(List<String> keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            String u = url(k);
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    /** Comma-joined upload keys as the app sends them, empty parts dropped. */
    public static List<String> keys(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String k : csv.split(",")) {
                if (!k.trim().isEmpty()) {
                    out.add(k.trim());
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- time and lists

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" to epoch ms; 0 when none fits. */
    public static long parseTime(String s) {
        if (s == null) {
            return 0;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            if (s.trim().length() != p.length()) {
                continue;
            }
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                return f.parse(s.trim()).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return 0;
    }

    public static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(ms);
    }

    public static int year(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.YEAR);
    }

    /** Newest first (dtReg, then nId). */
    public static List<Rec> newest(List<Rec> rows) {
        List<Rec> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<Rec>() {
            @Override
            public int compare(Rec a, Rec b) {
                int c = Long.compare(b.l("dtReg"), a.l("dtReg"));
                return c != 0 ? c : Long.compare(b.l("nId"), a.l("nId"));
            }
        });
        return out;
    }

    public static List<Rec> byOrder(List<Rec> rows, final String field) {
        List<Rec> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<Rec>() {
            @Override
            public int compare(Rec a, Rec b) {
                int c = Long.compare(a.l(field), b.l(field));
                return c != 0 ? c : Long.compare(a.l("nId"), b.l("nId"));
            }
        });
        return out;
    }
}
