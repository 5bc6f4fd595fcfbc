/*
 * Packs many small unrelated functions into one callable class: the constructor index picks a
 * branch in invoke, which casts its single argument to the type that branch expects and returns
 * that branch's result. A cast to the wrong type throws ClassCastException, so an instance must be
 * called with arguments that match its index. The branches cover integer division, SQLite row
 * reading, semantics flags, JSON schema and settings setup, small value objects built from lists,
 * and deletion ranges taken from an EditState whose low 32 selection bits give the cursor. Any
 * index not listed falls to the scroller-position branch.
 */
package app.animation.eye

import app.descriptor.SerialSchemaBuilder
import app.glyph.model.DetectedGlyph
import app.editing.LayoutConstraints
import app.editing.TextRangeSpan
import app.factory.EnvironmentFactory
import app.gesture.ScrollOrientation
import app.glyph.GlyphDrawable
import app.grid.GridPosition
import app.icon.IconPlacement
import app.icon.PlacementProvider
import app.input.EditState
import app.json.JsonElementValue
import app.json.JsonSettings
import app.json.LazyDescriptor
import app.jsonio.JsonQuoting
import app.records.ItemRecord
import app.semantics.SemanticsKeys
import app.semantics.SemanticsReceiver
import app.semantics.SemanticsSetters
import app.sqlite.SqliteStatement
import app.text.LayoutSnapshot
import app.textfield.ScrollerPosition
import app.textfield.TextSupport

