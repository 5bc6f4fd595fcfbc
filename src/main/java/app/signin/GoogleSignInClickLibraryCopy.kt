/*
 * Captures a holder, saver, optional registry, key, value and inputs in the constructor, and
 * invoke writes them into the holder. kind is always 1 and the when has only an else branch, so
 * every invoke takes the same path. The holder's entry is replaced only when it already exists and
 * its registry or key changed.
 */
package app.signin

import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

/**
 * Kind 1 of GoogleSignInClick: rememberSaveable's holder update (androidx.compose.runtime.saveable).
 */
class GoogleSignInClickLibraryCopy {
    private val kind: Int
    private val target: Any?
    private val handle: Any?
    private val source: Any?
    private val payload: Any?
    private val key: String
    private val extra: Any?

    constructor(
        holder: SaveableHolder<*>,
        saver: Saver<*, *>,
        registry: SaveableStateRegistry?,
        key: String,
        value: Any?,
        inputs: Array<Any?>,
    ) {
        kind = 1
        target = holder
        handle = saver
        source = registry
        this.key = key
        payload = value
        extra = inputs
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke() {
        when (kind) {
            else -> {
                // Updates the holder and re-registers its entry when the registry or the key changed
                val holder = target as SaveableHolder<Any?>
                val registry = source as SaveableStateRegistry?
                var entryIsOutdated = false
                // Registry is compared by identity (!==) and key by equals. Either change marks
                // the entry as outdated.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    entryIsOutdated = true
                }
                if (holder.key != key) {
                    holder.key = key
                    entryIsOutdated = true
                }
                // Saver, value and inputs are overwritten on every call, but a change to these
                // alone never re-registers.
                holder.saver = handle as Saver<Any?, Any>
                holder.value = payload
                holder.inputs = extra as Array<Any?>
                val entry = holder.entry
                // With no entry yet, a changed registry or key registers nothing here. entry is
                // set to null before register() runs.
                if (entry != null && entryIsOutdated) {
                    entry.unregister()
                    holder.entry = null
                    holder.register()
                }
            }
        }
    }
}
