/*
 * Checks the daily quota before passing the input to speak; at or over the limit it shows and
 * stores an error instead.
 */
package app.chat

import com.talnetro.app.R
import app.transliteration.MessageType
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.checkQuota(inputText: String) {
    // A failed quota lookup does not block sending.
    val settings = favorites.fetchSettings().getOrNull()
    // Uses >=, so 5 of 5 already blocks, and null settings pass.
    if (settings != null && settings.scansToday >= settings.scansPerDay) {
        val error = strings.getFormattedString(R.string.quota_exceeded_today, settings.scansPerDay)
        messageBus.show(error, MessageType.Error)
        uiState.update {
            it.copy(error = strings.getFormattedString(R.string.quota_exceeded_today, settings.scansPerDay))
        }
        return
    }
    speak(inputText)
}
