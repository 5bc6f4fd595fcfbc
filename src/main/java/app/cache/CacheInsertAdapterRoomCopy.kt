/*
 * Checks a database name before building an F_2, passes SQL text to a connection, and inserts
 * objects through the statement that k0 returns for insertSql. insertAll reuses one statement for
 * every non-null element: it binds the element, runs d0, then resets. insert does the same for a
 * single object without the reset. A null input returns before any statement is opened. `use`
 * closes the statement even when binding throws.
 */
package app.cache

import B2.F_2
import B2.y_2
import M2.a_2
import M2.c_2
import android.content.Context
import app.animation.eye.ConstantFunction
import k8.n_2

// androidx.room (Room.databaseBuilder, PooledConnection.execSQL, EntityInsertAdapter.insert)
// merged into CacheInsertAdapter; the app uses the library's own.
class CacheInsertAdapter(val entity: Int) {

    companion object {

        @JvmStatic
        fun databaseBuilder(context: Context, klass: Class<*>, name: String): F_2 {
            // Both checks throw IllegalArgumentException before any F_2 is created.
            if (n_2.v0(name)) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            if (name == ":memory:") {
                throw IllegalArgumentException("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            return F_2(context, klass, name)
        }

        @JvmStatic
        suspend fun execSql(connection: y_2, sql: String) {
            connection.a(sql, ConstantFunction(2))
        }
    }

    fun insertAll(connection: a_2, iterable: Iterable<Any?>?) {
        if (iterable == null) {
            return
        }
        connection.k0(insertSql()).use { statement ->
            for (obj in iterable) {
                if (obj != null) {
                    bind(statement, obj)
                    statement.d0()
                    // Resetting after each row lets the single statement serve the whole iterable.
                    // Null elements are skipped without touching it.
                    statement.reset()
                }
            }
        }
    }

    fun insert(connection: a_2, obj: Any?) {
        if (obj == null) {
            return
        }
        connection.k0(insertSql()).use { statement ->
            bind(statement, obj)
            statement.d0()
        }
    }
}
