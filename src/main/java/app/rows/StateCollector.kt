package app.rows

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.ui.StateLambda
import com.talnetro.landmark.SharedActionCollector
import kotlinx.coroutines.CoroutineScope

class StateCollector(
    val onSelect: () -> Unit,
    val lazyState: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * scope is unused. The flow built over StateLambda is handed to collect with a collector that wraps
     * onSelect.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val snapshotFlow = snapshotFlow(
            StateLambda(lazyState, 4)
        )
        snapshotFlow.collect(
            SharedActionCollector(6, onSelect)
        )
    }
}
