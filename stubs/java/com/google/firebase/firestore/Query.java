// Stand-in for Firebase Cloud Firestore's Query (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a single sort field, so a second orderBy replaces the first, where Firestore adds it as a
 * further sort key.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private String orderField;
    private boolean descending;
    private long limitLast = -1;
    private boolean hasCursor;
    private Object cursorValue;
    private String cursorId;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderField = orderField;
        q.descending = descending;
        q.limitLast = limitLast;
        q.hasCursor = hasCursor;
        q.cursorValue = cursorValue;
        q.cursorId = cursorId;
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderField = field;
        q.descending = direction == Direction.DESCENDING;
        return q;
    }

    /**
     * Accepts any limit, with or without orderBy. Firestore rejects a limit that is not positive,
     * and a limitToLast query that has no orderBy.
     */
    public Query limitToLast(long limit) {
        Query q = copy();
        q.limitLast = limit;
        return q;
    }

    /** Ends before this document: its order field, then its id. */
    public Query endBefore(DocumentSnapshot snapshot) {
        Query q = copy();
        q.hasCursor = true;
        q.cursorValue = snapshot.get(orderField);
        q.cursorId = snapshot.getId();
        return q;
    }

    /** Ends before this value of the order field. */
    public Query endBefore(Object... fieldValues) {
        // Only the first value is used and any extra values are ignored, where Firestore throws
        // when there are more values than orderBy clauses.
        Query q = copy();
        q.hasCursor = true;
        q.cursorValue = fieldValues[0];
        q.cursorId = null;
        return q;
    }

    /** A first snapshot of every match as ADDED, then the changes after every write that alters the result. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listen(new Runnable() {
            List<QueryDocumentSnapshot> last;

            @Override
            public void run() {
                List<QueryDocumentSnapshot> now = result();
                List<DocumentChange> changes = changes(last == null ? new ArrayList<>() : last, now);
                if (last != null && changes.isEmpty()) return;
                last = now;
                db.deliver(this, () -> listener.onEvent(new QuerySnapshot(changes), null));
            }
        });
    }

    private List<QueryDocumentSnapshot> result() {
        List<QueryDocumentSnapshot> list = new ArrayList<>();
        for (QueryDocumentSnapshot d : db.documents(path)) {
            // Documents without the order field are left out; those from the cursor on too.
            if (orderField != null && d.get(orderField) == null) continue;
            if (hasCursor && order(d.get(orderField), d.getId(), cursorValue, cursorId) >= 0) continue;
            list.add(d);
        }
        list.sort((a, b) -> order(a.get(orderField), a.getId(), b.get(orderField), b.getId()));
        if (limitLast >= 0 && list.size() > limitLast) {
            list = new ArrayList<>(list.subList(list.size() - (int) limitLast, list.size()));
        }
        return list;
    }

    // By the order field's value, then by document id (a value-only cursor has no id).
    private int order(Object v1, String id1, Object v2, String id2) {
        int c = compare(v1, v2);
        if (c == 0 && id2 != null) c = id1.compareTo(id2);
        return descending ? -c : c;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values of different types throw ClassCastException here, where Firestore orders them by
        // type.
        return ((Comparable<Object>) a).compareTo(b);
    }

    // Removed documents first, then added and modified ones with their index in the new result.
    private static List<DocumentChange> changes(List<QueryDocumentSnapshot> old, List<QueryDocumentSnapshot> now) {
        Map<String, QueryDocumentSnapshot> before = new HashMap<>();
        Map<String, QueryDocumentSnapshot> after = new HashMap<>();
        for (QueryDocumentSnapshot d : old) before.put(d.getId(), d);
        for (QueryDocumentSnapshot d : now) after.put(d.getId(), d);
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot d : old) {
            if (!after.containsKey(d.getId())) changes.add(new DocumentChange(d, DocumentChange.Type.REMOVED, -1));
        }
        for (int i = 0; i < now.size(); i++) {
            QueryDocumentSnapshot d = now.get(i);
            QueryDocumentSnapshot b = before.get(d.getId());
            if (b == null) changes.add(new DocumentChange(d, DocumentChange.Type.ADDED, i));
            else if (!b.data.equals(d.data)) changes.add(new DocumentChange(d, DocumentChange.Type.MODIFIED, i));
        }
        return changes;
    }
}
