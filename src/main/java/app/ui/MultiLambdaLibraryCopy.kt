/*
 * Works as one four-argument function object in which kind, fixed at construction, picks the
 * branch. receiver is cast to a different type in each branch, so a kind must be built with the
 * receiver its branch expects or the cast fails with ClassCastException. Branch 0 returns Unit,
 * branch 2 a cursor and every other kind the font branch, which returns a Typeface.
 */
package app.ui

import F.b_2
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import l1.L_2
import l1.M_2

/**
 * Kinds 0, 2 and the rest of MultiLambda: a lazy-list item wrapper (androidx.compose.foundation),
 * the SQLite cursor factory (androidx.sqlite.db.framework) and the font resolver
 * (androidx.compose.ui.text).
 */
class MultiLambdaLibraryCopy(val receiver: Any?, val kind: Int) :
    (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? = when (kind) {
        0 -> {
            val itemScope = first as b_2
            val composer = third as i0.p_2
            // tmp0 holds the flag bits passed in fourth; the branch adds to them before deciding
            // anything.
            var tmp0 = fourth as Int
            // The 4-or-2 bits are filled in only when both bits under mask 6 are clear: fourth = 0
            // becomes 4 or 2 by composer.f, while fourth = 0x82 keeps its value.
            if (tmp0 and 6 == 0) {
                tmp0 = tmp0 or (if (composer.f(itemScope)) 4 else 2)
            }
            // With tmp0 = 2, tmp0 and 0x83 is 2, so true is passed; with 0x82 it equals 0x82, so
            // false is passed. Only the bits under 0x0e reach receiver.
            if (composer.U(tmp0 and 1, tmp0 and 0x83 != 0x82)) {
                (receiver as (Any?, Any?, Any?) -> Any?).invoke(itemScope, composer, tmp0 and 0x0e)
            } else {
                composer.X()
            }
            Unit
        }
        2 -> {
            val db = first as SQLiteDatabase?
            val masterQuery = second as SQLiteCursorDriver?
            val editTable = third as String?
            val query = fourth as SQLiteQuery?
            val program = O2.h_2(query!!)
            (receiver as N2.h_2).z(program)
            // db is not passed on; the cursor is built from the driver, table name and query
            // alone.
            SQLiteCursor(masterQuery, editTable, query)
        }
        else -> {
            // Every kind other than 0 and 2 lands here.
            val fontFamily = first as l1.o_2?
            val fontWeight = second as l1.z_2
            val fontStyle = third as l1.v_2
            val fontSynthesis = fourth as l1.w_2
            val intrinsics = receiver as p1.c_2
            val result: M_2 = (intrinsics.e as l1.p_2).b(fontFamily, fontWeight, fontStyle.a, fontSynthesis.a)
            // An L_2 result already holds the Typeface in its a field.
            if (result !is L_2) {
                // Any other result is wrapped with the previous intrinsics.o, and the wrapper
                // replaces it before its d field is returned as the Typeface.
                val tracker = g3.l_2(result, intrinsics.o)
                intrinsics.o = tracker
                tracker.d as Typeface
            } else {
                result.a as Typeface
            }
        }
    }
}
