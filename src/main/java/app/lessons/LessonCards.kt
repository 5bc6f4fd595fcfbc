package app.lessons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lessons.ui.LessonInfo

/** The dictionary's lesson rows. */
object LessonCards {

    /** One lesson: its title over its description; a tap opens it. */
    @Composable
    fun LessonCard(lesson: LessonInfo, onClick: () -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
            Text(text = lesson.title)
            Text(text = lesson.description)
        }
    }
}
