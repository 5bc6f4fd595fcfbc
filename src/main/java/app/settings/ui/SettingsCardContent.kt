package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.call
import app.design.textFieldColors
import app.settings.SettingsUiState
import app.theme.ColorTokens
import app.ui6.ProfileCard
import com.talnetro.app.R

/**
 * The two public constructors differ only in where the (String) -> Unit callback sits. Passed
 * second, it gives kind 0, the inline row. Passed third, it gives kind 1, which delegates to
 * ProfileCard.
 */
class SettingsCardContent private constructor(
    @JvmField val kind: Int,
    @JvmField val state: SettingsUiState,
    @JvmField val onPrimary: () -> Unit,
    @JvmField val onNameChange: (String) -> Unit,
    @JvmField val onSecondary: () -> Unit,
    @JvmField val onTertiary: () -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {
    constructor(
        state: SettingsUiState,
        onPrimary: () -> Unit,
        onNameChange: (String) -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
    ) : this(
        kind = 1,
        state = state,
        onPrimary = onPrimary,
        onNameChange = onNameChange,
        onSecondary = onSecondary,
        onTertiary = onTertiary,
    )

    constructor(
        state: SettingsUiState,
        onNameChange: (String) -> Unit,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
    ) : this(
        kind = 0,
        state = state,
        onPrimary = onPrimary,
        onNameChange = onNameChange,
        onSecondary = onSecondary,
        onTertiary = onTertiary,
    )

    /**
     * rawComposer must be a Composer, or the cast throws. scope and changed are ignored.
     */
    override fun invoke(scope: Any?, rawComposer: Any?, changed: Any?): Any? {
        val composer = rawComposer as Composer
        when (kind) {
            0 -> {
                if (state.isEditingName) {
                    // Row with the name editor and its two buttons
                    composer.startReplaceGroup(-1356784606)
                    composer.call {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Weight 1 with fill true makes the text field take all the row width
                            // left over after the two icon buttons.
                            val weightModifier = Modifier.weight(1f, true)
                            // The field shows state.name and sends every edit to onNameChange. It only
                            // changes on screen once the caller writes the new text back into state.
                            OutlinedTextField(
                                state.name, onNameChange, weightModifier,
                                placeholder = SettingsCardLabels.namePlaceholder, singleLine = true, colors = textFieldColors(),
                            )
                            IconButton(onPrimary, content = SettingsCardLabels.saveNameIcon)
                            IconButton(onSecondary, content = SettingsCardLabels.cancelEditIcon)
                        }
                    }
                    composer.endReplaceGroup()
                } else {
                    // Row with the user's details, an optional provider badge and an action button
                    composer.startReplaceGroup(-1355874508)
                    composer.call {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The weighted column takes the remaining width, which pushes the
                            // optional badge, the spacer and the trailing button to the row's end.
                            Column(Modifier.weight(1f, true)) {
                                val user = state.profile
                                val displayName = user?.name
                                val typography = MaterialTheme.typography
                                Text(
                                    displayName ?: stringResource(R.string.settings_name_missing), color = ColorTokens.textPrimary,
                                    fontWeight = FontWeight.Medium, style = typography.bodyLarge,
                                )
                                // A missing user or email still emits a Text, with an empty string.
                                val email = user?.email ?: ""
                                Text(email, color = ColorTokens.textSecondary, style = typography.bodySmall)
                            }
                            val provider = state.profile?.authProvider
                            if (provider != null) {
                                // Badge naming the sign-in provider
                                val badgeColor = ColorTokens.primary
                                // The clip is applied before the background, so the 15% alpha tint of
                                // Primary follows the 4-radius rounded corners. The label is drawn in
                                // full-opacity Primary.
                                val badgeModifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(badgeColor.copy(alpha = 0.15f))
                                    .padding(8.dp, 2.dp)
                                // Case-sensitive match, so a provider such as "Google" falls to the
                                // other label.
                                val labelRes = if (provider.contains("google", false)) R.string.settings_provider_google else R.string.settings_provider_email
                                Text(
                                    stringResource(labelRes), badgeModifier, badgeColor,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                            Spacer(Modifier.width(8.dp))
                            IconButton(onTertiary, content = SettingsCardLabels.editNameIcon)
                        }
                    }
                    composer.endReplaceGroup()
                }
            }
            else -> {
                // Kind 1 hands every callback to ProfileCard unchanged.
                composer.call { ProfileCard(state, onPrimary, onNameChange, onSecondary, onTertiary) }
            }
        }
        return Unit
    }
}
