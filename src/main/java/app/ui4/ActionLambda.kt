package app.ui4

/** A chip's tap: [onSelect] gets the chip's [value] (kind 0). */
class ActionLambda(private val onSelect: Function1<*, *>, private val value: Any?, private val kind: Int) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?).invoke(value)
    }
}
