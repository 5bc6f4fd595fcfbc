// Stand-in for DocumentSnapshot and QuerySnapshot of Cloud Firestore
// (com.google.firebase:firebase-firestore, not served here); see FirebaseFirestore.kt.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {
    fun exists() = data != null

    fun get(field: String): Any? = data?.get(field)

    fun getString(field: String) = get(field) as String?

    fun getLong(field: String) = (get(field) as Number?)?.toLong()

    fun getBoolean(field: String) = get(field) as Boolean?
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)
