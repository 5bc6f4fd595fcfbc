/*
 * A property reference over a bound receiver: for kinds 0 to 6, get reads the receiver's value,
 * and for any other kind it returns the simple name of the receiver's class. invoke delegates to
 * get, and reflection data is built on demand through Reflection.property0.
 */
package app.ui

import i0.e1_2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable

class StateProperty(
    flags: Int,
    val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : PropertyReference0(receiver, owner, name, signature, flags) {

    public override fun computeReflected(): KCallable<*> = Reflection.property0(this)

    override fun get(): Any? {
        val target = receiver
        return when (kind) {
            0 -> (target as e1_2<*>).value
            1 -> (target as e1_2<*>).value
            2 -> (target as e1_2<*>).value
            3 -> (target as e1_2<*>).value
            4 -> (target as e1_2<*>).value
            5 -> (target as e1_2<*>).value
            6 -> (target as e1_2<*>).value
            else -> target.javaClass.simpleName
        }
    }

    override operator fun invoke(): Any? = get()
}
