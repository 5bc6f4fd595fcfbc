package app.glyph.model

/** A topic that a list opens by its id (DeferredAction kind 4). */
data class TopicItem(val id: String)
