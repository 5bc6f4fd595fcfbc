/*
 * Runs once when the class loads and builds a table indexed by MessageType ordinal: Success maps
 * to 1, Error to 2, Info to 3, and any other constant to 0.
 */
package app.di;

import app.transliteration.MessageType;

// Maps MessageType ordinals to the case numbers used by switches on it.
public abstract class GeneratedSwitchMap {
    public static final int[] $SwitchMap$app$transliteration$MessageType;

    static {
        int[] indices = new int[MessageType.values().length];
        // If a constant is missing at run time, NoSuchFieldError is caught and ignored, so that
        // slot stays 0 while the other slots still fill.
        try {
            indices[MessageType.Success.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[MessageType.Error.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[MessageType.Info.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$transliteration$MessageType = indices;
    }
}
