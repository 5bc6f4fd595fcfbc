package app.lessons.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talnetro.app.R

/** Texts of the dictionary's pages. */
object LessonComposables {

    /** The label of the chip that shows the signs of every category. */
    val allLabel: @Composable () -> Unit = { Text(stringResource(R.string.dictionary_all)) }
}
