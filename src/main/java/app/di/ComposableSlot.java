package app.di;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ExitToAppKt;
import androidx.compose.material.icons.filled.AccountCircleKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

import com.talnetro.app.R;
import kotlin.Unit;
import app.theme.ColorTokens;
import app.compose.JvmComposables;
import kotlin.jvm.functions.Function2;

/**
 * Composable body chosen by kind. 0 shows text, 1 shows an account icon, and any other value shows
 * an icon tinted ColorTokens.error.
 */
public final class ComposableSlot implements Function2<Object, Object, Object> {
    public static final ComposableSlot TEXT_SLOT = new ComposableSlot(0);
    public static final ComposableSlot ICON_SLOT = new ComposableSlot(1);
    public static final ComposableSlot FALLBACK_SLOT = new ComposableSlot(2);
    public final int kind;

    public ComposableSlot(int value) {
        this.kind = value;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) arg1;
                int i = ((Number) arg2).intValue();

                // Every branch makes the same skip check: when the flag bits equal 2 and
                // composer.getSkipping() is true, nothing is drawn.
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JvmComposables.Text(
                            StringResources_androidKt.stringResource(R.string.app_name, composer, 0),
                            null,
                            ColorTokens.getPrimary(),
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getTitleLarge(),
                            composer,
                            0,
                            0,
                            131066
                    );
                }
                return result;

            case 1:
                Composer composer2 = (Composer) arg1;
                int i2 = ((Number) arg2).intValue();

                if ((i2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The library builds the icon once and caches it in a static field.
                    ImageVector icon = AccountCircleKt.getAccountCircle(Icons.Filled.INSTANCE);
                    JvmComposables.Icon(icon, StringResources_androidKt.stringResource(R.string.top_bar_account, composer2, 0), null, ColorTokens.getPrimary(), composer2, 0, 4);
                }
                return result;

            default:
                Composer composer3 = (Composer) arg1;
                int i3 = ((Number) arg2).intValue();

                if ((i3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    String errorMessage = StringResources_androidKt.stringResource(R.string.top_bar_sign_out, composer3, 0);

                    // This branch shows the sign-out icon instead of the account icon.
                    JvmComposables.Icon(ExitToAppKt.getExitToApp(Icons.AutoMirrored.Filled.INSTANCE), errorMessage, null, ColorTokens.getError(), composer3, 0, 4);
                }
                return result;
        }
    }
}
