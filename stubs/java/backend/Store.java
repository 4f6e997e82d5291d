/*
 * Part of the backend stand-in (a working replacement for the app's server, not that server).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's in-memory store: the tables of the seed file as Gson objects, the files
 * it serves, and small helpers for reading and building JSON. Keys starting with "_" are the
 * store's own bookkeeping and never leave it.
 *
 * <p>Seed conventions: a string "@+2d 09:30" (or "@-1d", "@+0d 08:00:00") is a time relative to
 * the day the server starts, written "yyyy-MM-dd HH:mm:ss" (a bare day gives "yyyy-MM-dd");
 * "@file:NAME" anywhere in a string is the address of the seeded file NAME (table "files", base64).
 */
class Store {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern RELATIVE = Pattern.compile("^@([+-]\\d+)d(?: (\\d{2}):(\\d{2})(?::(\\d{2}))?)?$");

    final String baseUrl;
    final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 100000;
    private int nextFile = 1;

    Store(String seedJson, String baseUrl) {
        this.baseUrl = baseUrl;
        JsonObject seed = new JsonParser().parse(seedJson).getAsJsonObject();
        JsonObject seedFiles = seed.has("files") ? seed.remove("files").getAsJsonObject() : new JsonObject();
        for (Entry<String, JsonElement> e : seedFiles.entrySet()) {
            files.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue().getAsString()));
        }
        db = resolve(seed).getAsJsonObject();
    }

    /**
     * A table of the seed, e.g. "orders"; created empty when the seed has none.
     */
    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table) {
        return list(table(table));
    }

    JsonObject row(String table, String key, Object value) {
        return find(table(table), key, String.valueOf(value));
    }

    synchronized int newId() {
        return nextId++;
    }

    /**
     * Stores uploaded bytes and returns the address they are served at.
     */
    synchronized String saveFile(byte[] data, String originalName) {
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        String ext = dot < 0 ? guessExtension(data) : originalName.substring(dot).toLowerCase(Locale.ROOT);
        String name = "upload_" + (nextFile++) + ext;
        files.put(name, data);
        return baseUrl + "/files/" + name;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    private static String guessExtension(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N') {
            return ".png";
        }
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        if (data.length > 5 && data[0] == '#' && data[1] == '!' && data[2] == 'A') {
            return ".amr";
        }
        return ".bin";
    }

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                out.add(en.getKey(), resolve(en.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(resolve(x));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            Matcher m = RELATIVE.matcher(v);
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                if (m.group(2) == null) {
                    return new JsonPrimitive(format(c.getTime(), "yyyy-MM-dd"));
                }
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
                c.set(Calendar.SECOND, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
                return new JsonPrimitive(format(c.getTime(), TIME));
            }
            if (v.contains("@file:")) {
                return new JsonPrimitive(v.replace("@file:", baseUrl + "/files/"));
            }
        }
        return e;
    }

    // ---- JSON helpers ----

    /**
     * The value as text: "" when absent or null.
     */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    static int i(JsonObject o, String k) {
        return (int) num(s(o, k));
    }

    static double num(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return "true".equals(v) || "1".equals(v);
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * An object from key/value pairs; values go through Gson (null becomes JSON null).
     */
    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            out.add((String) kv[n], tree(kv[n + 1]));
        }
        return out;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        return new Gson().toJsonTree(v);
    }

    /**
     * The named keys of a row, each copied only when present.
     */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (row.has(k)) {
                out.add(k, row.get(k).deepCopy());
            }
        }
        return out;
    }

    /**
     * A deep copy of a row without its bookkeeping keys.
     */
    static JsonObject publicCopy(JsonObject row) {
        JsonObject out = new JsonObject();
        for (Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /**
     * Hours and other one-decimal amounts: "1.5", "2" for whole numbers.
     */
    static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 10) / 10.0);
    }

    static String now() {
        return format(new Date(), TIME);
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "yyyy-M-d"; null when none
     * fits.
     */
    static Date parse(String v) {
        if (v == null) {
            return null;
        }
        String[] patterns = {TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                f.setLenient(false);
                Date d = f.parse(v.trim());
                if (d != null) {
                    return d;
                }
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /**
     * A time in the stored form "yyyy-MM-dd HH:mm:ss", or the text unchanged when it is no time.
     */
    static String normalTime(String v) {
        Date d = parse(v);
        return d == null ? v : format(d, TIME);
    }

    /**
     * The day "yyyy-MM-dd" of a time, "" when it is none.
     */
    static String day(String time) {
        Date d = parse(time);
        return d == null ? "" : format(d, "yyyy-MM-dd");
    }
}
