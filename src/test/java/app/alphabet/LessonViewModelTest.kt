package app.alphabet

import app.awaitIdle
import androidx.lifecycle.SavedStateHandle
import app.di.TestServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LessonViewModelTest {
    private val services = TestServices()


    @Test
    fun aLessonLoadsItsSigns() {
        val lesson = services.viewModel<LessonViewModel>(11, SavedStateHandle(mapOf("level" to 1))).apply { awaitIdle() }
        assertEquals(
            listOf("G1", "M17", "D36", "G43", "D58", "Q3", "I9", "G17"),
            lesson.lessons.value.lesson?.signs?.map { it.code },
        )
    }
}
