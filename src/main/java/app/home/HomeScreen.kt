package app.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.composable
import app.refresh.counterEffect
import app.signin.SignInSheetContent

/**
 * The home screen: its parts appear one after another as a counter steps up, the six quick
 * actions (scan, explore, dictionary, identify, stories, chat) among them.
 */
@Composable
fun HomeScreen(
    onScan: () -> Any?,
    onExplore: () -> Any?,
    onDictionary: () -> Any?,
    onIdentify: () -> Any?,
    onStories: () -> Any?,
    onChat: () -> Any?,
) {
    val counter = remember { mutableStateOf(0) }
    LaunchedEffect(Unit, block = counterEffect(counter))
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp, 16.dp)) {
        item(content = composable(SignInSheetContent(counter, onScan, onExplore, onDictionary, onIdentify, onStories, onChat)))
    }
}
