/*
 * Converts transliteration text into pronounceable spellings for speech. formatTransliteration
 * splits the input into whitespace-separated words and drops any word that is a single ignored
 * symbol or digit. transliterateWord splits each remaining word on hyphens and passes every
 * segment to transliterateSegment. A segment is resolved by an exact wordMap lookup, then by a
 * known base plus a one-sign suffix from uniliteralMap, and finally letter by letter. All state is
 * read-only lookup tables, so calls need no particular order.
 */
package app.transliteration

object Transliterator {

    /**
     * Only whole one-character words are checked against this set. Inside a longer word the same
     * characters reach transliterateSegment, where digits and most symbols are not uniliteralMap
     * keys and raise NoSuchElementException; for example "a.b" throws at '.'.
     */
    val ignoredChars: Set<Char> = setOf(
        '.', ':', '=', '*', '(', ')', '<', '>', '!',
        '-', '#', '&', '0', '1', '2', '3', '4', '5'
        , '6', '7', '8', '9'
    )

    /**
     * The letter-by-letter pass tests one character at a time, so only "a" and "e" can ever match.
     * A matched vowel is copied as the raw character rather than mapped.
     */
    val vowels: Set<String> = setOf(
        "a", "ee", "oo", "e"
    )

    /**
     * Gives the sound of each single sign, used for de-suffixing and for the letter-by-letter
     * pass. Several signs share one sound, so "i", "j" and "y" all give "ee".
     */
    val uniliteralMap: Map<String, String> = mapOf(
        "A" to "a",
        "a" to "a",  // vowel a
        "i" to "ee",
        "j" to "ee",
        "y" to "ee",
        "w" to "oo",
        "b" to "b",
        "p" to "p",
        "f" to "f",
        "m" to "m",
        "n" to "n",
        "r" to "r",
        "h" to "h",
        "H" to "h",
        "x" to "kh",
        "X" to "kh",
        "z" to "z",
        "s" to "s",
        "S" to "sh",
        "q" to "q",
        "k" to "k",
        "g" to "g",
        "t" to "t",
        "T" to "ch",
        "d" to "d",
        "D" to "dj",
        "l" to "l",
    )

    /**
     * Whole segments are checked here first. A standalone "a" maps to "ah" here, while an "a"
     * inside an unknown word takes the vowel branch and stays "a".
     */
    val wordMap: Map<String, String> = mapOf(

        // one-character
        "A" to "ah",
        "a" to "ah",

        "i" to "ee",
        "j" to "ee",
        "y" to "ee",

        "w" to "oo",

        "nTr" to "netjer",
        "nTrt" to "netcheret",
        "nTrw" to "netcheru",

        "imn" to "amun",

        "imn-ra" to "amun-ra",
        "inpw" to "anpu",
        "wsjr" to "weseer",
        "Ast" to "aset",
        "DHwty" to "djehuti",
        "ptH" to "ptah",

        "stX" to "setekh",
        "jtn" to "aten",
        "xpri" to "khepri",
        "bAstt" to "bastet",
        "mnTw" to "montu",
        "sbk" to "sobek",

        "Gbb" to "geb",

        "nwt" to "noot",

        "Sw" to "shoo",
        "tfnwt" to "tefnoot",

        "wDAt" to "talnetro",
        "sxmt" to "sekhmet",

        "Hwt-Hr" to "hat-hor",
        "Xnmw" to "khnum",

        "mHyt" to "mehit",

        "ra" to "ra",

        "Hr" to "hor",
        "Hr-Axty" to "hor-akhti",

        "nsw" to "nesu",
        "bit" to "beet",
        "nsw-bit" to "nesu-beet",

        "Hm" to "hem",

        "nb" to "neb",
        "nbt" to "nebet",

        "HqA" to "heqa",

        "sA" to "sa",
        "sAt" to "sat",
        "sA-ra" to "sa-ra",

        "smr" to "semer",

        "Sps" to "sheps",
        "Spst" to "shepset",

        "iry-pat" to "iri-pat",
        "sS" to "sesh",
        "twt" to "tut",

        "HAty-a" to "hati-a",
        "anx" to "ankh",
        "wDA" to "wedja",
        "snb" to "seneb",
        "Htp" to "hotep",
        "Dd" to "djed",
        "wAs" to "was",

        "mAat" to "maat",
        "nfr" to "nefer",
        "nfrt" to "neferet",
        "nfrw" to "neferu",

        "pr" to "per",
        "aA" to "aa",
        "wsr" to "weser",
        "mn" to "men",

        "ms" to "mes",
        "msi" to "mesi",
        "ib" to "eeb",

        "kA" to "ka",
        "bA" to "ba",
        "Ax" to "akh",
        "xpr" to "kheper",
        "sxm" to "sekhem",
        "tp" to "tep",
        "xt" to "khet",
        "Hs" to "hes",
        "Hw" to "hoo",
        "sjA" to "sia",
        "smA" to "sema",
        "Hna" to "hena",
        "mi" to "mee",
        "jrj" to "eeri",
        "sDm" to "sedjem",
        "mAA" to "maa",

        "jj" to "ee-ee",
        "jw" to "eew",

        "nn" to "nen",
        "pw" to "poo",

        "tA" to "ta",
        "pt" to "pet",
        "mw" to "moo",

        "Hrt" to "heret",
        "dwAt" to "duat",
        "wbn" to "weben",
        "hrw" to "heru",
        "grH" to "gereh",
        "rnpt" to "renepet",
        "Axt" to "akhet",
        "prt" to "peret",
        "Smw" to "shemu",

        "rA" to "ra",
        "irt" to "eeret",
        "Drt" to "djeret",
        "rd" to "red",
        "Xrd" to "khered",
        "DrDr" to "djerjer",

        "kmt" to "kemet",
        "dSrt" to "deshret",
        "tAwy" to "tawy",

        "wAst" to "waset",
        "jwnw" to "eewnu",
        "Abw" to "abu",
        "Abdw" to "abdu",
        "mdw" to "medu",
        "Hwt" to "hut",
        "Hmt" to "hemet",

        "jmAx" to "eemakh",

        "wAD" to "wadj",
        "HqAt" to "heqat",
        "sxmty" to "sekhemti",
        "HDt" to "hedjet",

        "xaw" to "khau",

        "di-anx" to "dee-ankh",

        "anx-wDA-snb" to "ankh-wedja-seneb",
        "Htp-di-nsw" to "hotep-dee-nesu",

        "mdw-nTr" to "medu-netjer",
    )

