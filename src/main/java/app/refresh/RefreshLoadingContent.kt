package app.refresh

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.call
import app.ui.FadeUp

class RefreshLoadingContent(
    @JvmField val state: MutableState<*>,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every branch returns Unit. Kind 0 casts the receiver to LazyItemScope, so a receiver that
     * doesn't match its kind throws ClassCastException.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (kind) {
            0 -> {
                val scope = receiver as LazyItemScope
                val composer = composerArg as Composer
                // Only bits 0 and 4 of flags matter to the skip test. For example, 0x10 and 0x12
                // can skip, while 0x11 and 0x01 never do.
                val flags = (changedArg as Number).toInt()
                // Nothing changed and the composer can skip: reuse the previous output.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is true only when the counter is 7 or more, so 6 gives false.
                    val online = (state.value as Number).toInt() >= 7
                    composer.call {
                        FadeUp(
                            online,
                            RefreshComposables.content,
                        )
                    }
                }
                return Unit
            }
        }
        // Kinds 1 and else wait in RefreshLoadingContentCards.kt.
        return Unit
    }
}
