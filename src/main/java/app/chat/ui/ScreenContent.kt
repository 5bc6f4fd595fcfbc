/*
 * Renders either the chat input row or the identify-result panel from a single Function2 object
 * that Compose calls with a composer and change flags. Each constructor fixes kind and fills the
 * shared untyped fields in its own layout, and invoke casts them back to match that layout. With
 * kind 0, the chat state and five callbacks go to ChatUtils.InputField. Otherwise a scrolling
 * column is built from an IdentifyMatch and IdentifyResult, with callbacks for viewing details,
 * asking the guide and identifying another.
 */
package app.chat.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.ChatState
import app.chat.ui2.ChatUtils
import app.compose.call
import app.glyph.model.IdentifyMatch
import app.glyph.model.IdentifyResult
import app.theme.ColorTokens
import app.ui6.ConfidenceBadge
import app.ui6.NoticeCard
import app.ui6.PrimaryButton
import app.ui6.ScoreBadge
import app.ui6.SecondaryButton
import com.talnetro.app.R

/**
 * One composable body serves three screens, chosen by kind: 0 is the chat input field, 1 the
 * identify-result panel, and 2 a titled list with an icon and one button (2 is in
 * ScreenContentScreens.java). The fields are untyped, so each branch casts them to match what its
 * constructor stored.
 */
