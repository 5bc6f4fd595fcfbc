package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import app.compose.JvmComposables;
import app.navigation.NavItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class serves two slots, selected by kind. 0 draws the item's icon; any other value draws its
 * label text.
 */
public final class ComposeSlotLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final NavItem content;

    public ComposeSlotLambda(NavItem content, int i) {
        this.kind = i;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composerImpl = (Composer) obj;
                // The slot is skipped only when the low two bits equal 2 and the composer allows
                // skipping. For example, flags 2 skip the group while the composer is skipping, while flags 3
                // always draw.
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl.getSkipping()) {
                    NavItem item = content;
                    // The label string is reused as the icon's description.
                    JvmComposables.Icon(PainterResources_androidKt.painterResource(item.iconRes(), composerImpl, 0), StringResources_androidKt.stringResource(item.labelRes(), composerImpl, 0), null, 0L, composerImpl, 8, 12);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composerImpl2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl2.getSkipping()) {
                    JvmComposables.Text(StringResources_androidKt.stringResource(content.labelRes(), composerImpl2, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl2, 0, 0, 262142);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
