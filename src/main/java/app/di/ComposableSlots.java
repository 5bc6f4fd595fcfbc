package app.di;

import q0.e_2;

/**
 * Composable lambdas wrapping the {@link ComposableSlot} instances.
 */
public abstract class ComposableSlots {
    /**
     * Each slot is wrapped once when the class loads, and all callers share that wrapper.
     */
    public static final e_2 textSlot = new e_2(1055203850, ComposableSlot.TEXT_SLOT, false);
    public static final e_2 iconSlot = new e_2(1470801693, ComposableSlot.ICON_SLOT, false);
    public static final e_2 fallbackSlot = new e_2(-1034579692, ComposableSlot.FALLBACK_SLOT, false);
}
