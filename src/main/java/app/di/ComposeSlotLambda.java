/*
 * Draws one slot of a navigation item inside a composable. The value of kind, fixed at
 * construction, picks what is drawn: 0 draws the item's icon, and any other value draws its label
 * as text. Both paths read strings and images through the composer and skip their group when the
 * change flags allow it.
 */
package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import app.compose.JvmComposables;
import app.navigation.NavItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each instance draws only one slot, so an item needs one instance for its icon and another for
 * its label.
 */
public final class ComposeSlotLambda implements Function2<Object, Object, Object> {
    /**
     * Only 0 selects the icon; 1, −1 and every other value fall through to the label.
     */
    public final int kind;
    public final NavItem item;

    public ComposeSlotLambda(NavItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer iconComposer = (Composer) composerArg;
                // The slot is skipped only when the low two bits equal 2 and the composer allows
                // skipping. For example, flags 2 skip the group while the composer is skipping, while flags 3
                // always draw.
                if ((((Number) changedArg).intValue() & 3) != 2 || !iconComposer.getSkipping()) {
                    // The label string is also given to Icon as its description, so the icon and
                    // text slots read the same labelRes.
                    JvmComposables.Icon(PainterResources_androidKt.painterResource(item.iconRes(), iconComposer, 0), StringResources_androidKt.stringResource(item.labelRes(), iconComposer, 0), null, 0L, iconComposer, 8, 12);
                } else {
                    iconComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The label branch applies the same skip test to its own composer.
                Composer labelComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !labelComposer.getSkipping()) {
                    // Only the label string is passed; every other Text parameter is given as
                    // zero, null or false.
                    JvmComposables.Text(StringResources_androidKt.stringResource(item.labelRes(), labelComposer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, labelComposer, 0, 0, 262142);
                } else {
                    labelComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
