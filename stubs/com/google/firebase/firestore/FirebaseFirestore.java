// Stand-in for Cloud Firestore, which no registry here serves: an in-memory store with the members
// that the app calls. Documents live in this process only; there is no server behind it. It starts
// from seed.json beside it, where timestamps are epoch milliseconds.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** collection name -> document id -> fields */
    final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    /**
     * No initialized FirebaseApp is needed, unlike Firestore, which throws IllegalStateException
     * without a default app.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            try (Reader seed = new InputStreamReader(FirebaseFirestore.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
                instance.collections.putAll(new Gson().<Map<String, Map<String, Map<String, Object>>>>fromJson(seed,
                        new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {}.getType()));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
