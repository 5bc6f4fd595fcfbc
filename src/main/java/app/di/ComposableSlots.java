/*
 * Builds each shared slot once as a static composable lambda, so every user of a slot gets the
 * same instance.
 */
package app.di;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable lambdas wrapping the {@link ComposableSlot} instances.
 */
public abstract class ComposableSlots {
    /**
     * Each lambda has its own distinct key, and false marks it as untracked.
     */
    public static final ComposableLambda textSlot = ComposableLambdaKt.composableLambdaInstance(1055203850, false, ComposableSlot.TEXT_SLOT);
    public static final ComposableLambda accountSlot = ComposableLambdaKt.composableLambdaInstance(1470801693, false, ComposableSlot.ACCOUNT_SLOT);
    public static final ComposableLambda signOutSlot = ComposableLambdaKt.composableLambdaInstance(-1034579692, false, ComposableSlot.SIGN_OUT_SLOT);
}
