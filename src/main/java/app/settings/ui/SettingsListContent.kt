/*
 * Supplies fifteen fixed pieces of the settings screen, each a composable lambda object selected
 * by an integer kind: button label texts, section titles, a divider, a logo image and a bottom
 * spacer. The companion creates one shared instance for each kind from 0 to 14, and invoke
 * switches on kind to emit that piece through composer.call. An instance holds nothing but kind,
 * so the shared presets can be reused anywhere, and any kind without its own branch renders the
 * About title.
 */
package app.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.call
import app.theme.ColorTokens
import app.ui6.SectionTitle
import com.talnetro.app.R

class SettingsListContent(
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each preset's number picks its when branch; for example Divider is 5 and draws a
     * HorizontalDivider.
     */
    companion object {
        @JvmField val SignOutLabel = SettingsListContent(0)
        @JvmField val CancelLabel = SettingsListContent(1)
        @JvmField val DeleteLabel = SettingsListContent(2)
        @JvmField val ProfileHeader = SettingsListContent(3)
        @JvmField val SpeechHeader = SettingsListContent(4)
        @JvmField val Divider = SettingsListContent(5)
        @JvmField val PasswordHeader = SettingsListContent(6)
        @JvmField val StoriesHeader = SettingsListContent(7)
        @JvmField val StorageHeader = SettingsListContent(8)
        @JvmField val Logo = SettingsListContent(9)
        @JvmField val BottomSpace = SettingsListContent(10)
        @JvmField val DeleteCancelLabel = SettingsListContent(11)
        @JvmField val SupportHeader = SettingsListContent(12)
        @JvmField val AccountHeader = SettingsListContent(13)
        @JvmField val AboutHeader = SettingsListContent(14)
    }

    /**
     * scope and changed are ignored, and the result is always Unit. rawComposer must be a
     * Composer, or the cast throws ClassCastException.
     */
    override fun invoke(scope: Any?, rawComposer: Any?, changed: Any?): Any? {
        val composer = rawComposer as Composer
        // Kind 14 has no branch of its own and reaches else, as does any value outside 0 to 13,
        // such as a negative kind.
        when (kind) {
            // Button labels
            0 -> composer.call { Text(stringResource(R.string.settings_sign_out), color = ColorTokens.primary) }

            // Kinds 1 and 11 emit the same cancel text in the same color, so CancelLabel and
            // DeleteCancelLabel look identical.
            1 -> composer.call { Text(stringResource(R.string.cancel), color = ColorTokens.textSecondary) }

            2 -> composer.call { Text(stringResource(R.string.settings_delete_confirm), color = ColorTokens.accent) }

            // List items
            3 -> {
            composer.call { SectionTitle(stringResource(R.string.settings_section_profile)) }
        }

            4 -> {
            composer.call { SectionTitle(stringResource(R.string.settings_speech_title)) }
        }

            5 -> {
            composer.call { HorizontalDivider() }
        }

            6 -> {
            composer.call { SectionTitle(stringResource(R.string.settings_section_password)) }
        }

            7 -> {
            composer.call { SectionTitle(stringResource(R.string.settings_section_stories)) }
        }

            8 -> {
            composer.call { SectionTitle(stringResource(R.string.settings_section_storage)) }
        }

            9 -> {
            composer.call {
                // A null content description marks the image as decorative for accessibility
                // services; heightIn caps it at 72dp, and ContentScale.Fit scales it to fit within
                // the full width and that height without cropping.
                Image(
                    painterResource(2131165263), null,
                    Modifier.fillMaxWidth().heightIn(0.dp, 72.dp), contentScale = ContentScale.Fit,
                )
            }
        }

            10 -> {
            // Emits only 32dp of empty height, with no visible content.
            composer.call { Spacer(Modifier.height(32.dp)) }
        }

            11 -> composer.call { Text(stringResource(R.string.cancel), color = ColorTokens.textSecondary) }

            12 -> {
            composer.call { SectionTitle(stringResource(R.string.settings_section_support)) }
        }

            13 -> {
            composer.call { SectionTitle(stringResource(R.string.settings_section_account)) }
        }

            else -> {
            composer.call { SectionTitle(stringResource(R.string.settings_section_about)) }
        }
        }
        return Unit
    }
}
