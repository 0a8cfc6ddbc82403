// Stand-in for com.google.firebase.database.DataSnapshot (an immutable copy of the data at a database path).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
    }

    public DataSnapshot child(String path) {
        Object n = value;
        String[] segs = FirebaseDatabase.segments(path);
        for (String s : segs) n = n instanceof Map ? ((Map<?, ?>) n).get(s) : null;
        return new DataSnapshot(segs.length == 0 ? key : segs[segs.length - 1], n);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Only a Map value yields children here, so a stored List gives none, whereas the real
        // DataSnapshot also lists array elements under keys "0", "1" and so on.
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}
