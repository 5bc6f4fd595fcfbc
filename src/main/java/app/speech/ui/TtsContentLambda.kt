/*
 * Builds composable UI bodies behind one two-argument function. invoke receives a Composer and a
 * number of change flags, and kind picks the body: a playback status icon, a clear button for
 * text, a top app bar, a landmark info card, an expandable text section, or the speech settings
 * block. Each body reads its inputs from first and second by cast, so the caller must pair each
 * kind with matching types or the cast throws. Every body first checks the skip condition and
 * otherwise emits its content through composer.call. Bodies that keep a click handler store it in
 * the composer's remembered slot inside a replace group, so it is reused across passes.
 */
package app.speech.ui

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.call
import app.dispatch.LambdaDispatcher
import app.glyph.model.LandmarkDetail
import app.settings.SettingsUiState
import app.theme.ColorTokens
import app.ui.StateLambda
import com.talnetro.app.R

// Composable lambda bodies shared by several screens; [kind] selects the body.
@OptIn(ExperimentalMaterial3Api::class)
class TtsContentLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The arguments are stored in swapped order: the function goes to first and the text to
     * second. For example, TtsContentLambda(query, onChange, 1) stores onChange in first and query
     * in second, which is what the kind 1 body reads.
     */
    constructor(text: String, function: Function<*>, kind: Int) : this(kind, function, text)

    // Text-to-speech section: title, toggle row and status row.
    private fun renderTtsControls(p1: Any?, p2: Any?): Any? {
        // Both arguments arrive untyped, so a p1 that is not a Composer, or a p2 that is not a
        // Number, throws ClassCastException here or on the next line.
        val composer = p1 as Composer
        // Only the low two bits of p2 count. For example, 6 and 3 is 2, so the body can be skipped
        // when skipping also holds, while 7 and 3 is 3, so the body always runs.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The same empty Modifier is the base for every modifier chain below, so each chain
            // starts with no padding or size.
            val baseModifier = Modifier
            composer.call {
                Column(baseModifier) {
                    // Each resource id is read through the composer on every pass, so the text
                    // follows the current locals instead of being fixed once.
                    val sectionTitle = stringResource(R.string.settings_speech_title)
                    val textColor = ColorTokens.textPrimary
                    val typography = MaterialTheme.typography
                    Text(sectionTitle, color = textColor, style = typography.bodyMedium)
                    val spacing = 8.dp
                    Spacer(baseModifier.height(spacing))
                    val dividerColor = ColorTokens.divider
                    HorizontalDivider(color = dividerColor)
                    Spacer(baseModifier.height(spacing))
                    // The row spans the whole width, so SpaceBetween pushes the label to the start
                    // and the switch to the end.
                    val fullWidth = baseModifier.fillMaxWidth(1.0f)
                    val spaceBetween = Arrangement.SpaceBetween
                    val centerVertically = Alignment.CenterVertically
                    Row(fullWidth, spaceBetween, centerVertically) {
                        Text(stringResource(R.string.settings_speech_enabled), color = textColor, style = typography.bodyMedium)
                        // `second` must be a State whose value is a SettingsUiState. `value` is read
                        // again below, so both reads see the current state.
                        val settingsState = second as State<*>
                        // The switch only shows enabled and does not change it itself. The toggle
                        // moves only after onCheckedChange updates the state that second holds.
                        val ttsEnabled = (settingsState.value as SettingsUiState).enabled
                        @Suppress("UNCHECKED_CAST")
                        val onCheckedChange = first as (Boolean) -> Unit
                        val accent = ColorTokens.accent
                        // The checked track uses accent at 0.3 alpha. The unchecked thumb and
                        // track use the secondary text and surface tokens.
                        val fadedAccent = accent.copy(alpha = 0.3f)
                        val secondaryText = ColorTokens.textSecondary
                        Switch(
                            ttsEnabled, onCheckedChange,
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = accent, checkedTrackColor = fadedAccent,
                                uncheckedThumbColor = secondaryText, uncheckedTrackColor = ColorTokens.surface,
                            ),
                        )
                    }
                    Spacer(baseModifier.height(spacing))
                    HorizontalDivider(color = dividerColor)
                    Spacer(baseModifier.height(spacing))
                    Row(baseModifier.fillMaxWidth(1.0f), spaceBetween, centerVertically) {
                        Text(stringResource(R.string.settings_speech_speed), color = textColor, style = typography.bodyMedium)
                        // ttsSummary is passed as the format argument of the speech speed string
                        // resource.
                        Text(
                            stringResource(R.string.settings_speech_speed_value, ((second as State<*>).value as SettingsUiState).ttsSummary),
                            color = ColorTokens.textSecondary, style = typography.bodySmall,
                        )
                    }
                }
            }
        }
        // Returns Unit so that invoke can hand the value straight back for kind 19.
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Composer.Empty is the marker that rememberedValue returns for an unfilled slot.
        // Comparing against it with === tells a first pass apart from a stored value.
        val empty = Composer.Empty
        val baseModifier = Modifier
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // For kind 0, first must be a PlaybackState. Each state is wrapped in its own
                    // replace group, so a change of state replaces the old branch's slots instead
                    // of mismatching them.
                    when (first as PlaybackState) {
                        PlaybackState.IDLE -> {
                            composer.startReplaceGroup(-187894726)
                            // IDLE and PLAYING draw an icon at 18 dp with `second` as its
                            // description. LOADING draws an indicator at 16 dp and does not use
                            // `second`.
                            val icon = Icons.AutoMirrored.Filled.VolumeUp
                            val tint = ColorTokens.muted
                            val iconModifier = baseModifier.size(18.dp)
                            // second is cast to String only in the IDLE and PLAYING branches, so a
                            // wrong type for second fails only in those states.
                            composer.call { Icon(icon, second as String, iconModifier, tint) }
                            composer.endReplaceGroup()
                        }
                        PlaybackState.LOADING -> {
                            composer.startReplaceGroup(271041991)
                            composer.call { CircularProgressIndicator(baseModifier.size(16.dp), ColorTokens.accent, 2.dp) }
                            composer.endReplaceGroup()
                        }
                        PlaybackState.PLAYING -> {
                            composer.startReplaceGroup(-187431958)
                            val icon = Icons.Filled.Stop
                            val tint = ColorTokens.accent
                            val iconModifier = baseModifier.size(18.dp)
                            composer.call { Icon(icon, second as String, iconModifier, tint) }
                            composer.endReplaceGroup()
                        }
                    }
                }
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((second as String).length > 0) {
                    composer.startReplaceGroup(634821787)
                    val callback = first as (String) -> Unit
                    // changed stores callback in the slot table and reports whether it differs
                    // from the value stored on the previous pass.
                    val changedCallback = composer.changed(callback)
                    var onClick = composer.rememberedValue()
                    if (changedCallback || onClick === empty) {
                        // Clears the text through `callback`. It is rebuilt only when `callback`
                        // changes or the slot read returns `empty`.
                        onClick = { callback("") }
                        composer.updateRememberedValue(onClick)
                    }
                    val click = onClick as () -> Unit
                    composer.endReplaceGroup()
                    // The button is emitted after endReplaceGroup, outside the group that holds
                    // the remembered handler.
                    composer.call { IconButton(click) { Icon(Icons.Filled.Clear, stringResource(R.string.search_clear)) } }
                }
            }
            2 -> {
                val composer = p1 as Composer
                // Kind 2 draws the explore top bar. first is the back action and second is the
                // camera action, and both are cast to no-argument functions only when the bar
                // composes those slots.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else composer.call {
                    TopAppBar(
                        { Text(stringResource(R.string.explore_title)) },
                        navigationIcon = {
                            IconButton(first as () -> Unit) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
                        },
                        actions = {
                            IconButton(second as () -> Unit) { Icon(Icons.Filled.CameraAlt, stringResource(R.string.home_action_identify)) }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(ColorTokens.surface),
                    )
                }
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // first must be a LandmarkDetail. second is read only when externalLink is
                    // non-null, and in that case it must be a Context.
                    val item = first as LandmarkDetail
                    val link = item.externalLink
                    // click stays null when there is no link, which later hides both the open-link
                    // button and its spacer.
                    var click: (() -> Unit)? = null
                    if (link != null) {
                        composer.startReplaceGroup(1578324603)
                        val context = second as Context
                        // `or` runs both checks, so a change in either context or link rebuilds
                        // the LambdaDispatcher.
                        val changedLink = composer.changedInstance(context) or composer.changed(link)
                        var onClick = composer.rememberedValue()
                        if (changedLink || onClick === empty) {
                            onClick = LambdaDispatcher(21, context, link)
                            composer.updateRememberedValue(onClick)
                        }
                        click = onClick as () -> Unit
                        composer.endReplaceGroup()
                    }
                    composer.call {
                        Column(baseModifier.padding(12.dp)) {
                            Text(stringResource(R.string.landmark_info_title), color = ColorTokens.accent, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                            // Without a description, neither the 4 dp spacer nor the text is
                            // drawn. A long description is cut to six lines.
                            item.description?.let { description ->
                                Spacer(baseModifier.height(4.dp))
                                Text(description, color = ColorTokens.textPrimary, maxLines = 6, style = MaterialTheme.typography.bodyMedium)
                            }
                            if (click != null) {
                                Spacer(baseModifier.height(8.dp))
                                // The button background is `accent` at 0.15 alpha.
                                Button(click, shape = MaterialTheme.shapes.small, colors = ButtonDefaults.buttonColors(ColorTokens.accent.copy(alpha = 0.15f), ColorTokens.accent)) {
                                    Text(stringResource(R.string.landmark_open_link))
                                }
                            }
                        }
                    }
                }
            }
            15 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1131512850)
                    // For kind 15, first holds the expanded flag. StateLambda(expanded, 17) is
                    // kept in the remembered slot and is rebuilt only when expanded is a different
                    // state object or the slot is empty.
                    val expanded = first as MutableState<Any?>
                    val changedExpanded = composer.changed(expanded)
                    var onToggle = composer.rememberedValue()
                    if (changedExpanded || onToggle === empty) {
                        onToggle = StateLambda(expanded, 17)
                        composer.updateRememberedValue(onToggle)
                    }
                    val toggle = onToggle as () -> Unit
                    composer.endReplaceGroup()
                    // `expanded.value` must be a Boolean; it is read on each pass.
                    val isExpanded = expanded.value as Boolean
                    composer.call {
                        // animateContentSize animates the column's size when the body text appears
                        // or disappears as isExpanded flips.
                        Column(baseModifier.padding(12.dp).animateContentSize()) {
                            // Clicking anywhere across the full width of the header runs `toggle`.
                            Row(baseModifier.fillMaxWidth().clickable(onClick = toggle), verticalAlignment = Alignment.CenterVertically) {
                                // weight(1f) gives the label all the leftover width, so the arrow
                                // stays at the end of the row.
                                Text(stringResource(R.string.landmark_section_read), baseModifier.weight(1f), ColorTokens.textSecondary)
                                // The arrow and its description both follow isExpanded. While
                                // open, it shows the up arrow with the collapse label; while
                                // closed, the down arrow with the expand label.
                                Icon(
                                    if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                                    stringResource(if (isExpanded) R.string.landmark_section_collapse else R.string.landmark_section_expand),
                                    baseModifier.size(20.dp),
                                    ColorTokens.accent,
                                )
                            }
                            if (isExpanded) {
                                Spacer(baseModifier.height(4.dp))
                                // second is cast to String only while the section is expanded, so
                                // a wrong type shows up only after the first expand.
                                Text(second as String, color = ColorTokens.textPrimary, style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    }
                }
            }
            // Kind 19 hands both arguments to renderTtsControls, which runs its own skip check.
            19 -> return renderTtsControls(p1, p2)
        }
        // Every kind except 19 ends here, whether it drew, skipped, or matched no branch.
        return Unit
    }
}
