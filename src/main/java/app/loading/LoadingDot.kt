package app.loading

/**
 * One onboarding page, and its dot in the page indicator: a picture, a title, a body text and a
 * short caption.
 */
class LoadingDot(
    val imageRes: Int,
    val titleRes: Int,
    val bodyRes: Int,
    val captionRes: Int,
)
