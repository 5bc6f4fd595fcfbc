package app.glyph.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talnetro.app.R

/** Icon contents of the glyph screens' buttons. */
object GlyphComposables {
    /** The share button's icon. */
    @JvmField
    val actionIcon: @Composable () -> Unit = { Icon(Icons.Filled.Share, stringResource(R.string.share)) }
}
