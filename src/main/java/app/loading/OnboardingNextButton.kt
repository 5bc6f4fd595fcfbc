package app.loading

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.call
import app.ui6.PrimaryButton
import com.talnetro.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The onboarding screen's bottom button: Next turns the pager to the next page; on the last page
 * it reads Get started and finishes onboarding with [onFinish].
 */
class OnboardingNextButton(
    @JvmField val isLastPage: Boolean,
    @JvmField val onFinish: () -> Unit,
    @JvmField val scope: CoroutineScope,
    @JvmField val state: PagerState
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer

        // isLastPage picks between two string resources, so the label follows whether this is the
        // last page.
        val buttonLabel = composer.call { stringResource(if (isLastPage) R.string.onboarding_start else R.string.onboarding_next) }

        composer.startReplaceGroup(457263549)
        // The click lambda captures all four values. If it were not rebuilt when any of them
        // changes, a stale lambda would act on old state.
        val changed = composer.changed(isLastPage) or
                composer.changed(onFinish) or
                composer.changedInstance(scope) or
                composer.changed(state)
        var onClick = composer.rememberedValue()
        if (changed || onClick === Composer.Empty) {
            // On the last page the button finishes onboarding; before it, it turns to the next page.
            onClick = fun() { if (isLastPage) onFinish() else scope.launch(block = ScrollToNextPage(state)) }
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()

        composer.call {
            @Suppress("UNCHECKED_CAST")
            PrimaryButton(
                buttonLabel,
                onClick as () -> Unit,
                Modifier.fillMaxWidth(1.0f)
            )
        }

        return Unit
    }
}
