package app.glyph.model

/** Who wrote a chat message. */
enum class MessageRole { USER, ASSISTANT }
