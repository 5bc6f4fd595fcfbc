/*
 * A callback over r_2 that does nothing; the four shared instances differ only in kind, which
 * invoke never reads.
 */
package app.navigation

import r2.r_2

internal class ReceiverNoOp(private val kind: Int) : (r_2) -> Unit {
    // Leaves the receiver unchanged
    override fun invoke(options: r_2) { }

    companion object {
        val ARG0 = ReceiverNoOp(0)
        val ARG1 = ReceiverNoOp(1)
        val ARG2 = ReceiverNoOp(2)
        val ARG3 = ReceiverNoOp(3)
    }
}
