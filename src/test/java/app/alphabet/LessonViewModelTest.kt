package app.alphabet

import androidx.lifecycle.SavedStateHandle
import app.di.TestServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LessonViewModelTest {
    private val services = TestServices()

    @After
    fun close() = services.close()

    @Test
    fun aLessonLoadsItsSigns() {
        val lesson = LessonViewModel(
            SavedStateHandle(mapOf("level" to 1)), services.storyRemoteSource, services.scanRequest, services.speechEngine,
            services.preferenceKeys, services.localeStrings,
        ).apply { awaitIdle() }
        assertEquals(
            listOf("G1", "M17", "D36", "G43", "D58", "Q3", "I9", "G17"),
            lesson.lessons.value.lesson?.signs?.map { it.code },
        )
    }
}
