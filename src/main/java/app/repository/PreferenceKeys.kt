package app.repository

import app.datastore.AppDataStore

/**
 * Exposes only the data store's language and theme keys, not the store itself.
 */
class PreferenceKeys(dataStore: AppDataStore) {
    val languageKey = dataStore.languageKey
    val themeKey = dataStore.themeKey
}
