package app.speech.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.call

/**
 * Renders one of eighteen label variants chosen by contentIndex. Branches 3, 5, 6, 8, 12 and 17
 * dereference label with !! and throw on null. Branch 16 shows a null label as an empty string.
 */
internal class SettingsLabel(
    private val label: String?,
    @JvmField val contentIndex: Int,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Every branch except 15 uses the same guard. When the low two bits of changed equal 2 and
        // composer.skipping is true, only skipToGroupEnd runs and nothing is emitted.
        when (contentIndex) {
            5 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.call {
                        Text(
                            label!!.replaceFirstChar { it.uppercase() },
                        )
                    }
                }
            8 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1910225628)
                    // The match is case-insensitive, and unknown names are shown unchanged.
                    val text = composer.call {
                        when (label!!.lowercase()) {
                            "greco-roman" -> stringResource(2131755309)
                            "coptic" -> stringResource(2131755308)
                            "modern" -> stringResource(2131755311)
                            "museum" -> stringResource(2131755312)
                            "pharaonic" -> stringResource(2131755314)
                            "all" -> stringResource(2131755307)
                            "natural" -> stringResource(2131755313)
                            "islamic" -> stringResource(2131755310)
                            else -> label
                        }
                    }
                    composer.endReplaceGroup()
                    composer.call { Text(text) }
                }
            12 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(230859133)
                    // Feedback kinds "praise", "bug", "other" and "suggestion" match in any case.
                    // Anything else is shown exactly as given.
                    val text =
                        when (label!!.lowercase()) {
                            "praise" -> composer.call { stringResource(2131755301) }
                            "bug" -> composer.call { stringResource(2131755299) }
                            "other" -> composer.call { stringResource(2131755300) }
                            "suggestion" -> composer.call { stringResource(2131755302) }
                            else -> label
                        }
                    composer.endReplaceGroup()
                    composer.call { Text(text) }
                }
        }
    }
}
