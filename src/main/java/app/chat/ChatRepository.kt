package app.chat

import android.content.Context
import app.glyph.model.ChatMessage
import app.glyph.model.MessageRole
import org.json.JSONArray
import org.json.JSONObject

/** A kept conversation as the history lists it, titled by its first question. */
data class ChatSession(val id: String, val title: String, val messageCount: Int, val updatedAt: Long)

/**
 * The chat history kept on the device: each conversation under its session id, and the id of the
 * session being continued.
 */
class ChatRepository(context: Context) {
    private val prefs = context.getSharedPreferences("chat_history", Context.MODE_PRIVATE)

    /** The session being continued, or null when the next message starts a new one. */
    val currentSession: String?
        get() = prefs.getString(KEY_CURRENT, null)

    fun setSession(sid: String) {
        prefs.edit().putString(KEY_CURRENT, sid).apply()
    }

    /** Keeps [messages] as the whole conversation of [sid]. */
    fun saveMessages(sid: String, messages: List<ChatMessage>) {
        val array = JSONArray()
        messages.forEach {
            array.put(JSONObject().put("id", it.id).put("role", it.role.name).put("content", it.content).put("timestamp", it.timestamp))
        }
        prefs.edit().putString(SESSION_PREFIX + sid, array.toString()).apply()
    }

    /** The conversation of [sid], or null when none is kept. */
    fun fetchSessionMessages(sid: String): List<ChatMessage>? {
        val array = JSONArray(prefs.getString(SESSION_PREFIX + sid, null) ?: return null)
        return List(array.length()) { i ->
            val item = array.getJSONObject(i)
            ChatMessage(item.getString("id"), MessageRole.valueOf(item.getString("role")), item.getString("content"), item.getLong("timestamp"))
        }
    }

    /** The kept conversations, the latest first. */
    fun fetchSessions(): List<ChatSession> =
        prefs.all.keys.filter { it.startsWith(SESSION_PREFIX) }.mapNotNull { key ->
            val sid = key.removePrefix(SESSION_PREFIX)
            val messages = fetchSessionMessages(sid)?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val title = messages.firstOrNull { it.role == MessageRole.USER } ?: messages.first()
            ChatSession(sid, title.content, messages.size, messages.last().timestamp)
        }.sortedByDescending { it.updatedAt }

    /** The last question of each of the latest conversations, to ask again: three at most. */
    fun fetchSuggestions(): List<String> =
        fetchSessions().mapNotNull { session -> fetchSessionMessages(session.id)?.lastOrNull { it.role == MessageRole.USER }?.content }
            .distinct()
            .take(3)

    /** Forgets the session being continued; the kept conversations stay. */
    fun reset() {
        prefs.edit().remove(KEY_CURRENT).apply()
    }

    /** Forgets every kept conversation and the session being continued. */
    fun clearAll() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY_CURRENT = "current_session"
        const val SESSION_PREFIX = "session_"
    }
}
