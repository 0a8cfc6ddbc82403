// Stand-in for com.google.firebase.database.ValueEventListener (callback for data at a database path).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
