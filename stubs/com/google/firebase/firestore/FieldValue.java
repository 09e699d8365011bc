// Stand-in for Firestore's FieldValue (see FirebaseFirestore): a marker that a write replaces.
package com.google.firebase.firestore;

public class FieldValue {
    private FieldValue() {
    }

    /** Marks a field to be set to the time of the write. */
    public static FieldValue serverTimestamp() {
        // Firestore's other markers, such as delete() and increment(), are absent here.
        return new FieldValue();
    }
}
