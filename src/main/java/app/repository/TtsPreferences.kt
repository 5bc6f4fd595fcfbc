package app.repository

import app.preferences.PreferencesDataStore

/**
 * Exposes only the data store's speech settings, not the store itself.
 */
class TtsPreferences(dataStore: PreferencesDataStore) {
    val dictionaryEnabled = dataStore.dictionaryAudio
    val speed = dataStore.speechSpeed
    val audioEnabled = dataStore.audioEnabled
    val playbackVolume = dataStore.playbackVolume
}
