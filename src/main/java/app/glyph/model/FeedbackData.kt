/*
 * Holds one feedback entry: its category, message text, and the sender's name and email.
 */
package app.glyph.model

data class FeedbackData(
    val category: String,
    val message: String,
    val name: String,
    val email: String,
)
