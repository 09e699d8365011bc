// Stand-in for Firestore's SetOptions (see FirebaseFirestore): only merge(), which DocumentReference.set honours.
package com.google.firebase.firestore;

/**
 * Firestore's mergeFields() variants are absent here.
 */
public final class SetOptions {
    private SetOptions() {
    }

    /** Marks a set() that keeps the fields it does not name. */
    public static SetOptions merge() {
        return new SetOptions();
    }
}
