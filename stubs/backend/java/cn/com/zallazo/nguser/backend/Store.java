/* Part of the backend stand-in (see Backend): in-memory collections and single values, seeded from backend/<part>.json. */
package cn.com.zallazo.nguser.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    private final Map<String, Object> values = new HashMap<>();
    private long nextId = 100000;

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String collection) {
        Object v = values.get(collection);
        if (!(v instanceof List)) {
            v = new ArrayList<Map<String, Object>>();
            values.put(collection, v);
        }
        return (List<Map<String, Object>>) v;
    }

    /** The first item whose field equals value (compared as text, so 7 matches "7"). */
    public Map<String, Object> find(String collection, String field, Object value) {
        for (Map<String, Object> item : list(collection)) {
            if (String.valueOf(item.get(field)).equals(String.valueOf(value))) return item;
        }
        return null;
    }

    /** Adds an item, giving it a new numeric "id" when it has none. */
    public Map<String, Object> add(String collection, Map<String, Object> item) {
        if (!item.containsKey("id")) item.put("id", nextId++);
        list(collection).add(item);
        return item;
    }

    public boolean remove(String collection, String field, Object value) {
        Map<String, Object> item = find(collection, field, value);
        return item != null && list(collection).remove(item);
    }

    /** Page pageNo (1-based) of size pageSize. */
    public <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size())));
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public long newId() {
        return nextId++;
    }

    void clear() {
        values.clear();
    }

    void seed(String key, Object value) {
        if (value instanceof List && values.get(key) instanceof List) {
            list(key).addAll(plainList(value));
        } else {
            values.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> plainList(Object v) {
        return (List<Map<String, Object>>) v;
    }

    /** JSON tree to plain Maps, Lists, Strings, Booleans and Longs/Doubles (whole numbers stay whole). */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) m.put(f.getKey(), plain(f.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && !p.getAsString().contains(".") ? (Object) p.getAsLong() : d;
        }
        return p.getAsString();
    }
}
