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

    public Map<String, Object> getData() {
        return data;
    }

    public String getString(String field) {
        return (String) data.get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) data.get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) data.get(field);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = (Number) data.get(field);
        return value == null ? null : value.doubleValue();
    }

    public Date getDate(String field) {
        Object value = data.get(field);
        return value instanceof Number ? new Date(((Number) value).longValue()) : (Date) value;
    }
}
