// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): an in-memory JSON tree for the process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final List<Object[]> listeners = new ArrayList<>(); // {path, ValueEventListener}
    private Object root;

    /**
     * Returns one process-wide instance without needing an initialized FirebaseApp, whereas the
     * real getInstance() fails when no default app exists.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * The real FirebaseDatabase has no such static method; here it drops all data and every
     * listener registration.
     */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.root = null;
            INSTANCE.listeners.clear();
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * Path segments are not checked here, so characters such as ".", "#", "$", "[" and "]" are
     * accepted, while the real getReference throws a DatabaseException for them.
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    // JSON-like tree: Map (sorted by key), String, Long, Double, Boolean, List
    static Object toTree(Object value) {
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement e) {
        if (e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new TreeMap<>();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object v = fromJson(c.getValue());
                if (v != null) m.put(c.getKey(), v);
            }
            return m.isEmpty() ? null : m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement c : e.getAsJsonArray()) l.add(fromJson(c));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal b = p.getAsBigDecimal();
        try {
            return b.longValueExact();
        } catch (ArithmeticException notWhole) {
            return b.doubleValue();
        }
    }

    synchronized DataSnapshot snapshot(String path) {
        return new DataSnapshot(null, toTree(root)).child(path);
    }

    synchronized void set(String path, Object value) {
        root = put(root, segments(path), 0, toTree(value));
        for (Object[] l : new ArrayList<>(listeners)) {
            String p = (String) l[0];
            if (p.isEmpty() || path.isEmpty() || (p + "/").startsWith(path + "/") || (path + "/").startsWith(p + "/")) {
                post(p, (ValueEventListener) l[1], l);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        Map<String, Object> m = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(m.get(segs[i]), segs, i + 1, value);
        if (child == null) m.remove(segs[i]);
        else m.put(segs[i], child);
        return m.isEmpty() ? null : m;
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        Object[] l = {path, listener};
        listeners.add(l);
        post(path, listener, l);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (Object[] l : new ArrayList<>(listeners)) {
            if (l[0].equals(path) && l[1] == listener) listeners.remove(l);
        }
    }

    // registration == null: a single-value read, always delivered
    void post(String path, final ValueEventListener listener, final Object[] registration) {
        final DataSnapshot snapshot = snapshot(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (registration != null && !listeners.contains(registration)) return;
                }
                listener.onDataChange(snapshot);
            }
        });
    }
}
