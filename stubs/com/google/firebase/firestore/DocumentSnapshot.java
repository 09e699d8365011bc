// Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore): a copy of a document's fields.
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data;
    }

    private Object field(String name) {
        return data == null ? null : data.get(name);
    }

    public String getString(String field) {
        return (String) field(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) field(field);
    }

    public Long getLong(String field) {
        Number value = (Number) field(field);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = (Number) field(field);
        return value == null ? null : value.doubleValue();
    }

    public Date getDate(String field) {
        Object value = field(field);
        // Epoch-millisecond numbers, as seed.json holds, also become a Date here; Firestore's
        // getDate fails on a field that is not a timestamp.
        return value instanceof Number ? new Date(((Number) value).longValue()) : (Date) value;
    }
}
