/*
 * Renders one onboarding pager page from the entry at its index: a tinted circular icon badge, a
 * title and a centred subtitle, stacked in a vertically centred column. The entry's icon, label,
 * title and subtitle are resource ids resolved here, so the text follows the current locale.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.TitleText
import app.theme.ColorTokens

/**
 * page indexes OnboardingScreen.pages directly, so it must lie within that list or the lookup throws.
 */
@Composable
fun PagerScope.OnboardingPageContent(page: Int) {
    val item = OnboardingScreen.pages[page]
    // The 32dp side padding keeps the centred text off the page edges, and Arrangement.Center
    // centres the whole stack vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Circular badge behind the page icon
        Box(
            modifier = Modifier
                .size(132.dp)
                .clip(CircleShape)
                .background(ColorTokens.accent.copy(alpha = 0.1f))
                .border(1.dp, ColorTokens.accent.copy(alpha = 0.45f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The label string doubles as the icon's accessibility description; the 60dp icon sits
            // centred in the 132dp circle, leaving a 36dp ring on each side.
            Icon(
                painter = painterResource(item.icon),
                contentDescription = stringResource(item.label),
                modifier = Modifier.size(60.dp),
                tint = ColorTokens.accent
            )
        }
        // A 40dp gap separates the badge from the title, while the 16dp gap below groups the title
        // and subtitle more tightly.
        Spacer(modifier = Modifier.height(40.dp))
        TitleText(
            stringResource(item.title),
            MaterialTheme.typography.headlineMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The subtitle is centre-aligned in the secondary colour, so wrapped lines stay balanced
        // under the title.
        Text(
            text = stringResource(item.subtitle),
            style = MaterialTheme.typography.bodyLarge,
            color = ColorTokens.textSecondary,
            textAlign = TextAlign.Center
        )
    }
}
