package app.ui5

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.work.impl.foreground.SystemForegroundService
import animation.AnimationChannel
import animation.AnimationCurve
import animation.AnimationUtils
import animation.MotionSpec
import animation.ProgressAnimatable
import animation.TargetAnimation
import callbacks.ActionCallback
import callbacks.ActionCallback2
import callbacks.ContentFunction
import changes.ChangeList
import compat.ContextCompat
import coroutines.CoroutineLauncher
import coroutines.CoroutineScope
import draggable.DismissTask
import foreground.ForegroundDispatcher
import java.util.UUID
import material.AnimateProgressTask
import material.DismissibleState
import material.HideSheetTask
import material.PartialExpandTask
import material.SheetController
import material.SheetValue
import runtime.ComposerImpl
import runtime.MovableContentReference
import runtime.MutableState
import runtime.SlotReader
import app.glyph.model.Sign
import app.chat.ui2.ChatUtils
import work.ForegroundInfo
import work.Logger
import workimpl.Processor
import workimpl.WorkerWrapper
import workutils.ForegroundUpdater
import workutils.WakeLocks

// Kinds 3 and 4 of TaskFunction (scan speech, dismissing), out of the build until their screens
// exist.
/**
 * One callback class serves several actions. kind selects the branch and fixes how owner, value,
 * other and extra are cast, so every caller must fill the slots in the order its branch reads
 * them.
 */
class TaskFunction(
    @JvmField val owner: Any?,
    @JvmField val value: Any?,
    @JvmField val other: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : ActionCallback {

    /**
     * Slots become owner = contentFunction, value = englishText, other = isArabic, extra =
     * arabicText, with kind 3. This differs from the parameter order.
     */
    constructor(contentFunction: ContentFunction, arabicText: String?, englishText: String?, isArabic: MutableState<Boolean>) :
        this(contentFunction, englishText, isArabic, arabicText, 3)

    override fun invoke(): Any? {
        when (kind) {
        3 -> {
                val isArabic = other as MutableState<Boolean>
                val contentFunction = owner as ContentFunction
                // The language is read from isArabic each time this runs. A null text for the
                // chosen language is sent as an empty string.
                if (isArabic.value) {
                    val arabicText = extra as String?
                    contentFunction.update("ar", arabicText ?: "", "ar")
                } else {
                    val englishText = value as String?
                    contentFunction.update("en", englishText ?: "", "en")
                }
            }
        4 -> {
                val callback = owner as ActionCallback?
                if (callback == null) {
                    val dismissible = value as DismissibleState
                    if (dismissible.isVisible()) {
                        val scope = other as CoroutineScope
                        CoroutineLauncher.launch(scope, null, null, DismissTask(dismissible, null), 3)
                        val visible = extra as MutableState<Boolean>
                        visible.value = false
                    }
                } else {
                    callback()
                }
            }
        }

        return Unit
    }
}
