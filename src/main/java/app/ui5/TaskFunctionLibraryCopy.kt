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

// Library kinds of TaskFunction: androidx.compose.material3 (bottom sheet hide and motion specs),
// androidx.work (foreground service), androidx.compose.runtime (movable content),
// androidx.compose.animation (target animation); kind 4 hides a sheet, or runs its dismiss callback.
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
     * Slots become owner = context, value = updater, other = id, extra = info, with kind 5.
     */
    constructor(updater: ForegroundUpdater, id: UUID, info: ForegroundInfo, context: Context) :
        this(context, updater, id, info, 5)

    override fun invoke(): Any? {
        when (kind) {
        1 -> {
                val scope = value as CoroutineScope
                val sheet = owner as SheetController
                // Drop to partial expansion only from Expanded and only when a PartiallyExpanded
                // anchor exists. In every other case the sheet is hidden.
                if (sheet.draggableState.currentValueState.getValue() == SheetValue.Expanded && (sheet.draggableState.anchors().anchorMap as Map<*, *>).containsKey(SheetValue.PartiallyExpanded)) {
                    val progress = other as ProgressAnimatable?
                    CoroutineLauncher.launch(scope, null, null, AnimateProgressTask(progress, null), 3)
                    CoroutineLauncher.launch(scope, null, null, PartialExpandTask(sheet, null), 3)
                } else {
                    val onHidden = extra as ActionCallback
                    val job = CoroutineLauncher.launch(scope, null, null, HideSheetTask(sheet, null), 3)
                    // onHidden runs after the hide job completes, not when it is launched.
                    job.invokeOnCompletion { onHidden() }
                }
            }
        2 -> {
                val settleSpec = extra as MotionSpec?
                val sheet = owner as SheetController
                val collapseSpec = other as MotionSpec?
                val expandSpec = value as MotionSpec?
                sheet.expandSpec = expandSpec
                sheet.collapseSpec = collapseSpec
                sheet.settleSpec = settleSpec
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
        5 -> {
                val id = other as UUID
                val updater = value as ForegroundUpdater
                val context = owner as Context
                val info = extra as ForegroundInfo
                val uuidString = id.toString()
                val spec = updater.workSpecDao.getWorkSpec(uuidString)
                // A missing or finished spec means the work has already returned its result, so
                // foregrounding is rejected with an exception before any state changes.
                if (spec == null || spec.state.isFinished) {
                    throw IllegalStateException(
                        "Calls to setForegroundAsync() must complete before a ListenableWorker " +
                            "signals completion of work by returning an instance of Result.",
                    )
                }
                val processor = updater.processor
                // Moving the worker from enqueued to foreground and creating the shared wake lock
                // happen under the processor lock, so both appear as one step to other holders of
                // that lock.
                synchronized(processor.lock) {
                    val tag = Processor.TAG
                    Logger.get().info(tag, "Moving WorkSpec (" + uuidString + ") to the foreground")
                    // Only a worker that is still enqueued is moved. If none is found, nothing
                    // changes inside the lock, but the notification below is still sent.
                    val wrapper = processor.enqueuedWorkers.remove(uuidString) as WorkerWrapper?
                    if (wrapper != null) {
                        // The wake lock is created and acquired only when none is held, so only
                        // the first worker moved here acquires it.
                        if (processor.wakeLock == null) {
                            val wakeLock = WakeLocks.newWakeLock(processor.context, "ProcessorForegroundLck")
                            processor.wakeLock = wakeLock
                            wakeLock.acquire()
                        }
                        processor.foregroundWorkers.put(uuidString, wrapper)
                        val appContext = processor.context
                        val generationalId = ChatUtils.generationalIdOf(wrapper.workSpec)
                        ContextCompat.startForegroundService(appContext, ForegroundDispatcher.createStartForegroundIntent(appContext, generationalId, info))
                    }
                }
                val specId = ChatUtils.generationalIdOf(spec)
                @Suppress("UNUSED_VARIABLE")
                val action = ForegroundDispatcher.LOG_TAG
                // This notify intent is sent on every call that passes the state check, whether or
                // not a worker was moved above.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.setAction("ACTION_NOTIFY")
                intent.putExtra("KEY_NOTIFICATION_ID", info.notificationId)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.foregroundServiceType)
                intent.putExtra("KEY_NOTIFICATION", info.notification)
                // The spec id and its generation travel as two separate extras.
                intent.putExtra("KEY_WORKSPEC_ID", specId.workSpecId)
                intent.putExtra("KEY_GENERATION", specId.generation)
                context.startService(intent)
                return null
            }
        6 -> {
                val reference = extra as MovableContentReference
                val reader = other as SlotReader?
                val composer = owner as ComposerImpl
                val composerKindMask = value as ChangeList?
                val writer = composer.changeListWriter
                val composerKindMask2 = writer.changeList
                // Each piece of swapped composer state is restored in reverse order, even on failure
                try {
                    writer.changeList = composerKindMask
                    val gw = composer.reader
                    val cf = composer.nodeCountOverrides
                    val cf2 = composer.providerUpdates
                    // Both are cleared so the movable content runs without the outer overrides.
                    // They are restored in the finally block below.
                    composer.nodeCountOverrides = null
                    composer.providerUpdates = null
                    try {
                        composer.reader = reader
                        // The flag is saved here so it returns to its prior value after the
                        // movable content runs, even if that call throws.
                        val savedFlag = writer.implicitRootStart
                        try {
                            writer.implicitRootStart = false
                            val rasterGroup = reference.content
                            val pw = reference.locals
                            val ow = reference.parameter
                            composer.invokeMovableContent(rasterGroup, pw, ow, true)
                        } finally {
                            writer.implicitRootStart = savedFlag
                        }
                    } finally {
                        composer.reader = gw
                        composer.nodeCountOverrides = cf
                        composer.providerUpdates = cf2
                    }
                } finally {
                    writer.changeList = composerKindMask2
                }
            }
        else -> {
                val target = other as Float
                val initial = owner as Float
                val channel = value as AnimationChannel
                val current = channel.initialValue
                // The animation is rebuilt only when the start or target value changed. Repeated
                // calls with the same pair leave the running animation alone.
                if (!initial.equals(current) || !target.equals(channel.targetValue)) {
                    channel.initialValue = initial
                    channel.targetValue = target
                    val curve = extra as AnimationCurve?
                    val animation = TargetAnimation(curve, AnimationUtils.floatConverter, initial, target, null)
                    channel.animation = animation
                    // The channel is marked running and pending, with finished cleared, so the new
                    // animation is picked up.
                    channel.tracker.runningState.setValue(true)
                    channel.finished = false
                    channel.pending = true
                }
            }
        }

        return Unit
    }
}
