/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): one stored record, keyed by
 * the field names the app's beans use, plus a few internal fields (pics, html, ...) that the row
 * builders never copy out as they are.
 */
package stubserver.app;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class Rec extends LinkedHashMap<String, Object> {

    public Rec with(String key, Object value) {
        put(key, value);
        return this;
    }

    public String str(String key) {
        Object v = get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    public int i(String key) {
        return (int) l(key);
    }

    public long l(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public double d(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        return 0;
    }

    public boolean is(String key) {
        Object v = get(key);
        return Boolean.TRUE.equals(v) || (v instanceof Number && ((Number) v).intValue() != 0);
    }

    /** A list of strings kept under key (picture keys), never null. */
    @SuppressWarnings("unchecked")
    public List<String> strings(String key) {
        Object v = get(key);
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                if (o != null) {
                    out.add(String.valueOf(o));
                }
            }
        }
        return out;
    }

    /** A new record holding only the given fields of this one (those present). */
    public Rec pick(String... keys) {
        Rec out = new Rec();
        for (String k : keys) {
            if (containsKey(k)) {
                out.put(k, get(k));
            }
        }
        return out;
    }
}
