/*
 * Wraps a string so that Labels compare, hash and print by their text alone.
 */
package transition

class Label(val text: String) {
    override fun equals(other: Any?): Boolean {
        // Null and objects of any other type are never equal to a Label.
        if (other !is Label) return false
        return text == other.text
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return text
    }
}