class ScreenContent : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors: 0 or 1 here. invoke tests only for 0, so any other value draws
     * the identify panel.
     */
    @JvmField val kind: Int
    /**
     * Holds the ChatState for kind 0 and the ScrollState that drives the identify column's
     * verticalScroll for kind 1.
     */
    @JvmField val data: Any?
    @JvmField val text: Any?
    @JvmField val content: () -> Unit
    /**
     * Kind 0 keeps the mic callback here. Kind 1 keeps the nullable match, and a null match
     * selects the no-match layout.
     */
    @JvmField val extra: Any?
    @JvmField val label: Any?
    @JvmField val argument: Any?

    /**
     * Arguments are stored by position, not by name: onSend goes to content, onMic to extra,
     * onStop to label and onClearError to argument. Case 0 reads them under those field names.
     */
    constructor(state: ChatState, onValueChange: (String) -> Unit, onSend: () -> Unit, onMic: () -> Unit, onStop: () -> Unit, onClearError: () -> Unit) {
        this.kind = 0
        // The state is kept whole rather than copied into fields, because invoke reads inputText,
        // isLoading and isStreaming from it when it draws.
        this.data = state
        this.text = onValueChange
        this.content = onSend
        this.extra = onMic
        this.label = onStop
        this.argument = onClearError
    }

    /**
     * Parameters are named after the fields they fill. content is the close callback, text is the
     * view-details action, argument is the ask-guide action, and label holds the result, which is
     * read only when extra is non-null.
     */
    constructor(data: ScrollState, extra: IdentifyMatch?, label: IdentifyResult, content: () -> Unit, text: (IdentifyMatch) -> Unit, argument: (IdentifyMatch) -> Unit) {
        this.kind = 1
        this.data = data
        this.extra = extra
        this.label = label
        this.content = content
        this.text = text
        this.argument = argument
    }

    /**
     * The function-type casts below check only the function's arity at run time, so a callback
     * stored with the wrong parameter type fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, flags: Any?): Any? {
        val composer = composerArg as Composer
        // For example, flags 6 gives 6 and 3 = 2, so the body is skipped if the composer allows
        // it. Flags 0 or 1 always run the body.
        if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        if (kind == 0) {
            val state = data as ChatState
            val inputText = state.inputText
            // Navigation-bar and IME insets keep the field above the system bar and the on-screen
            // keyboard.
            val inputModifier = Modifier.navigationBarsPadding().imePadding()
            val lastCallback = argument as () -> Unit
            composer.call {
                // The positional mapping matters here: content is sent, extra is mic and label is
                // stop. The constant false sits just before the clear-error callback.
                ChatUtils.InputField(
                    inputText, text as (String) -> Unit, content, extra as () -> Unit,
                    label as () -> Unit, state.isLoading, state.isStreaming, false, lastCallback, inputModifier,
                )
            }
            return Unit
        }
        val modifier = Modifier
        // A null match leads to the no-match text and button, whatever label holds.
        val match = extra as IdentifyMatch?
        val closeCallback = content
        composer.call {
            Column(modifier.padding(20.dp).verticalScroll(data as ScrollState)) {
                // label is cast only when a match exists, so a kind 1 object with a null match
                // never touches it.
                val result = if (match != null) label as IdentifyResult else null
                // An empty matches list also falls to the no-match layout, even when a match was
                // passed in.
                if (match != null && result != null && result.matches.isNotEmpty()) {
                    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the name the width left beside the 12 dp spacer and
                        // score badge. A long name takes up to two lines, then ends in an
                        // ellipsis.
                        Text(
                            match.name, modifier.weight(1f), ColorTokens.textPrimary, fontWeight = FontWeight.Bold,
                            maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleLarge,
                        )
                        Spacer(modifier.width(12.dp))
                        ScoreBadge(match.confidence)
                    }
                    Spacer(modifier.height(8.dp))
                    // A null agreement draws no badge and no spacer.
                    result.agreement?.let { ConfidenceBadge(it) }
                    if (!result.isKnownLandmark) {
                        Spacer(modifier.height(8.dp))
                        NoticeCard(Icons.Filled.Info, stringResource(R.string.identify_unknown_notice), ColorTokens.info)
                    }
                    // isEgyptian decides both the warning card and, further down, whether the two
                    // action buttons appear.
                    val confident = result.isEgyptian
                    if (!confident) {
                        Spacer(modifier.height(8.dp))
                        NoticeCard(Icons.Filled.Warning, stringResource(R.string.identify_not_egyptian_notice), ColorTokens.warning)
                    }
                    val details = result.description
                    // The details card appears only when details is non-null and not blank.
                    if (details != null && !details.isBlank()) {
                        Spacer(modifier.height(12.dp))
                        Surface(modifier.fillMaxWidth(), MaterialTheme.shapes.medium, ColorTokens.cardBackground) {
                            Text(details, modifier.padding(12.dp), ColorTokens.textBody, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                    Spacer(modifier.height(16.dp))
                    // Both action buttons need a confident result and a match slug that is not
                    // blank. Otherwise the close button follows directly.
                    if (!match.slug.isBlank() && confident) {
                        // The view-details action receives the match shown in the header, not an
                        // entry picked from result.matches.
                        val primaryAction = text as (IdentifyMatch) -> Unit
                        PrimaryButton(stringResource(R.string.identify_view_details), { primaryAction(match) }, modifier.fillMaxWidth())
                        Spacer(modifier.height(8.dp))
                        val secondaryAction = argument as (IdentifyMatch) -> Unit
                        // The ask-guide action is a clickable Surface tinted with textPrimary at
                        // 0.1 alpha, and it passes the same match.
                        Surface(modifier.fillMaxWidth().clickable { secondaryAction(match) }, MaterialTheme.shapes.medium, ColorTokens.textPrimary.copy(alpha = 0.1f)) {
                            Text(stringResource(R.string.landmark_ask_guide), modifier.padding(16.dp), ColorTokens.textPrimary)
                        }
                    }
                    Spacer(modifier.height(8.dp))
                    // Drawn for every full result, with or without the action buttons. It reuses
                    // the kind 1 close callback, as the no-match button does.
                    SecondaryButton(stringResource(R.string.identify_another), closeCallback, modifier.fillMaxWidth())
                } else {
                    Text(stringResource(R.string.identify_no_match_title), color = ColorTokens.textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                    Spacer(modifier.height(8.dp))
                    Text(stringResource(R.string.identify_no_match_text), color = ColorTokens.textSecondary, style = MaterialTheme.typography.bodyMedium)
                    Spacer(modifier.height(16.dp))
                    // Unlike the full-width SecondaryButton above, this button gets
                    // PrimaryButton's default modifier.
                    PrimaryButton(stringResource(R.string.identify_another), closeCallback)
                }
            }
        }
        return Unit
    }
}
