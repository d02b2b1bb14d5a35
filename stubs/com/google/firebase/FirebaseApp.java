// Stand-in for the real Firebase SDK (push services are not rebuilt here); only the members this app calls.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    /**
     * Never throws; the real one throws IllegalStateException when uninitialized.
     */
    public static FirebaseApp getInstance() {
        return INSTANCE;
    }
}
