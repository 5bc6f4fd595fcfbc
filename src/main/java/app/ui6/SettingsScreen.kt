/*
 * Builds the settings screen from a SettingsUiState and a set of callbacks, with no view model of
 * its own. SettingsScreen keeps two pieces of local state, a snackbar host and the sign-out dialog
 * flag. It shows state.message as a snackbar, draws the two confirmation dialogs and hands every
 * callback to SettingsContent. SettingsContent fills a LazyColumn with headers and cards, and
 * every card is wrapped in SettingsCard for a shared look. Sign-out confirmation lives in this
 * composable's own state. Account deletion is driven entirely by state.showDeleteDialog and
 * onDeleteDialogChanged.
 */
package app.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.compose.composable
import app.settings.SettingsUiState
import app.settings.ui.SettingsCardContent
import app.settings.ui.SettingsListContent
import app.settings.ui.PasswordCardContent
import app.signin.SectionContent
import app.speech.ui.TtsContentLambda
import app.theme.ColorTokens
import app.ui.screen.DeferredAction
import com.talnetro.app.R

/**
 * Wraps PasswordCardContent in a settings card. PasswordCardContent returns composable content
 * over ColumnScope, which is invoked in place with the card's column scope, the current composer
 * and 0. It takes the busy flag first and then each value before its setter, unlike this
 * function's parameter order.
 */
@Composable
fun PasswordCard(
    currentPassword: String,
    newPassword: String,
    isChangingPassword: Boolean,
    onUpdateCurrentPassword: (String) -> Unit,
    onUpdateNewPassword: (String) -> Unit,
    onChangePassword: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SettingsCard(modifier) {
        PasswordCardContent(
            isChangingPassword,
            currentPassword,
            onUpdateCurrentPassword,
            newPassword,
            onUpdateNewPassword,
            onChangePassword,
        )(this, currentComposer, 0)
    }
}

/**
 * Puts the prefetch switch row inside a settings card. ToggleSectionContent takes the callback
 * before the checked value.
 */
@Composable
fun ToggleSection(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    SettingsCard(modifier) {
        ToggleSectionContent(onCheckedChange, checked)
    }
}

/**
 * Same pattern as PasswordCard: SettingsCardContent yields ColumnScope content built from the
 * state and the four name-editing callbacks, and it is invoked directly inside the card.
 */
@Composable
fun ProfileCard(
    state: SettingsUiState,
    onStartEditName: () -> Unit,
    onUpdateEditName: (String) -> Unit,
    onSaveName: () -> Unit,
    onCancelEditName: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SettingsCard(modifier) {
        SettingsCardContent(state, onUpdateEditName, onSaveName, onCancelEditName, onStartEditName)(this, currentComposer, 0)
    }
}

/**
 * Shared card container. Clipping to the theme's medium shape before painting the background makes
 * the fill follow the rounded corners. A 1 dp subtle border is then drawn on the same shape, and
 * the content is padded 16 dp inside it. The caller's modifier comes first, so its own size or
 * padding applies outside this styling.
 */
@Composable
fun SettingsCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(ColorTokens.cardBackground)
            .border(1.dp, ColorTokens.borderSubtle, MaterialTheme.shapes.medium)
            .padding(16.dp),
    ) {
        content()
    }
}

/**
 * Screen entry point: it owns the snackbar host and the sign-out flag, renders whichever dialogs
 * are open above the scaffold, and forwards every callback unchanged to SettingsContent inside the
 * scaffold's padding.
 */
