package app.speech.ui

import app.text.TextMerger

// Library mode of LookupAction: kotlin stdlib (the line lambda of String.prependIndent, argument
// being the indent; TextMerger.merge is the string concatenation).

class LookupAction(
    val argument: String,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (mode) {
            // Blank input replaces argument only if it is at least as long. For argument "ab", "
            // " wins and " " keeps "ab". Non-blank input goes through TextMerger.merge with
            // argument first.
            13 -> {
                val text = o as String
                var result = argument
                if (text.isBlank()) {
                    if (text.length >= result.length) result = text
                } else {
                    result = TextMerger.merge(result, text)
                }
                result
            }
        }
    }
}
