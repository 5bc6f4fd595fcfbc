package app.loading

/**
 * One onboarding page, and its dot in the page indicator: an icon, a title, a subtitle and a
 * short label that describes the icon.
 */
class OnboardingPage(
    val icon: Int,
    val title: Int,
    val subtitle: Int,
    val label: Int,
)
