/*
 * Part of the IM server's replacement (see stubserver.ImServer): JSON to and from HashMap /
 * ArrayList / String / Boolean / numbers (Integer when it fits, else Long, or Double), the shape
 * the IM SDK reads.
 */
package stubserver.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses text with Gson and turns the tree into plain Java through toJava, recursing into objects
 * and arrays. A number with no dot or exponent becomes an Integer when it fits, a Long when it
 * fits a long, and otherwise a Double. Blank or unparsable text gives null rather than an
 * exception.
 */
public final class ImJson {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private ImJson() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** The parsed value, or null for empty or malformed text. */
    public static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return toJava(JsonParser.parseString(text));
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> parseMap(String text) {
        Object value = parse(text);
        return value instanceof HashMap ? (HashMap<String, Object>) value : null;
    }

    /** A small literal map: map("a", 1, "b", "x"). */
    public static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        String s = p.getAsString();
        if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
            try {
                long l = Long.parseLong(s);
                return l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE ? (Object) (int) l : (Object) l;
            } catch (NumberFormatException ignored) {
                // beyond long
            }
        }
        return p.getAsDouble();
    }
}
