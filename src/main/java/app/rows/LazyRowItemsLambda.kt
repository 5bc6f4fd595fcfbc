/*
 * Hands a lazy list's items to the receiver's r: the item count, an ItemProvider as key, a
 * content-type lambda, and the content lambda wrapped by q0.e_2. Kind 0 and every other kind
 * differ only in the numbers given to the helper constructors.
 */
package app.rows

import app.ui3.ItemProvider

class LazyRowItemsLambda(
    @JvmField val items: List<*>,
    @JvmField val itemContent: Function1<*, *>,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // p1 must be an F.h_2, or the cast throws.
        val receiver = p1 as F.h_2
        return when (kind) {
        0 -> {
            val itemKey = ItemKeyLambda(2)
            val size = items.size
            val key = ItemProvider(16, itemKey, items)
            val contentType = ItemTypeLambda(1, items)
            val content = ItemContentLambda(items, itemContent, 1)
            receiver.r(size, key, contentType, q0.e_2(802480018, content, true))
            Unit
        }
        else -> {
            val itemKey = ItemKeyLambda(1)
            val size = items.size
            val key = ItemProvider(15, itemKey, items)
            val contentType = ItemTypeLambda(0, items)
            val content = ItemContentLambda(items, itemContent, 0)
            receiver.r(size, key, contentType, q0.e_2(802480018, content, true))
            Unit
        }
    }
    }
}
