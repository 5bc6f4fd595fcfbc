/*
 * Implements a two-argument function that receives a Composer and a change-flags value, and for
 * kind 6 renders ReaderScreen from a StoryViewModel, a NavHostController and a State holding
 * ReaderUiState. On that path the body either skips to the group end or reads the current UI
 * state. It then builds eleven callbacks, each in its own replace group with a remembered value
 * that is rebuilt when an instance check fails. The callbacks and the state are passed to
 * ReaderScreen. Kind 6 expects firstArg to be the view model, secondArg the nav controller and
 * thirdArg the state, and a mismatch throws ClassCastException at the cast.
 */
package app.compose.lambda

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.compose.call
import app.di.NavigationAction
import app.stories.ui.ReaderUiState
import app.stories.ui.StoryViewModel
import reader.ReaderScreen

/**
 * Composable lambda bodies sharing one class: [kind] selects the body, and the
 * three captured values are read according to it.
 */
@Suppress("UNCHECKED_CAST")
class ComposableLambdaWrapper(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * composerArg must be the active Composer and changedArg a Number carrying change flags; the
     * casts below throw if either holds anything else.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // rememberedValue returns this sentinel for a slot that has never been written, so every
        // group below builds its callback on first composition.
        val emptyValue = Composer.Empty

        when (kind) {
            6 -> {
                val composer = composerArg as Composer
                // Kinds 6 and above use a different skip test from kinds 0 to 5. They skip only
                // when the low bits equal 2 and the composer is skipping.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    // Example: changedArg 6 gives 6 and 3 = 2, so a skipping composer jumps to the
                    // group end; changedArg 0 or 1 gives 0 or 1, so the screen is recomposed even
                    // while the composer is skipping.
                    composer.skipToGroupEnd()
                } else {
                    // Reading State.value inside the composition subscribes this body to the
                    // state, so a new ReaderUiState causes this lambda to recompose.
                    val state = (thirdArg as State<*>).value as ReaderUiState
                    val viewModel = firstArg as StoryViewModel

                    // In each group changedInstance is called before rememberedValue, and both
                    // consume slots in order. The two calls and the sequence of groups must
                    // therefore stay the same on every composition, or the remembered callbacks
                    // land in the wrong slots. A new view model instance or an empty slot stores a
                    // fresh bound reference; otherwise the stored one is reused, which keeps the
                    // callbacks passed to ReaderScreen identical across recompositions.
                    composer.startReplaceGroup(1466767302)
                    val prevChanged = composer.changedInstance(viewModel)
                    var prevRemembered = composer.rememberedValue()
                    if (prevChanged || prevRemembered === emptyValue) {
                        prevRemembered = viewModel::prevChapter
                        composer.updateRememberedValue(prevRemembered)
                    }
                    composer.endReplaceGroup()
                    val onPrev = prevRemembered as () -> Unit

                    composer.startReplaceGroup(1466769094)
                    val nextChanged = composer.changedInstance(viewModel)
                    var nextRemembered = composer.rememberedValue()
                    if (nextChanged || nextRemembered === emptyValue) {
                        nextRemembered = viewModel::nextChapter
                        composer.updateRememberedValue(nextRemembered)
                    }
                    composer.endReplaceGroup()
                    val onNext = nextRemembered as () -> Unit

                    composer.startReplaceGroup(1466770823)
                    val restartChanged = composer.changedInstance(viewModel)
                    var restartRemembered = composer.rememberedValue()
                    if (restartChanged || restartRemembered === emptyValue) {
                        restartRemembered = viewModel::restartStory
                        composer.updateRememberedValue(restartRemembered)
                    }
                    composer.endReplaceGroup()
                    val onRestart = restartRemembered as () -> Unit

                    composer.startReplaceGroup(1466772679)
                    val submitChanged = composer.changedInstance(viewModel)
                    var submitRemembered = composer.rememberedValue()
                    if (submitChanged || submitRemembered === emptyValue) {
                        submitRemembered = viewModel::submitAnswer
                        composer.updateRememberedValue(submitRemembered)
                    }
                    composer.endReplaceGroup()
                    // submitAnswer and updateWriteInput are cast to functions taking an Int and a
                    // String, while every other view model callback takes no arguments.
                    val onSubmit = submitRemembered as (Int, String) -> Unit

                    composer.startReplaceGroup(1466774667)
                    val updateChanged = composer.changedInstance(viewModel)
                    var updateRemembered = composer.rememberedValue()
                    if (updateChanged || updateRemembered === emptyValue) {
                        updateRemembered = viewModel::updateWriteInput
                        composer.updateRememberedValue(updateRemembered)
                    }
                    composer.endReplaceGroup()
                    val onUpdateInput = updateRemembered as (Int, String) -> Unit

                    composer.startReplaceGroup(1466776423)
                    val speakChanged = composer.changedInstance(viewModel)
                    var speakRemembered = composer.rememberedValue()
                    if (speakChanged || speakRemembered === emptyValue) {
                        speakRemembered = viewModel::speakChapter
                        composer.updateRememberedValue(speakRemembered)
                    }
                    composer.endReplaceGroup()
                    val onSpeak = speakRemembered as () -> Unit

                    composer.startReplaceGroup(1466778220)
                    val retryChanged = composer.changedInstance(viewModel)
                    var retryRemembered = composer.rememberedValue()
                    if (retryChanged || retryRemembered === emptyValue) {
                        retryRemembered = viewModel::retryChapterImage
                        composer.updateRememberedValue(retryRemembered)
                    }
                    composer.endReplaceGroup()
                    val onRetryImage = retryRemembered as () -> Unit

                    composer.startReplaceGroup(1466780231)
                    val dismissErrorChanged = composer.changedInstance(viewModel)
                    var dismissErrorRemembered = composer.rememberedValue()
                    if (dismissErrorChanged || dismissErrorRemembered === emptyValue) {
                        dismissErrorRemembered = viewModel::dismissError
                        composer.updateRememberedValue(dismissErrorRemembered)
                    }
                    composer.endReplaceGroup()
                    val onDismissError = dismissErrorRemembered as () -> Unit

                    composer.startReplaceGroup(1466782186)
                    val dismissTtsChanged = composer.changedInstance(viewModel)
                    var dismissTtsRemembered = composer.rememberedValue()
                    if (dismissTtsChanged || dismissTtsRemembered === emptyValue) {
                        dismissTtsRemembered = viewModel::dismissLocalTts
                        composer.updateRememberedValue(dismissTtsRemembered)
                    }
                    composer.endReplaceGroup()
                    val onDismissTts = dismissTtsRemembered as () -> Unit

                    composer.startReplaceGroup(1466784137)
                    val ttsDoneChanged = composer.changedInstance(viewModel)
                    var ttsDoneRemembered = composer.rememberedValue()
                    if (ttsDoneChanged || ttsDoneRemembered === emptyValue) {
                        ttsDoneRemembered = viewModel::onLocalTtsDone
                        composer.updateRememberedValue(ttsDoneRemembered)
                    }
                    composer.endReplaceGroup()
                    val onTtsDone = ttsDoneRemembered as () -> Unit

                    composer.startReplaceGroup(1466785808)
                    val navController = secondArg as NavHostController
                    // This group checks the nav controller rather than the view model, so
                    // replacing the controller rebuilds only the back callback and leaves the
                    // other ten untouched.
                    val backChanged = composer.changedInstance(navController)
                    var backRemembered = composer.rememberedValue()
                    if (backChanged || backRemembered === emptyValue) {
                        // NavigationAction is built from the controller and the constant 20 and is
                        // cast below to a no-argument callback, so it must implement that function
                        // type.
                        backRemembered = NavigationAction(navController, 20)
                        composer.updateRememberedValue(backRemembered)
                    }
                    // Here the cast comes before endReplaceGroup, unlike the other callbacks. Both
                    // values are already fixed at that point, so the order has no effect.
                    val onBack = backRemembered as () -> Unit
                    composer.endReplaceGroup()

                    // ReaderScreen receives the state first and then the callbacks in the order of
                    // its parameters. Several callbacks share the type () -> Unit, so reordering
                    // this list would still compile but would bind buttons to the wrong actions.
                    composer.call {
                        ReaderScreen(
                            state, onPrev, onNext, onRestart, onSubmit, onUpdateInput,
                            onSpeak, onRetryImage, onDismissError, onDismissTts, onTtsDone,
                            onBack,
                        )
                    }
                }
            }
        }
        // Every kind returns Unit; a kind other than 6 matches no branch and composes nothing.
        return Unit
    }
}
