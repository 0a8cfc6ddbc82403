// Stand-in for com.google.firebase.database.DatabaseReference (a path in the Realtime Database tree).
package com.google.firebase.database;

public class DatabaseReference {
    private static long lastPushTime;
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String s : FirebaseDatabase.segments(pathString)) {
            if (s.isEmpty()) continue;
            if (p.length() > 0) p.append('/');
            p.append(s);
        }
        return new DatabaseReference(db, p.toString());
    }

    // keys grow with time, so pushed children sort in the order they were pushed
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            // Keys here are "-" plus a millisecond count that only rises within this process,
            // unlike the real 20-character push IDs with a random tail.
            lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            return child("-" + lastPushTime);
        }
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        db.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.post(path, listener, null);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(path, listener);
    }
}
