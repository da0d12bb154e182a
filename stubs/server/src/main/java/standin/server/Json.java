// Stand-in for the app's backend (a server that can't be had here): JSON helpers shared by the routes.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Prefixes of the paths that this server serves itself; such strings in an answer become URLs of the server. */
    static final String[] OWN = {"/static/", "/uploads/", "/h5/", "/review/"};

    private Json() {
    }

    /** An object from name, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object it : items) a.add(el(it));
        return a;
    }

    static JsonArray list(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object it : items) a.add(el(it));
        return a;
    }

    static JsonElement el(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return list((Collection<?>) v);
        return GSON.toJsonTree(v);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsInt() != 0);
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonObject() ? new JsonObject() : e.getAsJsonObject();
    }

    /** A copy of some members of an object. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    /** Turns the server's own relative paths (/static/…, /uploads/…) in an answer into URLs on the base that was asked. */
    static void absolutize(JsonElement e, String base) {
        if (e == null) return;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (isOwn(v)) m.setValue(new JsonPrimitive(expand(v.getAsString(), base)));
                else absolutize(v, base);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isOwn(a.get(i))) a.set(i, new JsonPrimitive(expand(a.get(i).getAsString(), base)));
                else absolutize(a.get(i), base);
            }
        }
    }

    private static boolean isOwn(JsonElement v) {
        if (v == null || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return false;
        String s = v.getAsString();
        int comma = s.indexOf(','); // lesson gif entries are "name,url"
        String url = comma >= 0 && !s.startsWith("/") ? s.substring(comma + 1) : s;
        for (String p : OWN) if (url.startsWith(p)) return true;
        return false;
    }

    static String expand(String s, String base) {
        if (s.startsWith("/")) return base + s;
        int comma = s.indexOf(',');
        return s.substring(0, comma + 1) + base + s.substring(comma + 1);
    }
}
