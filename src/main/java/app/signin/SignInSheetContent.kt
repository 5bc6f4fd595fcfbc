/*
 * Fills the sheet content, or fades in an action row, through one three-argument composable
 * function chosen by kind. Both kinds skip on the same changed-bit rule; otherwise each reads a
 * single state holder first. Kind 0 switches on the sheet's ordinal and wires remembered callbacks
 * into the matching sheet, while kind 1 compares a counter against 4. Constructor arguments are
 * packed into shared untyped slots and cast back by position in invoke, so the two must stay in
 * the same order.
 */
@file:Suppress("UNCHECKED_CAST")

package app.signin

import actions.ActionRowContent
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.credentials.CredentialManager
import androidx.compose.runtime.internal.rememberComposableLambda
import app.compose.call
import app.compose.composable
import app.ui.FadeUp
import app.ui.MultiLambda
import app.ui6.VerificationContent
import auth.AuthUiState
import auth.AuthViewModel
import auth.SignInSheet
import email.PasswordResetSheet
import kotlinx.coroutines.CoroutineScope
import login.LoginSheet
import signup.SignUpSheet

/**
 * Kind 0 fills the modal bottom sheet according to the current [SignInSheet];
 * kind 1 is a list item that fades in the action row once the counter reaches 4.
 */