@Composable
fun SettingsScreen(
    state: SettingsUiState,
    onStartEditName: () -> Unit,
    onUpdateEditName: (String) -> Unit,
    onSaveName: () -> Unit,
    onCancelEditName: () -> Unit,
    onUpdateCurrentPassword: (String) -> Unit,
    onUpdateNewPassword: (String) -> Unit,
    onChangePassword: () -> Unit,
    onTtsEnabledChanged: (Boolean) -> Unit,
    onTtsSpeedChanged: (Float) -> Unit,
    onPrefetchStoriesChanged: (Boolean) -> Unit,
    onClearCache: () -> Unit,
    onSignOut: () -> Unit,
    onFeedback: () -> Unit,
    onDismissMessage: () -> Unit,
    onBack: () -> Unit,
    onDeleteDialogChanged: (Boolean) -> Unit,
    onDeleteAccount: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The host is remembered so that it, and any snackbar showing on it, survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Sign-out confirmation is local UI state, unlike deletion, so it resets to closed whenever
    // the screen leaves composition.
    val showSignOutDialog = remember { mutableStateOf(false) }

    // The effect is keyed on the message, so each new non-null message restarts it. showSnackbar
    // suspends until the snackbar is dismissed or times out, and only then does onDismissMessage
    // run so the state can clear the message. If the message changes while one is showing, the
    // effect is cancelled and onDismissMessage is not called for the old message.
    LaunchedEffect(state.message) {
        val message = state.message
        if (message != null) {
            snackbarHostState.showSnackbar(message)
            onDismissMessage()
        }
    }

    // Every way out of this dialog clears the flag: an outside tap, the cancel button, and the
    // confirm button, which also signs out.
    if (showSignOutDialog.value) {
        AlertDialog(
            onDismissRequest = { showSignOutDialog.value = false },
            confirmButton = { SignOutConfirmButton(onSignOut, showSignOutDialog) },
            dismissButton = { SignOutDismissButton(showSignOutDialog) },
            title = { SignOutDialogTitle() },
            text = { SignOutDialogText() },
            containerColor = ColorTokens.surface,
        )
    }
    // Deleting the account asks first; the dialog's state is the view model's.
    if (state.showDeleteDialog) {
        // Confirming calls onDeleteAccount without closing the dialog here; it stays up until
        // state.showDeleteDialog turns false.
        AlertDialog(
            onDismissRequest = { onDeleteDialogChanged(false) },
            confirmButton = { TextButton(onDeleteAccount, content = composable(SettingsListContent.DeleteLabel)) },
            dismissButton = { TextButton({ onDeleteDialogChanged(false) }, content = composable(SettingsListContent.DeleteCancelLabel)) },
            title = { Text(stringResource(R.string.settings_delete_title)) },
            text = { Text(stringResource(R.string.settings_delete_text)) },
            containerColor = ColorTokens.surface,
        )
    }

    // The scaffold's inner padding is passed down so the list clears the top bar. The sign-out
    // flag itself, rather than a callback, is passed so that a list row can raise the dialog.
    Scaffold(
        modifier = modifier,
        topBar = { SettingsTopBar(onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = ColorTokens.backgroundCream,
    ) { padding ->
        SettingsContent(
            padding,
            state,
            onStartEditName,
            onUpdateEditName,
            onSaveName,
            onCancelEditName,
            onUpdateCurrentPassword,
            onUpdateNewPassword,
            onChangePassword,
            onTtsEnabledChanged,
            onTtsSpeedChanged,
            onPrefetchStoriesChanged,
            onClearCache,
            onFeedback,
            showSignOutDialog,
            onDeleteDialogChanged,
        )
    }
}

/**
 * Speech switch and rate slider in one card. value is the speech rate, which the slider keeps
 * between 0.5 and 2.
 */
@Composable
fun SliderSetting(
    enabled: Boolean,
    value: Float,
    onEnabledChange: (Boolean) -> Unit,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    SettingsCard(modifier) {
        TextToSpeechSectionContent(enabled, onEnabledChange, value, onValueChange)
    }
}

/** The account dashboard's menu, at its top end: its item opens the settings (DeferredAction 8). */
@Suppress("UNCHECKED_CAST")
@Composable
fun SettingsMenu(navController: NavHostController) {
    // Expanded flag for the dropdown: the icon button sets it and the menu's dismiss request
    // clears it.
    val menu = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth(), Alignment.TopEnd) {
        IconButton({ menu.value = true }) { Icon(Icons.Filled.MoreVert, stringResource(R.string.dashboard_more)) }
        DropdownMenu(menu.value, { menu.value = false }) {
            // DeferredAction receives the nav controller and this expanded flag and is cast to a
            // click handler, so selecting the item can also close the menu through the flag.
            DropdownMenuItem({ Text(stringResource(R.string.settings_title)) }, DeferredAction(8, navController, menu) as () -> Unit)
        }
    }
}

/**
 * Centered title bar whose back arrow calls onBack. It uses the same cream color as the scaffold's
 * container.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsTopBar(onBack: () -> Unit) {
    CenterAlignedTopAppBar(
        title = { Text(stringResource(R.string.settings_title)) },
        navigationIcon = {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = ColorTokens.backgroundCream),
    )
}

/**
 * The settings' list: the profile, the password, speech, story prefetch, the caches, feedback, and
 * the account's sign-out and deletion, each under its header.
 */
@Composable
fun SettingsContent(
    padding: PaddingValues,
    state: SettingsUiState,
    onStartEditName: () -> Unit,
    onUpdateEditName: (String) -> Unit,
    onSaveName: () -> Unit,
    onCancelEditName: () -> Unit,
    onUpdateCurrentPassword: (String) -> Unit,
    onUpdateNewPassword: (String) -> Unit,
    onChangePassword: () -> Unit,
    onTtsEnabledChanged: (Boolean) -> Unit,
    onTtsSpeedChanged: (Float) -> Unit,
    onPrefetchStoriesChanged: (Boolean) -> Unit,
    onClearCache: () -> Unit,
    onFeedback: () -> Unit,
    showSignOutDialog: MutableState<Boolean>,
    onDeleteDialogChanged: (Boolean) -> Unit,
) {
    // The scaffold padding is applied as a modifier. The 16 dp content padding on top of it lets
    // the first and last items scroll clear of the edges, and items are spaced 12 dp apart.
    LazyColumn(
        Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Headers and static rows come from SettingsListContent entries turned into item content
        // by composable(...); the interactive cards are built inline.
        item(content = composable(SettingsListContent.ProfileHeader))
        item(content = composable(SettingsCardContent(state, onStartEditName, onUpdateEditName, onSaveName, onCancelEditName)))
        item(content = composable(SettingsListContent.PasswordHeader))
        item {
            // The password card reads its field values and busy flag from the state, so typing
            // goes through the update callbacks and comes back as new state.
            PasswordCard(state.currentPassword, state.password, state.isChangingPassword, onUpdateCurrentPassword, onUpdateNewPassword, onChangePassword)
        }
        // SectionContent builds the speech section from the state and both speech callbacks, and
        // its result is invoked with this item's scope.
        item { SectionContent(state, onTtsEnabledChanged, onTtsSpeedChanged, 8)(this) }
        item(content = composable(SettingsListContent.StoriesHeader))
        item { ToggleSection(state.prefetchStories, onPrefetchStoriesChanged) }
        item(content = composable(SettingsListContent.StorageHeader))
        item { SettingsAction(stringResource(R.string.settings_clear_cache), onClearCache) }
        item(content = composable(SettingsListContent.SupportHeader))
        item { SettingsAction(stringResource(R.string.settings_feedback), onFeedback) }
        item(content = composable(SettingsListContent.AccountHeader))
        // This row only raises the local dialog flag; onSignOut runs later, from the dialog's
        // confirm button.
        item { SettingsAction(stringResource(R.string.top_bar_sign_out)) { showSignOutDialog.value = true } }
        // Deletion goes through the state: the row asks for the dialog, and SettingsScreen shows
        // it once state.showDeleteDialog is true.
        item { SettingsAction(stringResource(R.string.settings_delete_account)) { onDeleteDialogChanged(true) } }
        item(content = composable(SettingsListContent.Divider))
        item(content = composable(SettingsListContent.BottomSpace))
        item(content = composable(SettingsListContent.Logo))
    }
}

/** One tappable row of the settings' list, in a card. */
@Composable
private fun SettingsAction(text: String, onClick: () -> Unit) {
    // The button fills the card's width, so the whole row is a tap target.
    SettingsCard { TextActionButton(text, onClick, Modifier.fillMaxWidth()) }
}

/** The prefetch switch with its label. */
@Composable
fun ToggleSectionContent(onCheckedChange: (Boolean) -> Unit, checked: Boolean) {
    // The label has weight 1, so it takes the width left after the switch is measured; long text
    // wraps instead of pushing the switch off the row.
    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        Text(stringResource(R.string.settings_prefetch_stories), Modifier.weight(1f), ColorTokens.textPrimary)
        Switch(checked, onCheckedChange)
    }
}

