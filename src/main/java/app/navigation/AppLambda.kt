/*
 * Several small, unrelated callbacks sit behind one Function1 that switches on the constructor id.
 * The branches set NavOptionsBuilder options, read the key of a Sign or a ScanHistorySummary,
 * transliterate a word using Transliterator's tables, format a byte as hex, or unwrap one
 * ContextWrapper. The id is the only state, so an instance can be reused freely. Callers must pair
 * each id with the argument type its branch casts to.
 */
package app.navigation

import android.content.Context
import android.content.ContextWrapper
import app.glyph.model.ScanHistorySummary
import app.glyph.model.Sign
import app.transliteration.Transliterator
import com.talnetro.app.navigation.Route
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.CoroutineDispatcher

internal class AppLambda(
    private val id: Int,
) : Function1<Any?, Any?> {

    /**
     * Ids 0 and 2-21 set launchSingleTop, and id 1 pops to Welcome. Any id above 28 ignores p1.
     */
    override fun invoke(p1: Any?): Any? {
        // Each id from 0 to 28 except 25 casts p1 with as, so a wrong argument type throws
        // ClassCastException instead of returning a default. Id 25 uses as? and returns null for
        // anything that is not a CoroutineDispatcher.
        return when (id) {
            0 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            1 -> {
                // Pops the back stack up to and including Welcome.
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo(Route.Welcome::class) { inclusive = true }
                Unit
            }

            2 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            3 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            4 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            5 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            6 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            7 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            8 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            9 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            10 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            11 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            12 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            13 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            14 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            15 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            16 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            17 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            18 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            19 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            20 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            21 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            // Ids 22 and 23 return the Sign's code and the ScanHistorySummary's id unchanged,
            // typed as Any?.
            22 -> (p1 as Sign).code

            23 -> (p1 as ScanHistorySummary).id

            24 -> {
                // Known words map directly; otherwise consonant runs get an 'e' inserted between them.
                p1 as String
                // removeSuffix drops at most one trailing dot, so "ab.." becomes "ab.". The raw
                // word is still tried second, so a map key that itself ends in a dot can match.
                val stripped = p1.removeSuffix(".")
                val mapped = Transliterator.wordMap[stripped]
                    ?: Transliterator.wordMap[p1]

                // A wordMap hit wins over every other rule, even when the mapped text contains
                // vowels.
                if (mapped != null) {
                    mapped
                } else if (stripped.any { char -> char in "eouEOU" }) {
                    // Only e, o and u, in either case, are tested, and the test runs on the
                    // stripped input before any mapping. Such a word is returned without the
                    // ignored-character filter or the uniliteral mapping.
                    stripped
                } else {
                    val joined = buildString {
                        for (char in stripped) {
                            if (char !in Transliterator.ignoredChars) {
                                append(char)
                            }
                        }
                    }
                    // Each remaining character becomes its own token and is replaced by its
                    // uniliteralMap entry if one exists. A mapped token may be longer than one
                    // character or empty, and the vowel checks below test the mapped value.
                    val tokens = joined.map { char -> char.toString() }
                        .map { token -> Transliterator.uniliteralMap[token] ?: token }

                    buildString {
                        tokens.forEachIndexed { index, value ->
                            append(value)
                            if (index >= tokens.lastIndex) return@forEachIndexed
                            // An 'e' goes between two neighbours only when neither one is in
                            // Transliterator.vowels. If the tokens come out as n, f, r and none is
                            // a vowel, the result is "nefer". A vowel token gets no 'e' on either
                            // side.
                            if (value !in Transliterator.vowels &&
                                tokens[index + 1] !in Transliterator.vowels
                            ) {
                                append('e')
                            }
                        }

                        // A single non-empty, non-vowel token gets "eh" appended, so a lone r
                        // becomes "reh". An input that is empty, or made only of ignored
                        // characters, produces no tokens and returns "".
                        if (tokens.size == 1 &&
                            tokens[0].isNotEmpty() &&
                            tokens[0] !in Transliterator.vowels
                        ) {
                            append("eh")
                        }
                    }
                }
            }

            25 -> p1 as? CoroutineDispatcher
            26 -> {
                // %02x pads to two lowercase hex digits, and Java's formatter treats a negative
                // Byte as unsigned. So 10 gives "0a" and -1 gives "ff", never a minus sign.
                p1 as Byte
                "%02x".format(p1)
            }

            // Peels exactly one ContextWrapper layer and returns null for a Context that is not a
            // wrapper, so stepping through repeatedly ends at null. Id 28 behaves the same way.
            27 -> {
                val context = p1 as Context
                if (context is ContextWrapper) context.baseContext else null
            }

            28 -> {
                val context = p1 as Context
                if (context is ContextWrapper) context.baseContext else null
            }

            else -> Unit
        }
    }
}
