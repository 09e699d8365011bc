// Stand-in for Firestore's CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /**
     * Any string is accepted with no path checks, unlike Firestore, which rejects a null path or
     * one that is not a single document segment.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    /** Reads every document of the collection, in no particular order. */
    public Task<QuerySnapshot> get() {
        // The Task is already complete when it is returned, and no cache or network read happens,
        // unlike Firestore's get().
        List<DocumentSnapshot> documents = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> document : documents().entrySet()) {
                documents.add(new DocumentSnapshot(document.getKey(), new HashMap<>(document.getValue())));
            }
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }

    Map<String, Map<String, Object>> documents() {
        Map<String, Map<String, Object>> documents = firestore.collections.get(path);
        if (documents == null) {
            documents = new HashMap<>();
            firestore.collections.put(path, documents);
        }
        return documents;
    }

    FirebaseFirestore firestore() {
        return firestore;
    }
}
