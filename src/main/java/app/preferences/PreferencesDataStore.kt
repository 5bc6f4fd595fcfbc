package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.settingsStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The user's settings, kept in one Preferences DataStore. Each flow gives the stored value, or
 * its default while none has been stored.
 */
class PreferencesDataStore(context: Context) {

    private val store = context.applicationContext.settingsStore

    /** Speech on or off; replies and signs are spoken only while it is on. */
    val audioEnabled: Flow<Boolean> = store.data.map { it[AUDIO_ENABLED] ?: true }

    /** Speech rate, 1 being normal. */
    val speechSpeed: Flow<Float> = store.data.map { it[SPEECH_SPEED] ?: 1f }

    /** Speak signs with the dictionary's recorded audio rather than the device voice. */
    val dictionaryAudio: Flow<Boolean> = store.data.map { it[DICTIONARY_AUDIO] ?: true }

    val playbackVolume: Flow<Float> = store.data.map { it[PLAYBACK_VOLUME] ?: 1f }

    /** Fetch the stories daily in the background, for offline reading. */
    val prefetchStories: Flow<Boolean> = store.data.map { it[PREFETCH_STORIES] ?: false }

    suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        store.edit { it[key] = value }
    }

    companion object {
        val AUDIO_ENABLED = booleanPreferencesKey("audio_enabled")
        val SPEECH_SPEED = floatPreferencesKey("speech_speed")
        val DICTIONARY_AUDIO = booleanPreferencesKey("dictionary_audio")
        val PLAYBACK_VOLUME = floatPreferencesKey("playback_volume")
        val PREFETCH_STORIES = booleanPreferencesKey("prefetch_stories")
    }
}
