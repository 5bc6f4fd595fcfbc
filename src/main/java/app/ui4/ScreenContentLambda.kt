/*
 * Draws one section of the dashboard, chosen by variant. Variant 2 shows the stats. Variant 0
 * shows the user header. Variants 3 and 1 create variant 2 and variant 0 instances of this class
 * and wrap them in a FadeUp. Any other variant shows a channels title, a spacer and a horizontal
 * LazyRow. p2 must be the Composer, and p1 and p3 are never read.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talnetro.app.R
import app.animation.eye.DispatchLambda
import app.compose.call
import app.compose.composable
import com.talnetro.landmark.DashboardState
import app.ui.FadeUp
import app.ui6.SectionTitle
import app.ui6.UiComponents

class ScreenContentLambda(private val uiState: DashboardState, private val variant: Int) : Function3<Any?, Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        if (variant == 2) {
            composer.call { UiComponents.StatsSection(uiState.stats) }
            return Unit
        }
        if (variant == 3) {
            val stats = ScreenContentLambda(uiState, 2)
            composer.call { FadeUp(true, composable(stats)) }
            return Unit
        }
        if (variant == 1) {
            val header = ScreenContentLambda(uiState, 0)
            composer.call { FadeUp(true, composable(header)) }
            return Unit
        }
        if (variant == 0) {
            // With no user, the name falls back to a string resource, the email to an empty string
            // and the avatar URL to null. The resource is looked up only when the name is missing.
            val name = uiState.user?.name ?: composer.call { stringResource(R.string.sign_in_screen_chat_title) }
            val email = uiState.user?.email ?: ""
            val avatarUrl = uiState.user?.avatarUrl
            composer.call { UiComponents.UserHeader(name, email, avatarUrl) }
            return Unit
        }
        // This path is reached by every variant other than 0 to 3.
        composer.call { SectionTitle(stringResource(R.string.chat_screen_channels_title)) }
        composer.call { Spacer(Modifier.height(8.dp)) }
        val horizontalArrangement = Arrangement.spacedBy(12.dp)
        val rowContent = composer.call {
            // The row content is remembered on uiState, so a new DispatchLambda is built only when
            // the dashboard state changes.
            remember(uiState) {
                DispatchLambda(uiState, 23)
            }
        }
        // The remembered row content is invoked with the LazyRow's list scope as its receiver.
        composer.call {
            LazyRow(
                horizontalArrangement = horizontalArrangement,
                content = { rowContent(this) },
            )
        }
        return Unit
    }
}
