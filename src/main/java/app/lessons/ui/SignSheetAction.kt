package app.lessons.ui

import app.alphabet.BrowseViewModel
import app.transliteration.MessageType

/**
 * The sign sheet's actions on the browse view model: kind 0 speaks the text, kind 1 shows it as a
 * message.
 */
class SignSheetAction(private val viewModel: BrowseViewModel, private val kind: Int) : (String?) -> Unit {

    override fun invoke(text: String?) {
        val value = text ?: return
        when (kind) {
            0 -> viewModel.speakSign(value)
            else -> viewModel.toastController.show(value, MessageType.Success)
        }
    }
}
