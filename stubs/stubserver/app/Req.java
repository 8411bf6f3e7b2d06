/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): one API request, its form
 * fields (query and form-encoded body merged; Retrofit leaves out null fields, so every field is
 * optional) and the user its tokenId header stands for.
 */
package stubserver.app;

import java.util.Map;

public final class Req {

    public final Store store;
    public final String path;
    private final Map<String, String> form;
    public final String tokenId;
    /** The logged-in user, or null for a missing or unknown token. */
    public final Rec user;

    public Req(Store store, String path, Map<String, String> form, String tokenId) {
        this.store = store;
        this.path = path;
        this.form = form;
        this.tokenId = tokenId;
        this.user = store.userByToken(tokenId);
    }

    /** A refusal: the request is answered with nRes 0 and this message. */
    public static final class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** The logged-in user; a missing or stale token is refused. */
    public Rec me() {
        if (user == null) {
            throw new Refused(tokenId == null || tokenId.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        }
        return user;
    }

    /** The field trimmed, or null when absent or blank. */
    public String s(String name) {
        String v = form.get(name);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        return v.trim();
    }

    /** The field, refused with message when absent or blank. */
    public String need(String name, String message) {
        String v = s(name);
        if (v == null) {
            throw new Refused(message);
        }
        return v;
    }

    public long l(String name, long def) {
        String v = s(name);
        if (v == null) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int i(String name, int def) {
        return (int) l(name, def);
    }

    public Double d(String name) {
        String v = s(name);
        if (v == null) {
            return null;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The 1-based page ("page", or "Page" for the phone book). */
    public int page() {
        return Math.max(1, s("page") != null ? i("page", 1) : i("Page", 1));
    }

    /** The page size ("rows", or "Rows"), 10 when absent. */
    public int rows() {
        int n = s("rows") != null ? i("rows", 10) : i("Rows", 10);
        return n <= 0 ? 10 : n;
    }

    /** The area code sent in field, else the user's own. */
    public String area(String field) {
        String a = s(field);
        if (a == null && user != null) {
            a = user.str("vcAreaCode");
        }
        return a;
    }
}
