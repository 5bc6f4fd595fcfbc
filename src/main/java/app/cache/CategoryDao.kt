package app.cache

import B2.M_2

/**
 * DAO for the categories table.
 */
class CategoryDao(__db: M_2) {

    companion object

    val database: M_2 = __db

    /**
     * Adapter 0 writes CategoryEntity rows into the categories table.
     */
    val insertAdapter: CacheInsertAdapter = CacheInsertAdapter(0)
}
