package app.speech.ui

/** The tap on a chip that clears a filter: [onSelect] gets null. */
class ClearFilterAction(private val kind: Int, private val onSelect: Function1<*, *>) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Unit).invoke(null)
    }
}
