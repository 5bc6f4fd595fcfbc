/*
 * Three-argument content body chosen by kind. Kind 16 forwards first and second to R4_2.c, and
 * kind 19 composes second as a column's content, with spacers around it chosen by the arrangement
 * held in first. Both kinds read the changed flags, pass them to composer.U to decide whether to
 * run the body, and call X() otherwise.
 */
package app.ui4

import android.content.Context
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.common.MessageViews
import app.di.ComposableSlots
import app.di.NavigationAction
import app.theme.ColorTokens
import app.dispatch.LambdaDispatcher
import app.feed.FeedComposables
import app.feed.FeedIcons
import app.form.FormState
import app.glyph.model.LessonDetail
import app.glyph.model.ScanResult
import app.glyph.ui.GlyphComposables
import app.identify.FavoriteFilters
import com.talnetro.landmark.DashboardState
import app.identify.ModalSheetKt
import app.lessons.LessonCards
import app.lessons.ui.LessonComposables
import app.lessons.ui.LessonInfo
import app.lessons.ui.SignSheetAction
import app.identify.IdentifyUiState
import app.memberprofile.ProfileState
import app.memberprofile.UploadState
import app.scan.ScanUiState
import app.screen.ScreenState
import app.settings.SettingsUiState
import app.speech.ui.LabelContent
import app.speech.ui.ClearFilterAction
import app.state.StateReaders
import app.stories.ui.StoriesUiState
import app.ui.ComposableSlotsLambda
import app.ui.FadeUpLambda
import app.ui.grid.GridItemsContent
import app.chat.ui.LazyRowItemsContent
import app.ui.screen.ScreenAction

// Library kinds of ComposeContentLambda: androidx.compose.material3 (Tab's text and icon layout) and
// androidx.compose.foundation (arranged column content).
/**
 * Compose content lambda dispatching on [kind]; each branch is the body of one lambda.
 */
class ComposeContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : c8.f_2 {

    /**
     * Note the argument order: content is stored as first and state as second, so kind-0 code
     * reads DashboardState from second.
     */
    constructor(state: DashboardState, content: O7.e_2, kind: Int) : this(kind, content, state)

    override fun b(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val modifierCompanion = w0.o_2.b
        val composableEmpty = i0.k_2.a
        val unit = Unit
        var selected = true
        val secondValue = second
        val firstValue = first
        return when (kind) {
            16 -> {
                val columnScope = scopeArg as D.C_2
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                // For changed 16 (bit 0 clear, bit 4 set), U's second argument is false, while 17
                // or 0 gives true.
                if (composer.U(changed and 1, changed and 17 != 16)) {
                    app.compose.lambda.R4_2.c(
                        firstValue as q0.e_2, secondValue as c8.e_2, composer, 0)
                } else {
                    composer.X()
                }
                unit
            }
            19 -> {
                val columnScope = scopeArg as D.C_2
                val composer = composerArg as i0.p_2
                var changed = (changedArg as Number).toInt()
                // When bits 1 and 2 of changed are both clear, they are filled in from
                // composer.f(columnScope): 4 if it returns true, else 2. For example, changed 16
                // with f false becomes 18, and 18 and 19 equals 18, so U gets false.
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.f(columnScope)) 4 else 2)
                }
                if (composer.U(changed and 1, changed and 19 != 18)) {
                    val centered = D.n_2.e
                    val arrangement = firstValue as D.m_2
                    // leading spacer for the two arrangements that push content down
                    if (arrangement != centered && arrangement != D.n_2.d) {
                        // Each arm calls d0 with its own number and closes with q(false), even
                        // when it emits nothing, so every arm makes the same pair of calls.
                        composer.d0(-1061867715)
                        composer.q(false)
                    } else {
                        composer.d0(-1061932102)
                        D.b_2.f(composer, D.C_2.b(columnScope))
                        composer.q(false)
                    }
                    (secondValue as c8.e_2).invoke(composer, 0)
                    if (arrangement == centered) {
                        composer.d0(-1061769414)
                        D.b_2.f(composer, D.C_2.b(columnScope))
                        composer.q(false)
                    } else {
                        composer.d0(-1061705027)
                        composer.q(false)
                    }
                } else {
                    composer.X()
                }
                unit
            }
        }
    }
}
