package app.rows

import app.builders.ScreenBuilders
import app.controls.PlaybackButtons
import app.identify.FeedState
import app.labels.LabelLambdas
import app.loading.LoadingPlaceholders
import app.main.MainState
import app.navigation.AppRoute
import app.navigation.TransitionLambdas
import app.playback.PlaybackContentLambdas
import app.playback.PlaybackLambdas
import app.playback.PlaybackState
import app.speak.SpeakAction
import app.speech.ui.FeedSection
import app.theme.ColorTokens
import app.ui6.UiUtils

// Kinds 0 and 1 of ScreenContentLambda (the featured feed list, the playback panel), out of the
// build until their screens exist.
class ScreenContentLambda(
    @JvmField val state: Any?,
    @JvmField val config: Any?,
    @JvmField val onSelect: Any?,
    @JvmField val onDismiss: Any?,
    @JvmField val onRetry: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * In every kind, p2 must be the composer and p3 must be the number holding the changed flags.
     * Kind 1 ignores p1 and p3 and never takes the skip path.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
        0 -> {
            val boxScope = p1 as D.y_2
            val composer = p2 as i0.p_2
            val changed = (p3 as Number).toInt()
            // If bits under mask 6 are unset, they become 4 or 2 depending on
            // composer.f(boxScope). The body is skipped only when the result masked with 0x13
            // equals 18 and composer.E() is true. Example: 16 becomes 16 or 2 = 18, and 18 and
            // 0x13 = 18.
            if (((if (changed and 6 == 0) changed or (if (composer.f(boxScope)) 4 else 2) else changed) and 0x13) == 18 && composer.E()) {
                composer.X()
            } else {
                val feedState = state as FeedState
                val isLoading = feedState.isLoading
                val modifier = w0.o_2.b
                val items = feedState.items
                // Placeholders appear only while loading with no items yet. Once items exist they
                // are listed, even if a load is still running.
                if (isLoading && items.isEmpty()) {
                    composer.d0(2108277269)
                    LoadingPlaceholders.PlaceholderList(5, D.b_2.x(modifier, 16f), composer, 54, 0)
                    composer.q(false)
                } else if (items.isEmpty() && !feedState.isLoading) {
                    composer.d0(2108505367)
                    val fillMaxSize = D.M0_2.c
                    val measurePolicy = D.u_2.d(w0.c_2.e, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, fillMaxSize)
                    val factory = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    i0.q_2.w(composer, compositeKeyHash, W0.g_2.g)
                    i0.q_2.A(composer, W0.g_2.h)
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    val query = feedState.query
                    val title: String
                    // A non-blank query picks the query-formatted title and its matching subtitle.
                    // A whitespace-only query counts as blank and uses the generic title and
                    // subtitle.
                    if (!query.isBlank()) {
                        composer.d0(1026536623)
                        title = X2.L_2.U(2131755208, arrayOf<Any?>(query), composer)
                        composer.q(false)
                    } else {
                        title = B2.E_2.l(composer, 1026539739, 2131755211, composer, false)
                    }
                    UiUtils.ConfidenceBadge(
                        "\ud80c\ude50", title,
                        if (!query.isBlank()) B2.E_2.l(composer, 1026543493, 2131755209, composer, false)
                        else B2.E_2.l(composer, 1026546302, 2131755210, composer, false),
                        null, null, composer, 6, 24
                    )
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.d0(2109251444)
                    composer.d0(1037869656)
                    // The filter reruns only when items changed or the slot still holds empty. An
                    // unchanged list keeps the earlier filtered result.
                    val itemsChanged = composer.f(items)
                    var featured = composer.P()
                    val empty = i0.k_2.a
                    if (itemsChanged || featured === empty) {
                        // Only featured sections are listed.
                        featured = items.filter { (it as FeedSection).featured }
                        composer.o0(featured)
                    }
                    val featuredSections = featured as List<*>
                    composer.q(false)
                    val horizontal = 16f
                    val vertical = 8f
                    val contentPadding = D.C0_2(horizontal, vertical, horizontal, vertical)
                    val arrangement = D.n_2.g(12f)
                    composer.d0(1037883584)
                    val stateChanged = composer.h(featuredSections) or composer.h(feedState)
                    val selectHandler = onSelect as Function1<*, *>
                    val selectChanged = stateChanged or composer.f(selectHandler)
                    val dismissHandler = onDismiss as Function1<*, *>
                    val allChanged = selectChanged or composer.f(dismissHandler)
                    var content = composer.P()
                    // The list builder is rebuilt when the filtered list, the feed state or either
                    // handler changed.
                    if (allChanged || content === empty) {
                        content = ScreenBuilders(featuredSections, feedState, selectHandler, dismissHandler)
                        composer.o0(content)
                    }
                    val listContent = content as Function1<*, *>
                    composer.q(false)
                    U4.a_2.f(null, config as F.C_2, contentPadding, false, arrangement, null, null, false, null, listContent, composer, 24960, 489)
                    composer.q(false)
                }
                // This is checked after the three branches and independently of them. So the error
                // banner appears alongside placeholders, the empty state or the list.
                val errorMessage = feedState.errorMessage
                if (errorMessage != null) {
                    val bannerModifier = D.M0_2.c(D.b_2.x(boxScope.a(modifier, w0.c_2.m), 16f), 1.0f)
                    val bannerPolicy = D.u_2.d(w0.c_2.a, false)
                    val bannerKeyHash = composer.T.hashCode()
                    val bannerLocals = composer.l()
                    val bannerMaterialized = w0.a_2.d(composer, bannerModifier)
                    val bannerFactory = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(bannerFactory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, bannerPolicy)
                    i0.q_2.E(W0.g_2.e, composer, bannerLocals)
                    i0.q_2.w(composer, bannerKeyHash, W0.g_2.g)
                    i0.q_2.A(composer, W0.g_2.h)
                    i0.q_2.E(W0.g_2.d, composer, bannerMaterialized)
                    composer.d0(-916263843)
                    composer.q(false)
                    // onRetry is cast only when an error is present. While errorMessage is null it
                    // is never read here.
                    e8.a_2.b(errorMessage, null, null, onRetry as Function0<*>, composer, 0, 6)
                    composer.q(true)
                }
            }
            Unit
        }
        1 -> {
            val composer = p2 as i0.p_2
            val modifier = w0.o_2.b
            val columnPolicy = D.z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w0.a_2.d(composer, modifier)
            val factory = W0.g_2.b
            composer.h0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.r0()
            }
            val setMeasurePolicy = W0.g_2.f
            i0.q_2.E(setMeasurePolicy, composer, columnPolicy)
            val setLocals = W0.g_2.e
            i0.q_2.E(setLocals, composer, columnLocals)
            val setKeyHash = W0.g_2.g
            i0.q_2.w(composer, columnKeyHash, setKeyHash)
            val setModifierHook = W0.g_2.h
            i0.q_2.A(composer, setModifierHook)
            val setModifier = W0.g_2.d
            i0.q_2.E(setModifier, composer, columnMaterialized)
            UiUtils.HandleBar(0, composer)
            D.b_2.f(composer, D.M0_2.d(modifier, 12f))
            val centerVertically = w0.c_2.p
            val rowModifier = D.M0_2.c(modifier, 1.0f)
            val rowPolicy = D.G0_2.a(D.n_2.a, centerVertically, composer, 48)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = w0.a_2.d(composer, rowModifier)
            composer.h0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.r0()
            }
            i0.q_2.E(setMeasurePolicy, composer, rowPolicy)
            i0.q_2.E(setLocals, composer, rowLocals)
            c0.p_2.v(rowKeyHash, composer, setKeyHash, composer, setModifierHook)
            i0.q_2.E(setModifier, composer, rowMaterialized)
            // onSelect must hold the toggle state. Its Boolean value picks the title, the playback
            // language key, the toggle label and which text body is shown.
            val showArabic = onSelect as i0.Y
            val labelRes: Int
            if (showArabic.getValue() as Boolean) {
                composer.d0(1131372593)
                labelRes = 2131755546
            } else {
                composer.d0(1131373969)
                labelRes = 2131755547
            }
            val label = X2.L_2.T(labelRes, composer)
            composer.q(false)
            UiUtils.SectionTitle(label, composer, 0)
            // Map keys must be exactly "ar" and "en". A missing entry falls back to IDLE rather
            // than failing.
            val language = if (showArabic.getValue() as Boolean) "ar" else "en"
            var playbackState = (config as Map<*, *>)[language] as PlaybackState?
            if (playbackState == null) {
                playbackState = PlaybackState.IDLE
            }
            composer.d0(1131381190)
            val toggleStateChanged = composer.f(showArabic)
            val onPlay = onDismiss as Function3<*, *, *, *>
            val playChanged = toggleStateChanged or composer.f(onPlay)
            val arabicText = onRetry as String?
            val arabicChanged = playChanged or composer.f(arabicText)
            val translation = state as String?
            val allChanged = arabicChanged or composer.f(translation)
            var playAction = composer.P()
            val empty = i0.k_2.a
            // SpeakAction is rebuilt whenever the toggle state, the play handler or either text
            // changed, so playback gets the current text.
            if (allChanged || playAction === empty) {
                playAction = SpeakAction(onPlay, arabicText, translation, showArabic)
                composer.o0(playAction)
            }
            val onPlayClick = playAction as Function0<*>
            composer.q(false)
            PlaybackButtons.PlayButton(playbackState, onPlayClick, null, null, composer, 0)
            if (!(1.0f > 0.0)) {
                E.a_2.a("invalid weight; must be greater than zero")
            }
            D.b_2.f(composer, D.s0_2(e8.a_2.n(1.0f, Float.MAX_VALUE), true))
            composer.d0(1131393236)
            // The toggle appears only when both texts are non-null and non-blank. With one missing
            // there is nothing to switch to.
            if (arabicText != null && !arabicText.isBlank() && translation != null && !translation.isBlank()) {
                val toggleRes: Int
                if (showArabic.getValue() as Boolean) {
                    composer.d0(1131396571)
                    toggleRes = 2131755549
                } else {
                    composer.d0(1131398267)
                    toggleRes = 2131755548
                }
                val toggleLabel = X2.L_2.T(toggleRes, composer)
                composer.q(false)
                val shape = (composer.j(c0.q3_2.a) as c0.o3_2).b
                val background = D0.w_2.b(0.15f, ColorTokens.accent)
                composer.d0(1131410611)
                val labelChanged = composer.f(toggleLabel)
                var semantics = composer.P()
                // The semantics block captures the label, so it is rebuilt only when the label
                // changes.
                if (labelChanged || semantics === empty) {
                    semantics = PlaybackLambdas(toggleLabel, 9)
                    composer.o0(semantics)
                }
                val semanticsBlock = semantics as Function1<*, *>
                composer.q(false)
                val toggleModifier = e1.p_2.a(modifier, false, semanticsBlock)
                composer.d0(1131402568)
                val toggleChanged = composer.f(showArabic)
                var toggle = composer.P()
                // The toggle action depends only on the toggle state object.
                if (toggleChanged || toggle === empty) {
                    toggle = F.k_2(showArabic, 16)
                    composer.o0(toggle)
                }
                val onToggle = toggle as Function0<*>
                composer.q(false)
                val toggleContent = q0.j_2.d(1220371919, LabelLambdas(showArabic, 7), composer)
                c0.y4_2.c(onToggle, toggleModifier, false, shape, background, 0L, 0.0f, 0.0f, null, null, toggleContent, composer, 0, 996)
            }
            composer.q(false)
            composer.q(true)
            // Arabic text is laid out right-to-left. The translation path keeps the surrounding
            // direction.
            if (showArabic.getValue() as Boolean) {
                composer.d0(738454854)
                i0.q_2.a(X0.r0_2.n.a(t1.m_2.Rtl), q0.j_2.d(-796032224, PlaybackContentLambdas(arabicText, 16), composer), composer, 56)
                composer.q(false)
            } else {
                composer.d0(739259986)
                // A null translation renders as an empty string instead of failing.
                val text = translation ?: ""
                val style = (composer.j(app.compose.lambda.M5_2.a) as app.compose.lambda.K5_2).j
                val textColor = ColorTokens.textSecondary
                c0.n5_2.b(
                    text, u.F_2.a(D.b_2.z(D.M0_2.c(modifier, 1.0f), 0.0f, 4f, 1)), textColor, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131064
                )
                composer.q(false)
            }
            composer.q(true)
            Unit
        }
        else -> Unit
    }
    }
}
