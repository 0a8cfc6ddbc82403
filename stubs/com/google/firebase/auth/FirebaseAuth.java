// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication): the app only gets the instance.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
