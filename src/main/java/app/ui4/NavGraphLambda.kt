/*
 * Renders one of several unrelated composable bodies chosen by the integer kind. The two untyped
 * constructor values, items and source, are cast differently in each branch. For every kind, p3
 * must be the Composer. p2 is the back-stack entry for kind 3 and a list index or page number for
 * kinds 0, 1 and 2. p1 and p4 are never read. Kind 3 switches between two screens depending on
 * whether the scan view model's state holds a result.
 */
package app.ui4

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.chat.ui.SwitchAction
import app.compose.call
import app.di.NavigationAction
import app.glyph.model.Sign
import app.navigation.PickerResultLambda
import app.navigation.RouteNavigationLambda
import app.navigation.RunnableBridge
import app.navigation.collectToasts
import app.result.ResultContent
import app.scan.ScanContent
import app.scan.ScanDetailViewModel
import app.signin.GoogleSignInContent
import app.transliteration.MessageBus
import app.ui5.SignCards
import app.ui6.UiComponents
import com.talnetro.landmark.Entry
import kotlinx.coroutines.CoroutineScope
import coil3.compose.AsyncImage
import com.talnetro.app.R

class NavGraphLambda(
    private val kind: Int,
    private val items: Any?,
    private val source: Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Every branch relies on this cast, so passing the arguments in another order fails here
        // with a ClassCastException.
        val composer = p3 as Composer
        // Any kind other than 0 to 3, including negatives, falls through to the last branch.
        when (kind) {
            3 -> composer.call {
                val backStackEntry = p2 as NavBackStackEntry
                val navController = source as NavHostController
                val scanViewModel = hiltViewModel<ScanDetailViewModel>()
                val collectedState = scanViewModel.state.collectAsState()
                val request = items as MessageBus
                // The effect lambda is remembered on the view model and bus, so recomposition does
                // not allocate a new one while those stay the same.
                val loadEffect: suspend CoroutineScope.() -> Unit = remember(scanViewModel, request) { { collectToasts(scanViewModel, request) } }
                // Because the key is Unit, toast collection starts once when this content enters
                // composition and is cancelled when it leaves. A new loadEffect instance does not
                // restart it.
                LaunchedEffect(Unit, loadEffect)

                // A non-null result shows the result screen with its TTS states. Null shows the
                // picker screen, which gets the whole state object.
                val result = collectedState.value.result
                if (result != null) {
                    val ttsStates = collectedState.value.ttsStates
                    // Each callback is remembered on the objects it captures, so the same instance
                    // is passed down until one of those objects changes.
                    val onScanAgain = remember(scanViewModel) { RunnableBridge(23, scanViewModel) }
                    val onSpeak = remember(scanViewModel) { scanViewModel::speak }
                    val onOpenSign = remember(backStackEntry, navController) { RouteNavigationLambda(backStackEntry, navController, 0) }
                    val onBack = remember(navController) { NavigationAction(navController, 4) }
                    ScanContent(result, ttsStates, onScanAgain, onSpeak, onOpenSign, onBack, null)
                } else {
                    val state = collectedState.value
                    val onFileSelected = remember(scanViewModel) { PickerResultLambda(scanViewModel, 0) }
                    val onImagePicked = remember(scanViewModel) { PickerResultLambda(scanViewModel, 1) }
                    val onHistory = remember(navController) { NavigationAction(navController, 5) }
                    val onBack = remember(navController) { NavigationAction(navController, 6) }
                    ResultContent(state, onFileSelected, onImagePicked, onHistory, onBack, null)
                }
            }
            0 -> {
                val glyphs = items as List<Entry>
                val onFavoriteClick = source as Function2<*, *, *>
                // The index must lie within glyphs. For a list of 3 entries, p2 = 2 picks the last
                // one and p2 = 3 throws IndexOutOfBoundsException.
                val index = (p2 as Number).toInt()
                val favorite = glyphs[index]
                // The click handler is remembered per callback and entry pair, so each row keeps
                // its own handler across recompositions.
                val onClick = composer.call { remember(onFavoriteClick, favorite) { SwitchAction(1, onFavoriteClick, favorite) } }
                composer.call { UiComponents.FavoriteCard(favorite, onClick) }
            }
            1 -> {
                // Unlike kind 0, the click callback goes straight to the card without being
                // wrapped or remembered.
                val onSignClick = source as (Sign) -> Unit
                val signs = items as List<Sign>
                val index = (p2 as Number).toInt()
                val sign = signs[index]
                composer.call { SignCards.SignCard(sign, onSignClick) }
            }
            2 -> {
                val imageUrls = source as MutableState<List<String>>
                val contentDescription = items as String
                val page = (p2 as Number).toInt()
                // Reading the MutableState's value during composition makes this page recompose
                // when the list is replaced. The page must be smaller than the list size.
                val imageUrl = imageUrls.value[page]
                val contentScale = ContentScale.Crop
                composer.call {
                    // The same drawable serves as placeholder, error and fallback, so loading, a
                    // failed load and a null URL all show the same image.
                    val placeholder = painterResource(R.drawable.ic_close_overlay)
                    val error = painterResource(R.drawable.ic_close_overlay)
                    val fallback = painterResource(R.drawable.ic_close_overlay)
                    AsyncImage(
                        imageUrl,
                        contentDescription,
                        Modifier.fillMaxSize(),
                        placeholder,
                        error,
                        fallback,
                        contentScale = contentScale
                    )
                }
            }
            else -> {
                // The sign-in destination, with its string argument (the web client id) taken from
                // items.
                composer.call {
                    // Like kind 3, this branch expects source to be the NavHostController.
                    val navController = source as NavHostController
                    val onAuthSuccess = remember(navController) { NavigationAction(navController, 10) }
                    val webClientId = items as String
                    GoogleSignInContent(webClientId, onAuthSuccess, hiltViewModel())
                }
            }
        }
        // Every kind returns Unit, because the Function4 signature only requires Any?.
        return Unit
    }
}
