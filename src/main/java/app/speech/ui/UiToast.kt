package app.speech.ui

import app.transliteration.MessageType

/**
 * A message on screen: [text] in the colour and icon of [kind], shown for [durationMillis]; [id]
 * tells two messages with the same text apart, so each one is shown anew.
 */
data class UiToast(val text: String, val kind: MessageType, val id: Long, val durationMillis: Long = 3000L)
