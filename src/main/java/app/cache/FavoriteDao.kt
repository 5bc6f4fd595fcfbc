package app.cache

import B2.M_2

/**
 * DAO for the favorites table.
 */
class FavoriteDao(__db: M_2) {

        companion object

        val database: M_2 = __db

        /**
         * Adapter 1 writes FavoriteEntity rows into the favorites table.
         */
        val insertAdapter: CacheInsertAdapter = CacheInsertAdapter(1)
}
