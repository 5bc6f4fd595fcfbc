/*
 * State for one sign: the sign, a loading flag, an error message and a favorite flag.
 */
package app.alphabet

import app.glyph.model.Sign

data class SignDetailUiState(
    val sign: Sign? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isFavorite: Boolean = false,
)
