// Stand-in for com.google.firebase.database.DatabaseError (a failed read; the in-memory database never fails).
package com.google.firebase.database;

/**
 * No getMessage or getCode, unlike the Firebase class.
 */
public class DatabaseError {
}
