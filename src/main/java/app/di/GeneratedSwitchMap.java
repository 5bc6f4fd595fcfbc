package app.di;

import app.transliteration.NoticeType;

// Maps NoticeType ordinals to the case numbers used by switches on it.
public abstract class GeneratedSwitchMap {
    public static final int[] $SwitchMap$app$transliteration$NoticeType;

    static {
        // The table is sized to the current number of constants. Any ordinal not set below stays
        // 0, which matches no case.
        int[] indices = new int[NoticeType.values().length];
        try {
            // If a constant is missing at run time, its entry stays 0 and the class still loads.
            indices[NoticeType.Success.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[NoticeType.Error.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[NoticeType.Info.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$transliteration$NoticeType = indices;
    }
}
