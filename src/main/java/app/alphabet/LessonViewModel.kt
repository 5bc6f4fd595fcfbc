package app.alphabet

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.TtsPreferences
import app.repository.DictionaryRepository
import app.speech.SpeechEngine
import app.transliteration.LocaleStrings
import app.transliteration.MessageBus
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * One lesson of the course (route Lesson(level)) and its speech.
 */
@HiltViewModel
class LessonViewModel @Inject constructor(
    internal val savedState: SavedStateHandle,
    internal val repository: DictionaryRepository,
    internal val toastController: MessageBus,
    internal val audioPlayer: SpeechEngine,
    internal val ttsPreferences: TtsPreferences,
    internal val strings: LocaleStrings,
) : ViewModel() {

    internal val lessonState = MutableStateFlow(LessonUiState())
    val state = lessonState.asStateFlow()

    /** The lesson shown: the route's level until [load] picks another. */
    private var lessonId: String? = savedState.get<Int>("level")?.toString()

    init {
        lessonId?.let(::load)
    }

    fun load(lessonId: String) {
        this.lessonId = lessonId
        viewModelScope.launch { loadLesson(lessonId) }
    }

    /** Loads the lesson again from the start. */
    fun restart() {
        lessonId?.let(::load)
    }

    fun speak() {
        val id = lessonId ?: return
        viewModelScope.launch { playLessonTts(id) }
    }

    /** "ar" for an Arabic app or device language, else "en". */
    internal val languageCode: String
        get() {
            val locales = AppCompatDelegate.getApplicationLocales()
            val lang = ((if (locales.isEmpty) null else locales[0]) ?: Locale.getDefault()).language
            return if (lang.startsWith("ar")) "ar" else "en"
        }
}
