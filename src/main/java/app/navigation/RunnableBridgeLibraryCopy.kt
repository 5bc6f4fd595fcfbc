/*
 * Every kind returns B0.H_2.b1 applied to the x.d0_2 receiver's A.
 */
package app.navigation

internal class RunnableBridge(private val kind: Int, private val receiver: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            else -> return B0.H_2.b1((receiver as x.d0_2).A)
        }
        return Unit
    }
}
