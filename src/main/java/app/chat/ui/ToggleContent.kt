/*
 * Draws one of two small pieces of composable content, chosen by which constructor was used. One
 * is a text whose colour follows the active flag. The other is a back-arrow button that runs the
 * stored callback. invoke reads variant to decide how to cast content and what to draw.
 */
package app.chat.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.call
import app.theme.ColorTokens
import com.talnetro.app.R

class ToggleContent : Function2<Any?, Any?, Any?> {

    /**
     * The constructor fixes the variant. The content cast in invoke relies on it: a callback for
     * 0, a text for 1.
     */
    constructor(onClick: () -> Any?, isActive: Boolean) {
        variant = 0
        enabled = isActive
        content = onClick
    }

    constructor(text: String, isActive: Boolean) {
        variant = 1
        content = text
        enabled = isActive
    }

    @JvmField val variant: Int
    @JvmField val enabled: Boolean
    @JvmField val content: Any?

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val isActive = enabled
        val composer = arg0 as Composer
        // When the low two bits of the flags equal 2 and the composer allows skipping, the whole
        // group is skipped and nothing is drawn.
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (variant == 1) {
            val text = content as String
            // The colour is highlight when active and inactive otherwise.
            composer.call { Text(text, color = if (isActive) ColorTokens.highlight else ColorTokens.inactive) }
        } else if (isActive) {
            // For variant 0, an inactive toggle draws nothing, so the back button appears only
            // while enabled is true.
            composer.call {
                IconButton(content as () -> Unit) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
            }
        }
        return Unit
    }
}
