package app.cache

import java.util.concurrent.atomic.AtomicReference

/** One saved state of a screen. */
class Snapshot

/** Holds the latest [Snapshot] that was emitted to it. */
class SnapshotCache {
    val current = AtomicReference<Snapshot?>()
}
