// Stand-in for the app's backend database (not to be had): named collections of JSON rows, loaded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    /** Loads every top-level array of seed.json (from the class path) as a collection of that name. */
    public static Store fromSeed() {
        Store store = new Store();
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) store.list(e.getKey()).add(row.getAsJsonObject());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    /** The live rows of a collection (created empty when unknown). */
    public synchronized List<JsonObject> list(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows whose fields equal the given field/value pairs. */
    public synchronized List<JsonObject> where(String table, String... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : list(table)) if (matches(row, fieldValues)) out.add(row);
        return out;
    }

    public synchronized List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : list(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The first row matching the field/value pairs, or null. */
    public synchronized JsonObject find(String table, String... fieldValues) {
        for (JsonObject row : list(table)) if (matches(row, fieldValues)) return row;
        return null;
    }

    public JsonObject get(String table, String id) {
        return find(table, "id", id);
    }

    /** Adds a row, giving it the next numeric id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId(table));
        list(table).add(row);
        return row;
    }

    public synchronized String nextId(String table) {
        long max = 0;
        for (JsonObject row : list(table)) {
            try {
                max = Math.max(max, Long.parseLong(s(row, "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Copies the given fields into the row with that id; returns the row, or null when there is none. */
    public synchronized JsonObject update(String table, String id, JsonObject changes) {
        JsonObject row = get(table, id);
        if (row != null) for (Map.Entry<String, JsonElement> e : changes.entrySet()) row.add(e.getKey(), e.getValue());
        return row;
    }

    /** Removes the rows matching the field/value pairs; returns how many went. */
    public synchronized int remove(String table, String... fieldValues) {
        List<JsonObject> rows = list(table);
        int before = rows.size();
        rows.removeIf(row -> matches(row, fieldValues));
        return before - rows.size();
    }

    /** A page of rows in the backend's paginator shape: total, per_page, current_page, last_page, data. */
    public static JsonObject page(List<JsonObject> rows, int page, int limit) {
        page = Math.max(page, 1);
        limit = Math.max(limit, 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < rows.size() && i < (long) page * limit; i++) data.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("per_page", limit);
        out.addProperty("current_page", page);
        out.addProperty("last_page", Math.max(1, (rows.size() + limit - 1) / limit));
        out.add("data", data);
        return out;
    }

    /** The single settings row. */
    public JsonObject setting() {
        List<JsonObject> rows = list("settings");
        if (rows.isEmpty()) rows.add(new JsonObject());
        return rows.get(0);
    }

    /** For tests only: marks an order paid, as a payment provider's callback would. Nothing in the server calls it. */
    public synchronized boolean markPaid(String orderId) {
        JsonObject order = get("orders", orderId);
        if (order == null) return false;
        order.addProperty("pay_status", "1");
        UserRoutes.grant(this, order);
        return true;
    }

    public static String s(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean matches(JsonObject row, String... fieldValues) {
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            if (!s(row, fieldValues[i]).equals(fieldValues[i + 1])) return false;
        }
        return true;
    }
}
