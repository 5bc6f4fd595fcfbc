package app.settings.ui

import common.PainterHelper
import app.ui6.UiUtils
import contentscale.ContentScales
import foundation.ImageComposables
import functions.ContentFunction
import app.ui.lambdas.RowColumnDefaults
import layout.SizeModifiers
import app.compose.lambda.TextComposables
import app.chat.ui2.ChatUtils
import runtime.ComposerImpl
import app.theme.ColorTokens
import ui.ModifierCompanion
import widgets.DividerComposables

/**
 * Stateless content lambda: what it draws depends only on kind, so the shared companion instances
 * can be reused in any number of places.
 */
class SettingsListContent(
    @JvmField val kind: Int,
) : ContentFunction {
    companion object {
        @JvmField val AppearanceItem = SettingsListContent(0)
        @JvmField val LanguageItem = SettingsListContent(1)
        @JvmField val NotificationsItem = SettingsListContent(2)
        @JvmField val PrivacyItem = SettingsListContent(3)
        @JvmField val AccountItem = SettingsListContent(4)
        @JvmField val StorageItem = SettingsListContent(5)
        @JvmField val ToggleItem = SettingsListContent(6)
        @JvmField val SupportButton = SettingsListContent(7)
        @JvmField val ContactItem = SettingsListContent(8)
        @JvmField val VersionItem = SettingsListContent(9)
        @JvmField val ResetItem = SettingsListContent(10)
        @JvmField val FeedbackItem = SettingsListContent(11)
        @JvmField val AboutButton = SettingsListContent(12)
        @JvmField val PrivacyButton = SettingsListContent(13)
        @JvmField val HelpButton = SettingsListContent(14)
    }

    /**
     * scope and changed are ignored, and the result is always Unit. rawComposer must be a
     * ComposerImpl, or the cast throws ClassCastException.
     */
    override fun invoke(scope: Any, rawComposer: Any, changed: Any): Any {
        val composer = rawComposer as ComposerImpl
        // Kinds 0, 1, 2 and 11 draw plain text, 5 a divider, 9 an image, 10 a spacer, and the rest
        // section headers. Any kind not matched below, including 14 and anything outside 0..14,
        // takes the else branch.
        when (kind) {
            // Button labels
            0 -> TextComposables.text(
                ChatUtils.stringResource(2131755475, composer), null, ColorTokens.primary, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138
            )

            // Same string and colour token as kind 11, so the two render identically.
            1 -> TextComposables.text(
                ChatUtils.stringResource(2131755037, composer), null, ColorTokens.textSecondary, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138
            )

            2 -> TextComposables.text(
                ChatUtils.stringResource(2131755616, composer), null, ColorTokens.accent, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138
            )

            // List items
            3 -> {
            UiUtils.sectionHeader(ChatUtils.stringResource(2131755610, composer), composer, 0)
        }

            4 -> {
            UiUtils.sectionHeader(ChatUtils.stringResource(2131755476, composer), composer, 0)
        }

            5 -> {
            DividerComposables.divider(null, composer, 0)
        }

            6 -> {
            UiUtils.sectionHeader(ChatUtils.stringResource(2131755613, composer), composer, 0)
        }

            7 -> {
            UiUtils.sectionHeader(ChatUtils.stringResource(2131755608, composer), composer, 0)
        }

            8 -> {
            UiUtils.sectionHeader(ChatUtils.stringResource(2131755609, composer), composer, 0)
        }

            9 -> {
            // The image fills the available width and is capped at 72 high (min 0). With Fit
            // scaling the whole painter stays visible inside that box, shrunk to fit.
            val painter = PainterHelper.painterResource(2131165263, composer)
            val contentScale = ContentScales.Fit
            ImageComposables.image(
                painter, null,
                SizeModifiers.heightIn(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 0.0f, 72f, 1),
                null, contentScale, 0.0f, null, composer, 25016, 104
            )
        }

            10 -> {
            // Fixed 32 vertical gap. It has no content of its own.
            RowColumnDefaults.spacer(composer, SizeModifiers.height(ModifierCompanion.INSTANCE, 32f))
        }

            11 -> TextComposables.text(
                ChatUtils.stringResource(2131755037, composer), null, ColorTokens.textSecondary, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138
            )

            12 -> {
            UiUtils.sectionHeader(ChatUtils.stringResource(2131755612, composer), composer, 0)
        }

            13 -> {
            UiUtils.sectionHeader(ChatUtils.stringResource(2131755611, composer), composer, 0)
        }

            else -> {
            UiUtils.sectionHeader(ChatUtils.stringResource(2131755614, composer), composer, 0)
        }
        }
        return Unit
    }
}