/** Shared function object whose behaviour is selected by [idx]. */
class ConstantFunction(@JvmField val idx: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(idx) {
            // Integer division truncates toward zero, so 17 gives 2 and -17 gives -2.
            0 -> (p1 as Int) / 8
            1 -> {
                // Only checks the argument's type and leaves the builder untouched.
                p1 as SerialSchemaBuilder
                Unit
            }
            2 -> (p1 as SqliteStatement).step()
            // Steps through every remaining row and collects column 0 as an Int; the set drops
            // repeated values, and a statement with no rows yields an empty set.
            3 -> (p1 as SqliteStatement).let { stmt ->
                buildSet {
                    while (stmt.step()) {
                        add(stmt.getLong(0).toInt())
                    }
                }
            }
            4 -> {
                SemanticsSetters.setMode(p1 as SemanticsReceiver, 0)
                Unit
            }
            // Same effect as index 4.
            5 -> {
                SemanticsSetters.setMode(p1 as SemanticsReceiver, 0)
                Unit
            }
            6 -> p1 as Int
            7 -> (p1 as ItemRecord).firstValue
            8 -> (p1 as ItemRecord).secondValue
            9 -> {
                (p1 as SerialSchemaBuilder).apply {
                    // Registers five named elements in this order, each wrapped in its own
                    // LazyDescriptor.
                    addElement("JsonPrimitive", LazyDescriptor(EnvironmentFactory(2)))
                    addElement("JsonNull", LazyDescriptor(EnvironmentFactory(3)))
                    addElement("JsonLiteral", LazyDescriptor(EnvironmentFactory(4)))
                    addElement("JsonObject", LazyDescriptor(EnvironmentFactory(5)))
                    addElement("JsonArray", LazyDescriptor(EnvironmentFactory(6)))
                }
                Unit
            }
            // Renders one map entry as the key written by JsonQuoting.appendQuoted, a colon, then
            // the value's string form.
            10 -> (p1 as Map.Entry<String, JsonElementValue>)
            .let {
                val (k, v) = it
                buildString {
                    JsonQuoting.appendQuoted(k, this)
                    append(':')
                    append(v)
                }
            }
            // Destructuring reads elements 0 and 1, so a list shorter than two throws and any
            // extra elements are ignored.
            11 -> (p1 as List<Int>)
            .let { (r, c) -> GridPosition(r, c) }
            // Reading index 0 of an empty items list throws.
            12 -> (p1 as DetectedGlyph).items[0] as Comparable<*>
            13 -> (p1 as DetectedGlyph).key
            14 -> (p1 as List<Int>)
            .let { GlyphDrawable(it[0], it[1]) }
            15 -> {
                p1 as Int
                emptyList<Any?>()
            }
            16 -> {
                p1 as Int
                -1
            }
            // Expects an Int at element 0 and a Float at element 1; the whole list, not just those
            // two, is handed to PlacementProvider.
            17 -> (p1 as List<*>)
            .let { l ->
                IconPlacement(
                    l[0] as Int,
                    l[1] as Float,
                    PlacementProvider(0, l)
                )
            }
            18 -> {
                (p1 as JsonSettings).apply { skipUnknownKeys = true; coerceValues = true; writeDefaults = true }
                Unit
            }
            19 -> {
                (p1 as SemanticsReceiver).set(SemanticsKeys.presenceKey, Unit)
                Unit
            }
            20 -> {
                p1 as LayoutSnapshot
                Unit
            }

            21 -> {
                p1 as LayoutSnapshot
                Unit
            }
            22 -> {
                p1 as LayoutConstraints
                Unit
            }
            23 -> (p1 as EditState)
            .let {
                val text = it.buffer.text
                // The low 32 bits of selection hold the cursor; for example 0x0000000300000005
                // gives 5.
                val cursor = (it.selection and 0xffffffffL).toInt()
                // Offset of the code point before the cursor, or -1 when there is none
                val offset: Int
                // Falls back to stepping one code point back when no matcher is current or its
                // previousBoundary returns a negative value.
                if (cursor > 0) {
                    val matcher = TextSupport.currentMatcher()
                    if (matcher == null) {
                        offset = if (cursor > 0) Character.offsetByCodePoints(text, cursor, -1) else -1
                    } else {
                        val found = matcher.previousBoundary(cursor - 1, text)
                        offset = if (found < 0) {
                            if (cursor > 0) Character.offsetByCodePoints(text, cursor, -1) else -1
                        } else {
                            found
                        }
                    }
                } else {
                    offset = -1
                }
                if (offset != -1) {
                    // The first span value is how many chars to remove before the cursor: cursor 5
                    // with a surrogate pair just before it gives offset 3 and span (2, 0); at
                    // cursor 0 no span is returned.
                    TextRangeSpan((it.selection and 0xffffffffL).toInt() - offset, 0)
                } else {
                    null
                }
            }

            24 -> (p1 as EditState)
            .let {
                val text = it.buffer.text
                // Example: cursor 3 with the next code point at 5 gives span (0, 2); a result of
                // -1 means nothing follows, so null is returned.
                val next = TextSupport.nextCodePointOffset((it.selection and 0xffffffffL).toInt(), text)
                if (next != -1) {
                    TextRangeSpan(0, next - (it.selection and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            25 -> (p1 as EditState)
            .let { state ->
                state.previousWordOffset()?.let {
                    TextRangeSpan((state.selection and 0xffffffffL).toInt() - it.toInt(), 0)
                }
            }
            26 -> (p1 as EditState)
            .let { state ->
                state.nextWordOffset()?.let {
                    TextRangeSpan(0, it.toInt() - (state.selection and 0xffffffffL).toInt())
                }
            }
            27 -> (p1 as EditState)
            .let { state ->
                state.previousLineOffset()?.let {
                    TextRangeSpan((state.selection and 0xffffffffL).toInt() - it.toInt(), 0)
                }
            }
            28 -> (p1 as EditState)
            .let { state ->
                state.nextLineOffset()?.let {
                    TextRangeSpan(0, it.toInt() - (state.selection and 0xffffffffL).toInt())
                }
            }
            else -> (p1 as List<*>)
            .let {
                // Expects a Float position at element 0 and a Boolean at element 1; true selects
                // Vertical and false Horizontal.
                val orientation = (it[1] as Boolean).let { flag ->
                    if (flag) ScrollOrientation.Vertical else ScrollOrientation.Horizontal
                }
                ScrollerPosition(orientation, it[0] as Float)
            }
        }
    }

}
