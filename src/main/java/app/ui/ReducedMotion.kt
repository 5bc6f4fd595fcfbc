package app.ui

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The system's "remove animations" setting: on when the animator duration scale is 0. */
object ReducedMotion {
    @Composable
    fun isEnabled(): Boolean =
        Settings.Global.getFloat(LocalContext.current.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
}
