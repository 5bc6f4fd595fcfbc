package app.di;

import app.chat.ui2.ChatUtils;
import app.compose.lambda.IconComposables;
import app.compose.lambda.TextComposables;
import app.function.TwoArgFunction;
import app.navigation.NavItem;
import app.resources.PainterLoader;
import app.result.UnitResult;
import app.runtime.UiComposer;

/**
 * One class serves two slots, selected by kind. 0 draws the item's icon; any other value draws its
 * label text.
 */
public final class ComposeSlotLambda implements TwoArgFunction {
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
                UiComposer composerImpl = (UiComposer) obj;
                // The slot is skipped only when the low two bits equal 2 and the composer allows
                // skipping. For example, flags 2 with canSkip true skip the group, while flags 3
                // always draw.
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl.canSkip()) {
                    NavItem item = content;
                    // The label string is reused as the icon's description.
                    IconComposables.icon(PainterLoader.loadPainter(item.iconRes(), composerImpl), ChatUtils.getStringRes(item.labelRes(), composerImpl), null, 0L, composerImpl, 8, 12);
                } else {
                    composerImpl.skipGroup();
                }
                return UnitResult.VALUE;
            default:
                UiComposer composerImpl2 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl2.canSkip()) {
                    TextComposables.text(ChatUtils.getStringRes(content.labelRes(), composerImpl2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl2, 0, 0, 262142);
                } else {
                    composerImpl2.skipGroup();
                }
                return UnitResult.VALUE;
        }
    }
}
