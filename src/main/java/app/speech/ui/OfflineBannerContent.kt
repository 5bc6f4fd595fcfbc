/*
 * Composable content for an offline notice shown in an animated visibility block: a full-width
 * strip with the surface-variant background and a centered small label taken from the
 * connection_offline string resource.
 */
package app.speech.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.call
import app.theme.ColorTokens
import com.talnetro.app.R

object OfflineBannerContent : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) = composer.call {
        // Background is applied before padding, so the colored strip also covers the 6dp of
        // vertical padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorTokens.surfaceVariant)
                .padding(vertical = 6.dp)
                .semantics { liveRegion = LiveRegionMode.Polite },
            contentAlignment = Alignment.Center
        ) {
            // Color and typography come from theme tokens; the polite live region on the Box lets
            // screen readers announce this text after any speech in progress ends.
            Text(
                stringResource(R.string.connection_offline),
                color = ColorTokens.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

}
