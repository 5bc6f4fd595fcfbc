package app.signin

import android.content.Context
import androidx.credentials.CredentialManager
import app.scan.HistoryUiState
import auth.AuthUiState
import auth.AuthViewModel
import auth.UiEffect
import empty.EmptyState
import history.HistoryListContent
import kotlinx.coroutines.CoroutineScope
import loading.LoadingPlaceholders
import app.theme.ColorTokens

// Kind 0 of SignInContent (the sign-in buttons), out of the build until its screen exists.
/**
 * Composable content shared by two screens. Kind 0 draws the sign-in buttons inside a
 * FadeUp scope; kind 1 draws the padded list screen with its loading, error and empty states.
 */
class SignInContent private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val scope: CoroutineScope,
    val clientId: String,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 0 slots: first is the context, second the credential manager, third the view model,
     * fourth the loading holder, fifth the UI state holder and sixth the status holder.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        credentialManager: CredentialManager,
        clientId: String,
        viewModel: AuthViewModel,
        loadingState: i0.Y,
        uiState: i0.Y,
        status: i0.Y,
    ) : this(0, context, credentialManager, scope, clientId, viewModel, loadingState, uiState, status)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind other than 0 takes the list branch, not only 1.
        when (kind) {
            // This branch never tests the flags in p3, so it draws on every call.
            0 -> {
                val composer = p2 as i0.p_2
                val modifier = w0.o_2.b
                val columnModifier = D.M0_2.c(modifier, 1.0f)
                val measurePolicy = D.z_2.a(D.n_2.g(12), w0.c_2.r, composer, 6)
                // Long.hashCode folds the 64-bit key into an int as high half xor low half. For
                // example, 0x1_0000_0002 gives 1 xor 2 = 3.
                val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materialized = w0.a_2.d(composer, columnModifier)
                val nodeFactory = W0.g_2.b
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                i0.q_2.E(W0.g_2.e, composer, localMap)
                i0.q_2.w(composer, compositeKeyHash, W0.g_2.g)
                i0.q_2.A(composer, W0.g_2.h)
                i0.q_2.E(W0.g_2.d, composer, materialized)

                // Google sign-in button
                val googleLabel = X2.L_2.T(2131755684, composer)
                val loadingState = fourth as i0.Y
                // The Google button's loading flag comes from the separate loading holder. The
                // email button below reads AuthUiState.isLoading instead.
                val isLoading = loadingState.value as Boolean
                val googleModifier = D.M0_2.c(modifier, 1.0f)
                composer.d0(-612775368)
                val context = first as Context
                val credentialManager = second as CredentialManager
                val viewModel = third as AuthViewModel
                // `or` evaluates every check on every pass. `||` would stop at the first change
                // and skip the remaining calls.
                val googleChanged = composer.h(scope) or composer.h(context) or composer.h(credentialManager) or
                    composer.f(clientId) or composer.h(viewModel)
                var googleClick = composer.P()
                val emptyValue = i0.k_2.a
                // The handler is rebuilt when a checked input changed or the slot still holds
                // emptyValue. Otherwise the stored one is reused. loadingState is not among the
                // checked inputs, so replacing only that holder keeps the old handler.
                if (googleChanged || googleClick === emptyValue) {
                    googleClick = SetStateAction(scope, loadingState, context, credentialManager, clientId, viewModel)
                    composer.o0(googleClick)
                }
                val onGoogleClick = googleClick as Function0<*>
                composer.q(false)
                U4.a_2.s(googleLabel, onGoogleClick, googleModifier, false, isLoading, composer, 384, 8)

                // Email button, disabled while loading
                val emailLabel = X2.L_2.T(2131755685, composer)
                composer.d0(-612746753)
                val emailChanged = composer.h(viewModel)
                var emailClick = composer.P()
                if (emailChanged || emailClick === emptyValue) {
                    emailClick = AuthAction(viewModel, 1)
                    composer.o0(emailClick)
                }
                val onEmailClick = emailClick as Function0<*>
                composer.q(false)
                val emailModifier = D.M0_2.c(modifier, 1.0f)
                val uiStateHolder = fifth as i0.Y
                U4.a_2.r(
                    emailLabel, onEmailClick, emailModifier, !(uiStateHolder.value as AuthUiState).isLoading, false,
                    composer, 384, 16
                )

                composer.d0(-612736612)
                val textButtonChanged = composer.h(viewModel)
                var textButtonClick = composer.P()
                if (textButtonChanged || textButtonClick === emptyValue) {
                    textButtonClick = AuthAction(viewModel, 2)
                    composer.o0(textButtonClick)
                }
                val onTextButtonClick = textButtonClick as Function0<*>
                composer.q(false)
                app.compose.lambda.Z2_2.q(
                    onTextButtonClick, null, false, null, null, null, null, null, null,
                    SignInComposables.textButtonContent, composer, 805306368, 510
                )

                // Error text is only shown while no sheet is open
                val error = (uiStateHolder.value as AuthUiState).error
                composer.d0(-612721053)
                if (error != null && (sixth as i0.Y).value as UiEffect == UiEffect.NONE) {
                    val color = ColorTokens.error
                    val style = (composer.j(app.compose.lambda.M5_2.a) as app.compose.lambda.K5_2).l
                    c0.n5_2.b(
                        error, D.M0_2.c(modifier, 1.0f), color, 0L, null, null, null, 0L, null, s1.k_2(3), 0L, 0,
                        false, 0, 0, null, style, composer, 48, 0, 130040
                    )
                }
                // This closes the error group even when nothing was drawn. The q(true) that
                // follows then closes the node started by h0() above.
                composer.q(false)
                composer.q(true)
                return Unit
            }
        }
    }
}
