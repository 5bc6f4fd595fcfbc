package R

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.call
import app.theme.ColorTokens

/**
 * The type of target depends on kind and is cast without a check, so a mismatched pair throws
 * ClassCastException when invoke runs. Every kind returns Unit.
 */
class ComposeContent(@JvmField val target: Any?, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    // Each kind is the body of a separate composable lambda.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            3 -> {
                // p3 is cast but its value is unused, so a non-Number p3 still throws here.
                val tabPositions = p1 as List<*>
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val tabState = target as PagerState
                // A selected index equal to or past the list size draws no indicator, instead of
                // throwing from the list lookup below.
                if (tabState.currentPage < tabPositions.size) {
                    val indicatorDefaults = TabRowDefaults
                    val selectedPosition = tabPositions[tabState.currentPage] as TabPosition
                    composer.call {
                        indicatorDefaults.SecondaryIndicator(
                            Modifier.tabIndicatorOffset(selectedPosition),
                            color = ColorTokens.accent,
                        )
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}