/**
 * The speech card: its title, the speech switch and the speed's summary (TtsContentLambda's kind
 * 19), then the speed's slider.
 */
@Composable
fun TextToSpeechSectionContent(enabled: Boolean, onEnabledChange: (Boolean) -> Unit, speechRate: Float, onSpeechRateChange: (Float) -> Unit) {
    // Packs the two inputs into a SettingsUiState, leaving its other fields at their defaults, so
    // that TtsContentLambda can read them. rememberUpdatedState keeps a single State object and
    // replaces its value on each recomposition.
    val state = rememberUpdatedState(SettingsUiState(enabled = enabled, speechRate = speechRate))
    TtsContentLambda(19, onEnabledChange, state).invoke(currentComposer, 0)
    // steps = 5 adds five stops between the ends, so the range 0.5 to 2 splits into six intervals
    // of 0.25: 0.5, 0.75, 1.0 and so on up to 2.0.
    Slider(speechRate, onSpeechRateChange, valueRange = 0.5f..2f, steps = 5)
}

@Composable
fun SignOutConfirmButton(onSignOut: () -> Unit, showSignOutDialog: MutableState<Boolean>) {
    TextButton(
        {
            // The dialog flag is cleared before onSignOut runs, so the dialog is closed whatever
            // signing out does next.
            showSignOutDialog.value = false
            onSignOut()
        },
        content = composable(SettingsListContent.SignOutLabel),
    )
}

@Composable
fun SignOutDismissButton(showSignOutDialog: MutableState<Boolean>) {
    TextButton({ showSignOutDialog.value = false }, content = composable(SettingsListContent.CancelLabel))
}

@Composable
fun SignOutDialogTitle() {
    Text(stringResource(R.string.sign_out_question))
}

@Composable
fun SignOutDialogText() {
    Text(stringResource(R.string.settings_sign_out_text))
}
