/*
 * Prepares the chat session by delegating to ensureSession, nothing more.
 */
package app.chat

internal suspend fun ChatViewModel.initSession() {
    ensureSession()
}
