// Stand-in for Firestore's DocumentReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /** The document as it is now; when it does not exist, a snapshot whose exists() is false. */
    public Task<DocumentSnapshot> get() {
        synchronized (collection.firestore()) {
            Map<String, Object> fields = collection.documents().get(id);
            return Tasks.forResult(new DocumentSnapshot(id, fields == null ? null : new HashMap<>(fields)));
        }
    }

    /** Replaces the document's fields with the given ones; server timestamps become the time of the write. */
    public Task<Void> set(Map<String, Object> data) {
        return set(data, null);
    }

    /** With SetOptions.merge(), the given fields are written over the stored ones and the rest stay. */
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        Map<String, Object> fields = new HashMap<>(data);
        Date now = new Date();
        // Only top-level FieldValue markers are replaced, with a client-side Date; Firestore
        // resolves them on the server, inside nested maps too, and reads them back as Timestamp.
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() instanceof FieldValue) {
                field.setValue(now);
            }
        }
        synchronized (collection.firestore()) {
            Map<String, Object> stored = collection.documents().get(id);
            if (options != null && stored != null) {
                // putAll is shallow: a nested map replaces the stored one whole, whereas
                // Firestore's merge combines nested maps field by field.
                stored.putAll(fields);
                fields = stored;
            }
            collection.documents().put(id, fields);
        }
        return Tasks.forResult(null);
    }
}
