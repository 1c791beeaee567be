// Stand-in for Firebase Cloud Firestore's DocumentSnapshot (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public String getId() {
        return id;
    }

    /**
     * A field that holds a non-number gives null in this stub, unlike Firestore, which throws.
     */
    public Long getLong(String field) {
        Object value = get(field);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    /** A new instance filled from the fields through its setters and public fields. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Method m : valueType.getMethods()) {
                String name = m.getName();
                if (!name.startsWith("set") || name.length() == 3 || m.getParameterCount() != 1) continue;
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (data.containsKey(key)) m.invoke(object, convert(data.get(key), m.getParameterTypes()[0]));
            }
            for (Field f : valueType.getFields()) {
                if (data.containsKey(f.getName())) f.set(object, convert(data.get(f.getName()), f.getType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize to " + valueType.getName(), e);
        }
    }

    /**
     * Only numbers to long are converted here; Firestore also converts to int, double and nested
     * classes.
     */
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number && (type == Long.class || type == long.class)) return ((Number) value).longValue();
        return value;
    }
}
