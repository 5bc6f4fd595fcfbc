package app.transliteration

import org.junit.Assert.assertEquals
import org.junit.Test

class TransliteratorTest {

    @Test
    fun glyphCodeWordsBecomePronounceable() {
        // whole words from the word list, a known base plus one suffix, and sign by sign
        assertEquals("netjer hor", Transliterator.formatTransliteration("nTr Hr"))
        assertEquals("neb-oo", Transliterator.formatTransliteration("nbw"))
        assertEquals("kh-b", Transliterator.formatTransliteration("Xb"))
        assertEquals("amun-ra d-ee", Transliterator.formatTransliteration("imn-ra di"))
        assertEquals("ah. ah.", Transliterator.formatTransliteration("A"))
        assertEquals("", Transliterator.formatTransliteration("  "))
    }

    @Test
    fun unknownSuffixIsReadSignBySign() {
        assertEquals("oo-m-n", Transliterator.formatTransliteration("wmn"))
    }
}
