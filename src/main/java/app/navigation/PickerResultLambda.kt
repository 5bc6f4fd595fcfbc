/*
 * Picker results go to ScanDetailViewModel. Id 0 passes a File straight to onFileSelected. Any
 * other id casts p1 to Uri and launches importUri in viewModelScope, returning Unit before the
 * import ends.
 */
package app.navigation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.scan.ScanDetailViewModel
import app.scan.importUri
import java.io.File
import kotlinx.coroutines.launch

internal class PickerResultLambda(
    private val viewModel: ScanDetailViewModel,
    private val id: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                p1 as File
                viewModel.onFileSelected(p1)
            }

            else -> {
                p1 as Uri
                viewModel.viewModelScope.launch {
                    importUri(viewModel, p1)
                }
            }
        }
        return Unit
    }
}
