/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): the JSON envelope the app's
 * beans read: vcRes (message), nRes (1 = success), rows (lists), object (single results) and count.
 */
package stubserver.app;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {

    private Reply() {
    }

    public static Map<String, Object> ok(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vcRes", message);
        m.put("nRes", 1);
        m.put("count", 0);
        return m;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vcRes", message);
        m.put("nRes", 0);
        m.put("rows", new ArrayList<Object>());
        m.put("count", 0);
        return m;
    }

    public static Map<String, Object> rows(List<?> rows, int count) {
        Map<String, Object> m = ok("查询成功");
        m.put("rows", rows);
        m.put("count", count);
        return m;
    }

    public static Map<String, Object> object(Object object) {
        Map<String, Object> m = ok("查询成功");
        m.put("object", object);
        m.put("count", object == null ? 0 : 1);
        return m;
    }

    /** One page (1-based) of all. */
    public static <T> List<T> page(List<T> all, int page, int rows) {
        int from = (page - 1) * rows;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    /** A page of rows made by row from each record of all, in the rows envelope. */
    public static Map<String, Object> paged(List<Rec> all, Req r, Row row) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : page(all, r.page(), r.rows())) {
            out.add(row.of(x));
        }
        return rows(out, all.size());
    }

    /** Makes the row the app reads from a stored record. */
    public interface Row {
        Rec of(Rec stored);
    }
}
