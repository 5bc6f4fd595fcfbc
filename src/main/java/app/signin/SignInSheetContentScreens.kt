package app.signin

import app.ui.MultiLambda
import auth.AuthUiState
import auth.AuthViewModel
import auth.UiEffect
import androidx.compose.runtime.MutableState
import android.content.Context
import androidx.credentials.CredentialManager
import email.EmailSheet
import kotlinx.coroutines.CoroutineScope
import login.LoginSheet

// Kind 0 of SignInSheetContent (the welcome screen's sheets), out of the build until its screen
// exists.
/**
 * Kind 0 fills the modal bottom sheet according to the current [UiEffect];
 * kind 1 is a list item that fades in the action row once the counter reaches 4.
 */
class SignInSheetContent private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val stateHolder: MutableState<*>,
    val sixth: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 0 slots: first is the view model, second the scope, third the context, fourth the
     * credential manager, fifth the client id, stateHolder the status and sixth the UI state. The
     * status is stored before sixth, so swapping the last two arguments breaks the casts in
     * invoke.
     */
    constructor(
        viewModel: AuthViewModel,
        scope: CoroutineScope,
        context: Context,
        credentialManager: CredentialManager,
        clientId: String,
        status: i0.Y,
        uiState: i0.Y,
    ) : this(0, viewModel, scope, context, credentialManager, clientId, status, uiState)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as i0.p_2
                val changedFlags = (p3 as Number).toInt()
                // 0x11 keeps bits 1 and 16. Drawing is skipped only when 16 is set, bit 1 is clear
                // and composer.E() is true. For example, 16 may skip and 17 always draws.
                if ((changedFlags and 0x11) == 16 && composer.E()) {
                    composer.X()
                } else {
                    // Only the status is read before branching. The UI state is read inside each
                    // branch, so ordinal 0 never reads it.
                    val status = stateHolder.value as UiEffect
                    val ordinal = status.ordinal
                    val emptyValue = i0.k_2.a
                    val viewModel = first as AuthViewModel
                    val clientId = fifth as String
                    val credentialManager = fourth as CredentialManager
                    val context = third as Context
                    val scope = second as CoroutineScope
                    val uiStateHolder = sixth as i0.Y
                    // The branch follows the ordinal, so reordering the UiEffect constants changes
                    // which sheet opens.
                    when (ordinal) {
                        1 -> {
                            composer.d0(1216395310)
                            val uiState = uiStateHolder.value as AuthUiState
                            composer.d0(1216396984)
                            val submitChanged = composer.h(viewModel)
                            var submit = composer.P()
                            // Each handler below is rebuilt only when its checked inputs changed
                            // or the slot holds emptyValue. All but the Google handlers depend
                            // only on the view model.
                            if (submitChanged || submit === emptyValue) {
                                submit = LoginSubmit(viewModel)
                                composer.o0(submit)
                            }
                            val onSubmitCredentials = submit as Function2<*, *, *>
                            composer.q(false)
                            composer.d0(1216400756)
                            val googleChanged = composer.h(scope) or composer.h(context) or
                                composer.h(credentialManager) or composer.f(clientId) or composer.h(viewModel)
                            var google = composer.P()
                            if (googleChanged || google === emptyValue) {
                                // The ordinal 1 sheet uses CredentialSignInClick kind 0. The
                                // ordinal 2 sheet uses kind 1 with the same inputs.
                                val click = CredentialSignInClick(scope, context, credentialManager, clientId, viewModel, 0)
                                composer.o0(click)
                                google = click
                            }
                            val onGoogle = google as Function0<*>
                            composer.q(false)
                            composer.d0(1216417897)
                            val firstChanged = composer.h(viewModel)
                            var firstAction = composer.P()
                            if (firstChanged || firstAction === emptyValue) {
                                firstAction = AuthAction(viewModel, 7)
                                composer.o0(firstAction)
                            }
                            val onFirst = firstAction as Function0<*>
                            composer.q(false)
                            composer.d0(1216420866)
                            val secondChanged = composer.h(viewModel)
                            var secondAction = composer.P()
                            if (secondChanged || secondAction === emptyValue) {
                                secondAction = AuthAction(viewModel, 8)
                                composer.o0(secondAction)
                            }
                            val onSecond = secondAction as Function0<*>
                            composer.q(false)
                            LoginSheet(uiState, onSubmitCredentials, onGoogle, onFirst, onSecond, composer, 0)
                            composer.q(false)
                        }
                        2 -> {
                            composer.d0(1216424917)
                            val uiState = uiStateHolder.value as AuthUiState
                            composer.d0(1216426843)
                            val submitChanged = composer.h(viewModel)
                            var submit = composer.P()
                            if (submitChanged || submit === emptyValue) {
                                submit = MultiLambda(viewModel, 1)
                                composer.o0(submit)
                            }
                            val onSubmitForm = submit as Function4<*, *, *, *, *>
                            composer.q(false)
                            composer.d0(1216432692)
                            val googleChanged = composer.h(scope) or composer.h(context) or
                                composer.h(credentialManager) or composer.f(clientId) or composer.h(viewModel)
                            var google = composer.P()
                            if (googleChanged || google === emptyValue) {
                                val click = CredentialSignInClick(scope, context, credentialManager, clientId, viewModel, 1)
                                composer.o0(click)
                                google = click
                            }
                            val onGoogle = google as Function0<*>
                            composer.q(false)
                            composer.d0(1216449791)
                            val actionChanged = composer.h(viewModel)
                            var action = composer.P()
                            if (actionChanged || action === emptyValue) {
                                action = AuthAction(viewModel, 9)
                                composer.o0(action)
                            }
                            val onAction = action as Function0<*>
                            composer.q(false)
                            H3.g_2.Q(uiState, onSubmitForm, onGoogle, onAction, composer, 0)
                            composer.q(false)
                        }
                        3 -> {
                            composer.d0(1216453342)
                            val uiState = uiStateHolder.value as AuthUiState
                            composer.d0(1216456035)
                            val emailChanged = composer.h(viewModel)
                            var emailHandler = composer.P()
                            if (emailChanged || emailHandler === emptyValue) {
                                // Kind 0 validates the address and skips the request while
                                // loading.
                                emailHandler = EmailInputHandler(viewModel, 0)
                                composer.o0(emailHandler)
                            }
                            val onEmail = emailHandler as Function1<*, *>
                            composer.q(false)
                            composer.d0(1216458655)
                            val actionChanged = composer.h(viewModel)
                            var action = composer.P()
                            if (actionChanged || action === emptyValue) {
                                action = AuthAction(viewModel, 3)
                                composer.o0(action)
                            }
                            val onAction = action as Function0<*>
                            composer.q(false)
                            EmailSheet(uiState, onEmail, onAction, composer, 0)
                            composer.q(false)
                        }
                        4 -> {
                            composer.d0(1216462157)
                            val uiState = uiStateHolder.value as AuthUiState
                            composer.d0(1216464825)
                            val firstChanged = composer.h(viewModel)
                            var firstAction = composer.P()
                            if (firstChanged || firstAction === emptyValue) {
                                firstAction = AuthAction(viewModel, 4)
                                composer.o0(firstAction)
                            }
                            val onFirst = firstAction as Function0<*>
                            composer.q(false)
                            composer.d0(1216466969)
                            val secondChanged = composer.h(viewModel)
                            var secondAction = composer.P()
                            if (secondChanged || secondAction === emptyValue) {
                                secondAction = AuthAction(viewModel, 5)
                                composer.o0(secondAction)
                            }
                            val onSecond = secondAction as Function0<*>
                            composer.q(false)
                            composer.d0(1216469113)
                            val thirdChanged = composer.h(viewModel)
                            var thirdAction = composer.P()
                            if (thirdChanged || thirdAction === emptyValue) {
                                thirdAction = AuthAction(viewModel, 6)
                                composer.o0(thirdAction)
                            }
                            val onThird = thirdAction as Function0<*>
                            composer.q(false)
                            U4.a_2.q(uiState, onFirst, onSecond, onThird, composer, 0)
                            composer.q(false)
                        }
                        0 -> {
                            // No sheet content for UiEffect.NONE
                            composer.d0(-944076855)
                            composer.q(false)
                        }
                        else -> {
                            // An ordinal outside 0 to 4 closes its group before throwing, so every
                            // d0 stays matched by a q(false).
                            composer.d0(1216395124)
                            composer.q(false)
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}
