/*
 * Single Function2 class whose kind chooses one of three top bar pieces: the app name title, an
 * account icon or a sign-out icon. Compose calls invoke with a composer and change flags. Each
 * branch either skips or draws its piece with a resource string and a theme color, then returns
 * Unit. ComposableSlots wraps the three shared instances.
 */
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

public final class ComposableSlot implements Function2<Object, Object, Object> {
    public static final ComposableSlot TEXT_SLOT = new ComposableSlot(0);
    public static final ComposableSlot ACCOUNT_SLOT = new ComposableSlot(1);
    public static final ComposableSlot SIGN_OUT_SLOT = new ComposableSlot(2);
    /**
     * 0 draws the title, 1 the account icon, and any other value the sign-out icon.
     */
    public final int kind;

    /**
     * Any int is accepted; an unknown kind falls into the sign-out branch rather than failing.
     */
    public ComposableSlot(int value) {
        this.kind = value;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer textComposer = (Composer) arg1;
                int textChanged = ((Number) arg2).intValue();

                // Every branch makes the same skip check: when the flag bits equal 2 and
                // composer.getSkipping() is true, nothing is drawn.
                if ((textChanged & 3) == 2 && textComposer.getSkipping()) {
                    textComposer.skipToGroupEnd();
                } else {
                    // The title uses the app name string, the primary color and the titleLarge
                    // style of the current Material theme; the other arguments are zero, null or
                    // false.
                    JvmComposables.Text(
                            StringResources_androidKt.stringResource(R.string.app_name, textComposer, 0),
                            null,
                            ColorTokens.getPrimary(),
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            MaterialTheme.INSTANCE.getTypography(textComposer, MaterialTheme.$stable).getTitleLarge(),
                            textComposer,
                            0,
                            0,
                            131066
                    );
                }
                return result;

            case 1:
                Composer accountComposer = (Composer) arg1;
                int accountChanged = ((Number) arg2).intValue();

                if ((accountChanged & 3) == 2 && accountComposer.getSkipping()) {
                    accountComposer.skipToGroupEnd();
                } else {
                    // The library builds the icon once and caches it in a static field.
                    ImageVector icon = AccountCircleKt.getAccountCircle(Icons.Filled.INSTANCE);
                    // The account label becomes the icon's content description; the tint is the
                    // primary color.
                    JvmComposables.Icon(icon, StringResources_androidKt.stringResource(R.string.top_bar_account, accountComposer, 0), null, ColorTokens.getPrimary(), accountComposer, 0, 4);
                }
                return result;

            // Kind 2 and every value other than 0 and 1 land here.
            default:
                Composer signOutComposer = (Composer) arg1;
                int signOutChanged = ((Number) arg2).intValue();

                if ((signOutChanged & 3) == 2 && signOutComposer.getSkipping()) {
                    signOutComposer.skipToGroupEnd();
                } else {
                    // The label is resolved first and used as the content description; the tint is
                    // the error color, unlike the primary color of the other branches.
                    String signOutLabel = StringResources_androidKt.stringResource(R.string.top_bar_sign_out, signOutComposer, 0);

                    // This branch shows the sign-out icon instead of the account icon.
                    JvmComposables.Icon(ExitToAppKt.getExitToApp(Icons.AutoMirrored.Filled.INSTANCE), signOutLabel, null, ColorTokens.getError(), signOutComposer, 0, 4);
                }
                return result;
        }
    }
}
