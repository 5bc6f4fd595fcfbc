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
import app.ui.ComposableSlotsLambda
import app.ui.FadeUpLambda
import app.chat.ui.LazyRowItemsContent
import app.ui.screen.ScreenAction

// Kinds of ComposeContentLambda for screens still out of the build, out of the build until
// their screens exist.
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

    /**
     * Each branch casts the three arguments to the types it expects. A kind paired with the wrong
     * first or second value, or a non-Number changedArg, throws ClassCastException. Any kind
     * outside 0..22 falls to the else branch.
     */
    override fun b(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val modifierCompanion = w0.o_2.b
        val composableEmpty = i0.k_2.a
        val unit = Unit
        var selected = true
        val secondValue = second
        val firstValue = first
        return when (kind) {
            8 -> {
                val boxScope = scopeArg as D.y_2
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                // The scope bits are derived from composer.f(boxScope), giving 4 when true and 2
                // when false, and are then tested with mask 19 against 18.
                if ((if (changed and 6 == 0) changed or (if (composer.f(boxScope)) 4 else 2) else changed) and 19 != 18 || !composer.E()) {
                    val indicatorDefaults = f0.h_2.a
                    val isRefreshing = (secondValue as UploadState).isRefreshing
                    val indicatorModifier = boxScope.a(modifierCompanion, w0.c_2.b)
                    val indicatorColor = ColorTokens.accent
                    indicatorDefaults.a(
                        firstValue as f0.t_2, isRefreshing, indicatorModifier, 0L, indicatorColor, 0.0F,
                        composer, 0, 40)
                } else {
                    composer.X()
                }
                unit
            }
            11 -> {
                val flowScope = scopeArg as D.d0_2
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if ((if (changed and 6 == 0) changed or (if (composer.f(flowScope)) 4 else 2) else changed) and 19 != 18 || !composer.E()) {
                    // The list is read from the state holder on every composition and cast without
                    // a check. An empty list emits no images.
                    for (imageUrl in (firstValue as i0.Y).value as List<String>) {
                        val contentScale = U0.p_2.a
                        // The placeholder, error and fallback images all use the same drawable
                        // resource.
                        val placeholder = U4.b_2.R(2131165316, composer)
                        val errorImage = U4.b_2.R(2131165316, composer)
                        val fallbackImage = U4.b_2.R(2131165316, composer)
                        val imageModifier = A0.i.a(
                            D.b_2.h(flowScope.a(modifierCompanion, true), 1.0f),
                            (composer.j(c0.q3_2.a) as c0.o3_2).b)
                        y3.o_2.c(
                            imageUrl, secondValue as String, imageModifier, placeholder, errorImage, fallbackImage, contentScale,
                            composer, 299008, 6)
                    }
                } else {
                    composer.X()
                }
                unit
            }
            12 -> {
                val rowScope = scopeArg as D.J0_2
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.E()) {
                    val profile = (firstValue as ProfileState).profile
                    // A null profile emits nothing, but the body still counts as having run rather
                    // than being skipped.
                    if (profile != null) {
                        val actionLabel = X2.L_2.T(2131755051, composer)
                        val subtitle = profile.subtitle
                        // A null subtitle becomes an empty string before it is formatted alongside
                        // the title.
                        val subtitleText = subtitle ?: ""
                        val formattedText =
                            X2.L_2.U(2131755190, arrayOf<Any?>(profile.title, subtitleText), composer)
                        composer.d0(-532255348)
                        val textChanged = composer.f(formattedText)
                        val context = secondValue as Context
                        // The click action is rebuilt when the formatted text, the context or the
                        // label changes.
                        val invalid = textChanged or composer.h(context) or composer.f(actionLabel)
                        var remembered = composer.P()
                        if (invalid || remembered == composableEmpty) {
                            remembered = FadeUpLambda(
                                context, actionLabel, formattedText, 7).also { composer.o0(it) }
                        }
                        val onClick = remembered as c8.a_2
                        composer.q(false)
                        app.compose.lambda.Z2_2.g(
                            onClick, null, false, null, null, null, q0.j_2.d(
                                -2144646795, LabelContent(actionLabel, 11), composer), composer, 1572864, 62)
                    }
                } else {
                    composer.X()
                }
                unit
            }
            14 -> {
                val itemScope = scopeArg as F.b_2
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.E()) {
                    // selected is still true in this branch, so the flag is true exactly when the
                    // integer read from firstValue is at least 1.
                    f6.G_2.F(
                        if (StateReaders.readInt(firstValue as i0.Y) < 1) false else selected,
                        q0.j_2.d(259647800, ComposeContent(secondValue as ScreenState, 6), composer),
                        composer, 48)
                } else {
                    composer.X()
                }
                unit
            }
            20 -> {
                val itemScope = scopeArg as F.b_2
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.E()) {
                    U4.a_2.j(
                        (firstValue as SettingsUiState).selectedOption, secondValue as c8.c_2,
                        null, composer, 0)
                } else {
                    composer.X()
                }
                unit
            }
            else -> {
                val rowScope = scopeArg as D.J0_2
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.E()) {
                    composer.d0(1949998066)
                    val navController = firstValue as r2.z_2
                    val navChanged = composer.h(navController)
                    var remembered = composer.P()
                    if (navChanged || remembered == composableEmpty) {
                        remembered = NavigationAction(navController, 0).also { composer.o0(it) }
                    }
                    val onNavigate = remembered as c8.a_2
                    composer.q(false)
                    app.compose.lambda.Z2_2.g(onNavigate, null, false, null, null, null, ComposableSlots.navigationIcon, composer, 1572864, 62)
                    // Unlike the other remembered values, this one has no key check. It is built
                    // once, when the slot holds the empty marker, and keeps the secondValue passed
                    // on that first composition even if a later call passes a different one.
                    composer.d0(1950014764)
                    var rememberedAction = composer.P()
                    if (rememberedAction == composableEmpty) {
                        rememberedAction = ComposableSlotsLambda(
                            secondValue as i0.Y, 26).also { composer.o0(it) }
                    }
                    val onAction = rememberedAction as c8.a_2
                    composer.q(false)
                    app.compose.lambda.Z2_2.g(onAction, null, false, null, null, null, ComposableSlots.actionIcon, composer, 1572870, 62)
                } else {
                    composer.X()
                }
                unit
            }
        }
    }
}
