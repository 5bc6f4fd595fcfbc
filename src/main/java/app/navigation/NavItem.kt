package app.navigation

import com.talnetro.app.R
import com.talnetro.app.navigation.Route

/**
 * The items of the bottom navigation, in the order shown: each opens its [route] and is drawn with
 * its icon and label.
 */
enum class NavItem(val route: Route, private val icon: Int, private val label: Int) {
    HOME(Route.Landing, R.drawable.ic_nav_home, R.string.nav_home),
    HIEROGLYPHS(Route.Hieroglyphs, R.drawable.ic_nav_hieroglyphs, R.string.nav_hieroglyphs),
    SCAN(Route.Scan, R.drawable.ic_nav_scan, R.string.nav_scan),
    EXPLORE(Route.Explore, R.drawable.ic_nav_explore, R.string.nav_explore),
    STORIES(Route.Stories, R.drawable.ic_nav_stories, R.string.nav_stories);

    fun iconRes(): Int = icon

    fun labelRes(): Int = label
}
