// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): a small
// document store kept in memory, one per FirebaseApp, with the members that the app calls.
// Documents are maps of fields under slash-separated paths (collection/document/collection/...).
// A snapshot listener gets the current state when it is added and again after each write to its
// document, or to a document of its collection, on the writer's thread.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseFirestore private constructor() {
    private val documents = HashMap<String, Map<String, Any?>>()
    private val watches = CopyOnWriteArrayList<Watch>()

    private class Watch(val path: String, val onChange: () -> Unit)

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    internal fun write(path: String, data: Map<String, Any?>) {
        synchronized(this) { documents[path] = LinkedHashMap(data) }
        val collectionPath = path.substringBeforeLast('/')
        watches.filter { it.path == path || it.path == collectionPath }.forEach { it.onChange() }
    }

    internal fun watch(path: String, onChange: () -> Unit): ListenerRegistration {
        val watch = Watch(path, onChange)
        watches += watch
        onChange()
        return ListenerRegistration { watches -= watch }
    }

    internal fun document(path: String) = DocumentSnapshot(path.substringAfterLast('/'), synchronized(this) { documents[path] })

    /** The documents of a collection, ordered by id. */
    internal fun query(collectionPath: String) = QuerySnapshot(
        synchronized(this) { documents.keys.filter { it.substringBeforeLast('/') == collectionPath }.sorted() }.map(::document),
    )

    companion object {
        private val instances = HashMap<FirebaseApp, FirebaseFirestore>()

        /** The store of the default FirebaseApp, which must be initialised. */
        @JvmStatic
        fun getInstance(): FirebaseFirestore = synchronized(instances) {
            instances.getOrPut(FirebaseApp.getInstance()) { FirebaseFirestore() }
        }
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.watch(path) { listener.onEvent(firestore.query(path), null) }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String
        get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    /** Replaces the document's fields with [data]. */
    fun set(data: Map<String, Any?>): Task<Void> {
        firestore.write(path, data)
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.watch(path) { listener.onEvent(firestore.document(path), null) }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : FirebaseException(message)
