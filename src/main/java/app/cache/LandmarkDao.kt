package app.cache

import androidx.room.RoomDatabase

class LandmarkDao(
    private val __db: RoomDatabase
) {
    /**
     * Built with argument 2. SignDao builds the same adapter type with 3.
     */
    private val adapter = EntityAdapter(2)

    companion object
}
