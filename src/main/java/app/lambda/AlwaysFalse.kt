/*
 * Zero-argument function object whose every call returns false.
 */
package app.lambda

import kotlin.jvm.functions.Function0

object AlwaysFalse : Function0<Boolean> { override fun invoke(): Boolean = false }
