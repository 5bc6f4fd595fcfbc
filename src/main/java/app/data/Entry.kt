package app.data

/** An entry that a list selects by its key (ActionLambda kind 9). */
data class Entry(val key: String)
