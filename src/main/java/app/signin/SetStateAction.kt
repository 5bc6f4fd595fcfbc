package app.signin

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.credentials.CredentialManager
import auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One no-argument action with two behaviours, fixed by the constructor. kind 0 starts a credential
 * request, and kind 1 refreshes a saveable holder.
 */
class SetStateAction : () -> Unit {
    private val kind: Int
    private val target: Any?
    private val handle: Any?
    private val source: Any?
    private val payload: Any?
    private val key: String
    private val extra: Any?

    constructor(
        scope: CoroutineScope,
        isAuthLoading: MutableState<Boolean>,
        context: Context,
        credentialManager: CredentialManager,
        requestJson: String,
        model: AuthViewModel,
    ) {
        kind = 0
        target = scope
        handle = isAuthLoading
        source = context
        payload = credentialManager
        key = requestJson
        extra = model
    }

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
    override fun invoke() {
        when (kind) {
            0 -> {
                val isAuthLoading = handle as MutableState<Boolean>
                // The flag is raised before the launch, so loading shows at once. The launched
                // request clears it on either outcome.
                isAuthLoading.value = true
                val model = extra as AuthViewModel
                val context = source as Context
                val credentialManager = payload as CredentialManager
                (target as CoroutineScope).launch {
                    credentialRequestCoroutine(context, credentialManager, key, model, isAuthLoading)
                }
            }
            else -> {
                // Updates the holder and re-registers its entry when the registry or the key changed
                val holder = target as SaveableHolder<Any?>
                val registry = source as SaveableStateRegistry?
                var entryIsOutdated = false
                // Compared by identity, since any other registry instance means the existing entry
                // belongs to the old registry.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    entryIsOutdated = true
                }
                if (holder.key != key) {
                    holder.key = key
                    entryIsOutdated = true
                }
                // The saver, value and inputs are always replaced. Only a registry or key change
                // requires re-registering.
                holder.saver = handle as Saver<Any?, Any>
                holder.value = payload
                holder.inputs = extra as Array<Any?>
                val entry = holder.entry
                // Without an entry there is nothing to move. Otherwise the old entry is dropped
                // and a fresh one registered under the current registry and key.
                if (entry != null && entryIsOutdated) {
                    entry.unregister()
                    holder.entry = null
                    holder.register()
                }
            }
        }
    }
}
