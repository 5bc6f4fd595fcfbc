/*
 * Draws the kind 0 feed screen from a FeedState. While loading with no items it shows
 * placeholders, with no items it shows an empty-state message, and otherwise it shows a padded
 * list of the featured sections; an error banner with a retry action follows whenever errorMessage
 * is set. The constructor's Any? fields are cast on use, so state must be a FeedState, config an
 * F.C_2, onSelect and onDismiss each a Function1, and onRetry a Function0.
 */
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

// Kind 0 of ScreenContentLambda (the featured feed list), out of the build until its screen
// exists.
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
            // p1 must be a D.y_2; it is read again when the banner's modifier is built.
            val boxScope = p1 as D.y_2
            val composer = p2 as i0.p_2
            val changed = (p3 as Number).toInt()
            // When changed has neither bit of 6 set, 4 or 2 is added depending on
            // composer.f(boxScope). The skip path needs bit 0 clear and bits 1 and 4 set (0x13
            // masked to 18), plus composer.E(). For example, changed 16 with f false gives 18 and
            // can skip; changed 0 gives 2 or 4 and always draws; changed 20 keeps 20, masks to 16
            // and draws.
            if (((if (changed and 6 == 0) changed or (if (composer.f(boxScope)) 4 else 2) else changed) and 0x13) == 18 && composer.E()) {
                composer.X()
            } else {
                val feedState = state as FeedState
                val isLoading = feedState.isLoading
                val modifier = w0.o_2.b
                val items = feedState.items
                // Placeholders appear only when there are no items yet. A load that already has
                // items goes to the list branch instead.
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
                    // A non-blank query picks the title resource formatted with the query, along
                    // with its own subtitle resource. A blank or whitespace-only query uses the
                    // other pair.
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
                    // The filter runs only when f(items) is true or P() returns the k_2.a value,
                    // and the new result goes to o0. Otherwise the list that P() returns is used.
                    // Any element that is not a FeedSection throws inside the filter.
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
                    // Boolean or does not short-circuit, so all four checks run on every pass. A
                    // change to the sections, the state or either handler builds a new
                    // ScreenBuilders; otherwise the one from P() is reused.
                    val stateChanged = composer.h(featuredSections) or composer.h(feedState)
                    val selectHandler = onSelect as Function1<*, *>
                    val selectChanged = stateChanged or composer.f(selectHandler)
                    val dismissHandler = onDismiss as Function1<*, *>
                    val allChanged = selectChanged or composer.f(dismissHandler)
                    var content = composer.P()
                    if (allChanged || content === empty) {
                        content = ScreenBuilders(featuredSections, feedState, selectHandler, dismissHandler)
                        composer.o0(content)
                    }
                    val listContent = content as Function1<*, *>
                    composer.q(false)
                    U4.a_2.f(null, config as F.C_2, contentPadding, false, arrangement, null, null, false, null, listContent, composer, 24960, 489)
                    composer.q(false)
                }
                // This check runs after whichever of the three branches ran, so the banner can
                // appear alongside the placeholders, the empty message or the list.
                val errorMessage = feedState.errorMessage
                if (errorMessage != null) {
                    val bannerModifier = D.M0_2.c(D.b_2.x(boxScope.a(modifier, w0.c_2.m), 16f), 1.0f)
                    val bannerPolicy = D.u_2.d(w0.c_2.a, false)
                    val bannerKeyHash = composer.T.hashCode()
                    val bannerLocals = composer.l()
                    val bannerMaterialized = w0.a_2.d(composer, bannerModifier)
                    val bannerFactory = W0.g_2.b
                    // This is the same call sequence as the empty-state block, using the banner's
                    // own modifier and policy.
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
                    // onRetry is passed through as it is; this file never calls it.
                    e8.a_2.b(errorMessage, null, null, onRetry as Function0<*>, composer, 0, 6)
                    composer.q(true)
                }
            }
            Unit
        }
        else -> Unit
    }
    }
}