class SignInSheetContent private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val stateHolder: State<*>,
    val sixth: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 0 slots: first is the view model, second the scope, third the context, fourth the
     * credential manager, fifth the client id, stateHolder the sheet and sixth the UI state. The
     * sheet is stored before sixth, so swapping the last two arguments breaks the casts in
     * invoke.
     */
    constructor(
        viewModel: AuthViewModel,
        scope: CoroutineScope,
        context: Context,
        credentialManager: CredentialManager,
        clientId: String,
        sheet: State<SignInSheet>,
        uiState: State<AuthUiState>,
    ) : this(0, viewModel, scope, context, credentialManager, clientId, sheet, uiState)

    /**
     * Kind 1 slots: first to fifth hold the first five actions in order, stateHolder holds the
     * counter and sixth holds the sixth action. The counter therefore sits between the fifth and
     * sixth actions in the slot order.
     */
    constructor(
        countState: MutableState<Int>,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        fifthAction: Function0<*>,
        sixthAction: Function0<*>,
    ) : this(1, firstAction, secondAction, thirdAction, fourthAction, fifthAction, countState, sixthAction)

    /**
     * Neither kind reads p1. p2 is the Composer and p3 the changed bits used for skipping. Every
     * path that does not throw returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                // 0x11 keeps bits 1 and 16. Drawing is skipped only when 16 is set, bit 1 is clear
                // and composer.skipping is true. For example, 16 may skip and 17 always draws.
                if ((changedFlags and 0x11) == 16 && composer.skipping) {
                    // On a skipped pass neither the sheet nor the UI state is read, and the
                    // previous content stays as it was.
                    composer.skipToGroupEnd()
                } else {
                    // Only the sheet is read before branching. The UI state is read inside each
                    // branch, so ordinal 0 never reads it.
                    val sheet = stateHolder.value as SignInSheet
                    val ordinal = sheet.ordinal
                    // Composer.Empty is held once and compared with each remembered slot to detect
                    // a slot that was never written.
                    val emptyValue = Composer.Empty
                    val viewModel = first as AuthViewModel
                    val clientId = fifth as String
                    val credentialManager = fourth as CredentialManager
                    val context = third as Context
                    val scope = second as CoroutineScope
                    val uiStateHolder = sixth as State<AuthUiState>
                    // The branch follows the ordinal, so reordering the SignInSheet constants changes
                    // which sheet opens.
                    when (ordinal) {
                        // Each sheet branch opens an outer group with its own key and nests one
                        // group per remembered callback. As a result, one sheet's remembered
                        // values are never read as another's when the ordinal changes.
                        1 -> {
                            composer.startReplaceGroup(1216395310)
                            // The UI state is read once per branch and passed whole to the sheet,
                            // so the sheet sees the state as it was on this pass.
                            val uiState = uiStateHolder.value
                            composer.startReplaceGroup(1216396984)
                            val submitChanged = composer.changedInstance(viewModel)
                            var submit = composer.rememberedValue()
                            // The submit handler is rebuilt only when a different view model
                            // arrives or the slot is still empty, so LoginSheet gets a stable
                            // callback across recompositions.
                            if (submitChanged || submit === emptyValue) {
                                submit = LoginSubmit(viewModel)
                                composer.updateRememberedValue(submit)
                            }
                            val onSubmitCredentials = submit as (String, String) -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1216400756)
                            // All five inputs are joined with or, which runs every changed call,
                            // so each slot is checked on each pass even after one reports a
                            // change.
                            val googleChanged = composer.changedInstance(scope) or composer.changedInstance(context) or
                                composer.changedInstance(credentialManager) or composer.changed(clientId) or composer.changedInstance(viewModel)
                            var google = composer.rememberedValue()
                            if (googleChanged || google === emptyValue) {
                                // The last argument picks CredentialSignInClick's kind: 0 in the
                                // login branch and 1 in the sign-up branch. The remember inputs
                                // are identical in both.
                                val click = CredentialSignInClick(scope, context, credentialManager, clientId, viewModel, 0)
                                composer.updateRememberedValue(click)
                                google = click
                            }
                            // onGoogle is whichever click the slot now holds, either newly built
                            // or remembered.
                            val onGoogle = google as () -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1216417897)
                            val forgotChanged = composer.changedInstance(viewModel)
                            var forgotAction = composer.rememberedValue()
                            if (forgotChanged || forgotAction === emptyValue) {
                                forgotAction = AuthAction(viewModel, 7)
                                composer.updateRememberedValue(forgotAction)
                            }
                            val onForgot = forgotAction as () -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1216420866)
                            val signUpChanged = composer.changedInstance(viewModel)
                            var signUpAction = composer.rememberedValue()
                            if (signUpChanged || signUpAction === emptyValue) {
                                signUpAction = AuthAction(viewModel, 8)
                                composer.updateRememberedValue(signUpAction)
                            }
                            val onSignUp = signUpAction as () -> Unit
                            composer.endReplaceGroup()
                            // LoginSheet gets the UI state read at the top of this branch, plus
                            // the callbacks in the order submit, Google, forgot password and sign
                            // up.
                            composer.call { LoginSheet(uiState, onSubmitCredentials, onGoogle, onForgot, onSignUp) }
                            composer.endReplaceGroup()
                        }
                        2 -> {
                            composer.startReplaceGroup(1216424917)
                            val uiState = uiStateHolder.value
                            composer.startReplaceGroup(1216426843)
                            val submitChanged = composer.changedInstance(viewModel)
                            var submit = composer.rememberedValue()
                            if (submitChanged || submit === emptyValue) {
                                // MultiLambda kind 1 is cast to a four-argument submit whose last
                                // argument may be null.
                                submit = MultiLambda(viewModel, 1)
                                composer.updateRememberedValue(submit)
                            }
                            val onSubmitForm = submit as (String, String, String, String?) -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1216432692)
                            val googleChanged = composer.changedInstance(scope) or composer.changedInstance(context) or
                                composer.changedInstance(credentialManager) or composer.changed(clientId) or composer.changedInstance(viewModel)
                            var google = composer.rememberedValue()
                            if (googleChanged || google === emptyValue) {
                                val click = CredentialSignInClick(scope, context, credentialManager, clientId, viewModel, 1)
                                composer.updateRememberedValue(click)
                                google = click
                            }
                            val onGoogle = google as () -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1216449791)
                            val toLoginChanged = composer.changedInstance(viewModel)
                            var toLoginAction = composer.rememberedValue()
                            if (toLoginChanged || toLoginAction === emptyValue) {
                                // AuthAction kind 9 becomes the sign-up sheet's last callback,
                                // passed as onToLogin.
                                toLoginAction = AuthAction(viewModel, 9)
                                composer.updateRememberedValue(toLoginAction)
                            }
                            val onToLogin = toLoginAction as () -> Unit
                            composer.endReplaceGroup()
                            composer.call { SignUpSheet(uiState, onSubmitForm, onGoogle, onToLogin) }
                            composer.endReplaceGroup()
                        }
                        3 -> {
                            composer.startReplaceGroup(1216453342)
                            val uiState = uiStateHolder.value
                            composer.startReplaceGroup(1216456035)
                            val emailChanged = composer.changedInstance(viewModel)
                            var emailHandler = composer.rememberedValue()
                            if (emailChanged || emailHandler === emptyValue) {
                                // EmailInputHandler kind 0 checks the address with isValidEmail
                                // and writes an error into the view model state when the check
                                // fails. Otherwise it launches forgotPassword in viewModelScope,
                                // unless a request is already loading.
                                emailHandler = EmailInputHandler(viewModel, 0)
                                composer.updateRememberedValue(emailHandler)
                            }
                            val onEmail = emailHandler as (String) -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1216458655)
                            // The back action is keyed on the view model alone, like the email
                            // handler above it.
                            val backChanged = composer.changedInstance(viewModel)
                            var backAction = composer.rememberedValue()
                            if (backChanged || backAction === emptyValue) {
                                backAction = AuthAction(viewModel, 3)
                                composer.updateRememberedValue(backAction)
                            }
                            val onBack = backAction as () -> Unit
                            composer.endReplaceGroup()
                            composer.call { PasswordResetSheet(uiState, onEmail, onBack) }
                            composer.endReplaceGroup()
                        }
                        4 -> {
                            composer.startReplaceGroup(1216462157)
                            val uiState = uiStateHolder.value
                            composer.startReplaceGroup(1216464825)
                            val checkChanged = composer.changedInstance(viewModel)
                            var checkAction = composer.rememberedValue()
                            if (checkChanged || checkAction === emptyValue) {
                                // The three verification callbacks use AuthAction kinds 4, 5 and
                                // 6, each remembered in its own group keyed only on the view
                                // model.
                                checkAction = AuthAction(viewModel, 4)
                                composer.updateRememberedValue(checkAction)
                            }
                            val onCheckVerified = checkAction as () -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1216466969)
                            val resendChanged = composer.changedInstance(viewModel)
                            var resendAction = composer.rememberedValue()
                            if (resendChanged || resendAction === emptyValue) {
                                resendAction = AuthAction(viewModel, 5)
                                composer.updateRememberedValue(resendAction)
                            }
                            val onResend = resendAction as () -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1216469113)
                            val cancelChanged = composer.changedInstance(viewModel)
                            var cancelAction = composer.rememberedValue()
                            if (cancelChanged || cancelAction === emptyValue) {
                                cancelAction = AuthAction(viewModel, 6)
                                composer.updateRememberedValue(cancelAction)
                            }
                            val onCancel = cancelAction as () -> Unit
                            composer.endReplaceGroup()
                            composer.call { VerificationContent(uiState, onCheckVerified, onResend, onCancel) }
                            composer.endReplaceGroup()
                        }
                        0 -> {
                            // No sheet content for SignInSheet.NONE
                            composer.startReplaceGroup(-944076855)
                            composer.endReplaceGroup()
                        }
                        else -> {
                            // An ordinal outside 0 to 4 closes its group before throwing, so every
                            // startReplaceGroup stays matched by an endReplaceGroup.
                            composer.startReplaceGroup(1216395124)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
                // Reached after drawing or skipping; an unknown ordinal throws before this point.
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                // Uses the same 0x11 skip test as kind 0, so the counter is not read on a skipped
                // pass.
                if ((changedFlags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The counter is read through Number, so visible is true from 4 upward. For
                    // example, 3 keeps the row hidden and 4 shows it.
                    val visible = (stateHolder.value as Number).toInt() >= 4
                    val fifthAction = fifth as Function0<*>
                    val sixthAction = sixth as Function0<*>
                    val firstAction = first as Function0<*>
                    val secondAction = second as Function0<*>
                    val thirdAction = third as Function0<*>
                    val fourthAction = fourth as Function0<*>
                    composer.call {
                        // FadeUp receives the visibility flag and the action row as content. The
                        // row is wrapped by rememberComposableLambda under a fixed key with
                        // tracking on, and ActionRowContent gets all six actions in constructor
                        // order.
                        FadeUp(
                            visible,
                            composable(rememberComposableLambda(
                                -178983969,
                                true,
                                ActionRowContent(firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction),
                            )),
                        )
                    }
                }
                return Unit
            }
        }
    }
}
