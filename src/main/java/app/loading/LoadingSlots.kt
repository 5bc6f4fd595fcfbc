package app.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.theme.FontTokens
import com.talnetro.app.R

/**
 * The slots of the onboarding screen ([LoadingIndicator.LoadingContent]).
 */
object LoadingSlots {
    /** The Skip label of the top row's text button. */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.onboarding_skip), color = ColorTokens.forest)
    }

    /** One page of the pager: the picture, title, body and caption of its [LoadingDot], centred. */
    val pageContent: @Composable PagerScope.(Int) -> Unit = { page ->
        val dot = LoadingIndicator.dotItems[page] as LoadingDot
        Column(
            Modifier.fillMaxSize().padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painterResource(dot.imageRes), contentDescription = null, modifier = Modifier.size(160.dp))
            Text(
                stringResource(dot.captionRes),
                color = ColorTokens.accent,
                style = MaterialTheme.typography.labelLarge,
            )
            Text(
                stringResource(dot.titleRes),
                color = ColorTokens.textPrimary,
                fontFamily = FontTokens.display,
                style = MaterialTheme.typography.headlineSmall,
                textAlign = TextAlign.Center,
            )
            Text(
                stringResource(dot.bodyRes),
                color = ColorTokens.textSecondary,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )
        }
    }
}
