/*
 * Casts the argument to a number and returns half its int value, boxed; integer division
 * truncates, so 7 gives 3.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function1;

public final class HalveFunction implements Function1<Object, Object> {

    public static final HalveFunction INSTANCE = new HalveFunction();

    @Override
    public final Object invoke(Object fullHeight) {
        int value = ((Number) fullHeight).intValue();
        int half = value / 2;
        return Integer.valueOf(half);
    }
}
