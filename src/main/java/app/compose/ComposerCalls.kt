@file:JvmName("ComposerCalls")

package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * Runs [block] as a composable in the composition that this composer drives, for code that holds
 * the composer as a plain parameter (composables in compiled form) and so can't call a composable
 * directly.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.call(block: @Composable () -> T): T = (block as (Composer, Int) -> T)(this, 0)

/**
 * A composable lambda object of compiled form (a ComposableLambda from rememberComposableLambda, or
 * a class implementing FunctionN over (…, Composer, Int)) as the composable function type that a
 * call expects. A plain `as` cast fails on a ComposableLambda, whose arity check reads 2.
 */
@Suppress("UNCHECKED_CAST")
fun <F> composable(lambda: Any): F = lambda as F

/**
 * Updater.set for Java, which can't name it (Kotlin mangles it to set-impl): while a layout node is
 * emitted, applies [block] with [value] to the node when [value] is new.
 */
@JvmName("set")
fun <T, V> Composer.updaterSet(value: V, block: T.(V) -> Unit) = Updater<T>(this).set(value, block)
