package app.rows

import com.talnetro.landmark.LandmarkActionCollector
import i0.e1_2
import n8.B_2

class StateCollector(
    val onSelect: () -> Unit,
    val lazyState: e1_2
) : suspend (B_2) -> Unit {
    /**
     * p1 is unused. The flow built over StateLambda is handed to b with a collector that wraps
     * onSelect.
     */
    override suspend fun invoke(p1: B_2) {
        val snapshotFlow = i0.q_2.F(
            StateLambda(lazyState, 0)
        )
        snapshotFlow.b(
            LandmarkActionCollector(6, onSelect)
        )
    }
}
