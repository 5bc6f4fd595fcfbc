package app.chat.ui;

public final class HalveFunction implements c8.c_2 {

    public static final HalveFunction INSTANCE = new HalveFunction();

    @Override
    public final Object invoke(Object obj) {
        int value = ((Number) obj).intValue();
        // Integer division truncates toward zero: 7 gives 3 and -7 gives -3.
        int half = value / 2;
        return Integer.valueOf(half);
    }
}
