package app.cache

import androidx.room.RoomDatabase

class SignDao(
    private val __db: RoomDatabase
) {
    /**
     * Built with argument 3. LandmarkDao builds the same adapter type with 2.
     */
    private val adapter = EntityAdapter(3)

    companion object
}