    /**
     * For example, "nb  A ." trims and splits into ["nb","A","."] and gives "neb ah ". The dropped
     * "." leaves an empty entry, so its separator space remains.
     */
    fun formatTransliteration(transliteration: String): String {
        if (transliteration.isBlank()) return ""

        val trimmed = transliteration.trim()
        val words = trimmed.split(Regex("\\s+"))

        val joined = words.joinToString(
            separator = " ",
            transform = { word ->
                if (word.length != 1 || word[0] !in ignoredChars) transliterateWord(word) else ""
            }
        )

        // A one-character input is spoken twice with periods, so "A" becomes "ah. ah.". If that
        // character was ignored, joined is empty and is returned unchanged.
        return if (trimmed.length == 1) {
            if (joined.isBlank())
                joined
            else
                "$joined. $joined."
        } else joined
    }

    private fun transliterateWord(word: String): String {
        val segments = word.split("-")  // For example, "mAat" -> ["mAat"]
        return segments.joinToString("-") { seg ->
            transliterateSegment(seg)
        }
    }

    private fun transliterateSegment(segment: String): String {
        // 1. Check the entire segment in wordMap
        wordMap[segment]?.let { return it }

        // 2. Check backwards for de-suffixing (longest match first)
        for (start in 1 until segment.length) {
            // start is the suffix length and counts up, so longer bases are tried first. For
            // "anxw", base "anx" gives "ankh" and suffix "w" gives "oo", returning "ankh-oo". The
            // loop stops at the first base found in wordMap, so shorter bases are never tried
            // after it.
            val base = segment.substring(0, segment.length - start)
            val suffix = segment.substring(segment.length - start)
            val mappedBase = wordMap[base]
            if (mappedBase != null) {
                // The whole suffix must be a uniliteralMap key. Otherwise the segment falls through
                // to character-by-character, so "wmn" gives "oo-m-n".
                val suffixed = uniliteralMap[suffix]
                    ?: break
                return mappedBase + "-" + suffixed
            }
        }

        // 3. If no segment match, do char-by-char
        val sb = StringBuilder()
        var pos = 0
        while (pos < segment.length) {
            // Every character's output is followed by "-", and the last one is trimmed at the end.
            // For example, "tm" has no known base and becomes "t-m", and "pe" becomes "p-e"
            // because 'e' takes the vowel branch.
            val c = segment[pos]
            when {
                c.toString() in vowels -> {
                    sb.append(c)
                    sb.append("-")
                    pos++
                }
                // if it's a consonant, fetch from uniLiterals
                else -> {
                    // The uppercase fallback only helps a lowercase letter whose capital is a key.
                    // Any other unmapped character, such as 'c' or a digit, throws, and the
                    // exception propagates out of formatTransliteration.
                    val unit = uniliteralMap[c.toString()]
                        // If not found, try uppercase version
                        ?: uniliteralMap[c.uppercase()]
                        ?: throw NoSuchElementException("Missing unit: $c")
                    sb.append(unit).append("-")
                    pos++
                }
            }
        }

        // Now remove trailing '-' if it exists
        return sb.toString()
            .let { if (it.endsWith("-")) it.dropLast(1) else it }
    }

}

/** This transliteration as text a voice can pronounce. */
fun String.toTransliterationTts(): String = Transliterator.formatTransliteration(this)
