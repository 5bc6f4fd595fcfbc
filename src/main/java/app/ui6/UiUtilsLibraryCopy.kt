/*
 * Top-level helpers that share no state apart from the nullable icon caches filled by the icon
 * getters. They cover WorkManager checks and spec rewriting, null and radix checks, closing
 * resources while keeping the first error, stream reading, a Handler factory, DataStore editing,
 * character tests, scroll-capture candidate search, Coil error-image choice, lazy list wrappers, a
 * predictive back handler, a composition-local content holder and serial descriptor builders.
 * Stream reading is the one place where helpers chain: readAllBytes fills growing chunks in a
 * deque, and collectBytesFromDeque joins them. enforceContentUriWorkerLimit reads the database,
 * and BackHandlerEffect registers with the nearest back dispatcher.
 */
package app.ui6

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.PredictiveBackHandlerCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyList
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.scrollcapture.ScrollCaptureCandidate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.hasKeyWithValueOfType
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import auth.AuthUiState
import app.components.BadgeStyle
import app.components.ErrorMessage
import app.components.RevealContent
import app.components.ScoreBadgeLabel
import app.glyph.model.IdentifyMatch
import app.glyph.model.IdentifyResult
import app.identify.IdentifyUiState
import app.io.InputSource
import app.saved.SavedValue
import app.saved.SavedValueParcel
import app.saved.SavedValueSerial
import app.settings.SettingsUiState
import app.theme.ColorTokens
import app.compose.lambda.c5_2
import app.compose.lambda.g5_2
import coil3.Image
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.NullRequestDataException
import java.io.Closeable
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

// Library code that stood in UiUtils.kt: kotlin stdlib (closing, radix, bytes of a
// stream, whitespace), androidx.work (content-URI worker limit, remote worker specs),
// androidx.core (HandlerCompat.createAsync), androidx.datastore (edit), material-icons (ArrowBack,
// KeyboardArrowDown), androidx.compose.foundation (pager overscroll, LazyColumn and LazyRow,
// punctuation), androidx.compose.ui (scroll capture candidates, a content holder provided through a
// composition local), androidx.savedstate, androidx.activity.compose (PredictiveBackHandler),
// coil3 (ErrorResult), kotlinx.serialization (descriptor builders).
fun enforceContentUriWorkerLimit(workDatabase: WorkDatabase, configuration: Configuration, continuation: WorkContinuationImpl) {
    // Counts the requests in this enqueue that carry content-URI triggers. The list starts with
    // the given continuation and this loop adds nothing to it, so only that continuation's own
    // work is counted.
    val continuations = mutableListOf(continuation)
    var it = 0
    while (continuations.isNotEmpty()) {
        val works = continuations.removeAt(continuations.size - 1).work
        var i = 0
        for (workRequest in works) {
            if (workRequest.workSpec.constraints.contentUriTriggers.isNotEmpty()) {
                val i2 = i + 1
                // i2 goes negative only if the Int count wraps past Int.MAX_VALUE. That case
                // throws rather than counting on from a negative number.
                if (i2 < 0) {
                    throw ArithmeticException("Count overflow has happened.")
                }
                i = i2
            }
        }
        it += i
    }
    // Nothing being enqueued has content-URI triggers, so neither the query nor the limit check
    // runs.
    if (it == 0) {
        return
    }

    val workSpecDao = workDatabase.workSpecDao()
    // Counts stored specs whose content_uri_triggers column is non-empty and whose state is not in
    // the listed set. The 0 means the query takes no bind arguments.
    val acquire = RoomSQLiteQuery.acquire("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)", 0)
    // Room's assertion throws if this runs inside a suspending transaction, before any query is
    // made.
    workSpecDao.db.assertNotSuspendingTransaction()
    val query = DBUtil.query(workSpecDao.db, acquire, false, null)
    var i = 0
    // The cursor and the pooled query are released in finally, even if reading throws. An empty
    // cursor leaves the stored count at 0.
    try {
        if (query.moveToFirst()) {
            i = query.getInt(0)
        }
    } finally {
        query.close()
        acquire.release()
    }
    val contentUriTriggerWorkersLimit = configuration.contentUriTriggerWorkersLimit
    // Both counts together must stay within the limit. With a limit of 8, 6 already enqueued and 3
    // new, 9 > 8 throws; with 5 already enqueued the total is exactly 8 and passes.
    if (i + it > contentUriTriggerWorkersLimit) {
        throw IllegalArgumentException(
            "Too many workers with contentUriTriggers are enqueued:\n" +
                    "contentUriTrigger workers limit: " + contentUriTriggerWorkersLimit + ";\n" +
                    "already enqueued count: " + i + ";\n" +
                    "current enqueue operation count: " + it + ".\n" +
                    "To address this issue you can: \n" +
                    "1. enqueue less workers or batch some of workers with content uri triggers together;\n" +
                    "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
                    "Please beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed."
        )
    }
}

/**
 * Checks only the first count slots, so nulls after them are allowed. A count of 0 or below checks
 * nothing. A count larger than the array throws ArrayIndexOutOfBoundsException once index reaches
 * the array's size.
 */
fun requireNoNullElements(count: Int, elements: Array<Any?>) {
    if (0 < count) {
        for (index in 0..<count) {
            if (elements[index] == null) {
                throw NullPointerException("at index $index")
            }
        }
    }
}

/**
 * Accepts 2 through 36 inclusive; 1 and 37 are the first values rejected on either side.
 */
fun checkRadix(radix: Int) {
    if (radix < 2 || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
}

/**
 * A null closeable is a no-op. With no pending cause, an exception from close() propagates. With a
 * cause, a failure in close() is attached to it as suppressed, so the caller's original exception
 * is the one that surfaces.
 */
fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
    closeable == null -> {}
    cause == null -> closeable.close()
    else ->
        try {
            closeable.close()
        } catch (ix: Throwable) {
            cause.addSuppressed(ix)
        }
}

/**
 * Same rules as closeFinally, for an AutoCloseable.
 */
fun closeFinallyAutoCloseable(autoCloseable: AutoCloseable?, cause: Throwable?) = when {
    autoCloseable == null -> {}
    cause == null -> autoCloseable.close()
    else ->
        try {
            autoCloseable.close()
        } catch (ix: Throwable) {
            cause.addSuppressed(ix)
        }
}

/**
 * Joins chunks that readAllBytes filled into one array of exactly size bytes, removing each chunk
 * from the deque as it is used. An empty deque yields an empty array whatever size is. If the
 * first chunk is already size long, it is returned without a copy.
 */
fun collectBytesFromDeque(deque: ArrayDeque<ByteArray>, size: Int): ByteArray {
    if (deque.isEmpty()) {
        return ByteArray(0)
    }
    val first = deque.remove()
    if (first.size == size) {
        return first
    }
    var remaining = size - first.size
    // copyOf keeps the first chunk and zero-pads it out to size. If the first chunk is longer than
    // size it is cut, remaining is negative and the loop is skipped.
    val copyOf = Arrays.copyOf(first, size)
    // Example: size 300 with chunks of 128 and 512. copyOf holds the first 128 bytes and remaining
    // is 172, so 172 bytes of the second chunk land at offset 128. The deque must hold enough
    // bytes to cover size, or remove() throws NoSuchElementException.
    while (remaining > 0) {
        val next = deque.remove()
        val coerceAtMost = remaining.coerceAtMost(next.size)
        System.arraycopy(next, 0, copyOf, size - remaining, coerceAtMost)
        remaining -= coerceAtMost
    }
    return copyOf
}

/**
 * Returns a Handler whose messages are asynchronous, so synchronization barriers on the looper do
 * not hold them back.
 */
fun createHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler.createAsync(looper)
    } else {
        try {
            // Below API 28 the (looper, callback, async) constructor is reached by reflection,
            // with a null callback and async set to true.
            return Handler::class.java.getDeclaredConstructor(
                *arrayOf<Class<*>>(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            ).newInstance(looper, null, true)
        } catch (localInstantiationException: IllegalAccessException) {
            // If the constructor cannot be found, accessed or instantiated, a plain Handler is
            // returned instead; its messages are not asynchronous, and the logged warning is the
            // only trace.
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", localInstantiationException)
            return Handler(looper)
        } catch (localInstantiationException: InstantiationException) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", localInstantiationException)
            return Handler(looper)
        } catch (localInstantiationException: NoSuchMethodException) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", localInstantiationException)
            return Handler(looper)
        } catch (localInstantiationException: InvocationTargetException) {
            // A failure thrown inside the constructor is rethrown: RuntimeExceptions and Errors as
            // they are, anything else wrapped in a RuntimeException.
            val localCause = localInstantiationException.cause
            if (localCause is RuntimeException) {
                throw localCause
            } else if (localCause is Error) {
                throw localCause
            } else {
                throw RuntimeException(localCause)
            }
        }
    }
}

val currentThreadId: Long
    get() = Thread.currentThread().id

/**
 * Takes the x component of upDownDifference for a horizontal pager and the y component otherwise.
 */
val PagerState.mainAxisSize: Float
    get() = if (layoutInfo.orientation == Orientation.Horizontal) upDownDifference.x else upDownDifference.y

/**
 * updateData runs this as one atomic read-modify-write. The current preferences are copied into a
 * mutable set, transform edits the copy, and the result is stored and returned. If transform
 * throws, nothing is written.
 */
suspend fun DataStore<Preferences>.editPreferences(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { it.toMutablePreferences().apply { transform(this) } }

/**
 * An exact match returns at once; with ignoreCase false, no case folding is tried.
 */
fun charsEqualIgnoreCase(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val uppercaseChar = Character.toUpperCase(first)
    val uppercaseChar2 = Character.toUpperCase(second)
    // Comparing the lowercase forms of the uppercased characters as well catches pairs whose
    // uppercase forms differ but whose lowercase forms agree.
    return uppercaseChar == uppercaseChar2 || Character.toLowerCase(uppercaseChar) == Character.toLowerCase(uppercaseChar2)
}

/**
 * Filled on the first read of ArrowBackIcon and returned on every read after that.
 */
var cachedArrowBackIcon: ImageVector? = null

var cachedIcon: ImageVector? = null

val ArrowBackIcon: ImageVector
    get() {
        val cached = cachedArrowBackIcon
        if (cached != null) return cached

        // autoMirror makes the arrow flip in right-to-left layouts, so it points toward the start
        // edge in either direction.
        val newIcon = ImageVector.Builder(
            name = "AutoMirrored.Filled.ArrowBack",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = true
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(20f, 11f)
                horizontalLineTo(7.83f)
                lineToRelative(5.59f, -5.59f)
                lineTo(12f, 4f)
                lineToRelative(-8f, 8f)
                lineToRelative(8f, 8f)
                lineToRelative(1.41f, -1.41f)
                lineTo(7.83f, 13f)
                horizontalLineTo(20f)
                verticalLineToRelative(-2f)
                close()
            }
        }.build()

        cachedArrowBackIcon = newIcon
        return newIcon
    }

// Character types 20-24, 29 and 30 are the Unicode punctuation categories.
fun isPunctuationType(codePoint: Int): Boolean {
    val type = Character.getType(codePoint)
    return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
}

/**
 * Chooses a direction sign: the negated velocity when isNotGestureAction() holds, otherwise the
 * pager's mainAxisSize. A positive sign counts only for a reversed layout, and zero or negative
 * only for a normal one. Example: velocity 500 outside a gesture gives -500, so the result is true
 * for a normal layout and false for a reversed one.
 */
fun isOverscrollingInDirection(pagerState: PagerState, velocity: Float): Boolean {
    val mutableState = pagerState.layoutInfo.reverseLayout
    val mainAxisSize = if (pagerState.isNotGestureAction()) -velocity else pagerState.mainAxisSize
    return (mainAxisSize > 0f && mutableState) || (mainAxisSize <= 0f && !mutableState)
}

/**
 * Accepts both Java whitespace and Unicode space separators, so a no-break space, which
 * Character.isWhitespace rejects, also counts.
 */
val Char.isWhitespace: Boolean
    get() = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Filled on the first read of KeyboardArrowDownIcon. That icon sets no autoMirror, so it is drawn
 * the same way in both layout directions.
 */
var cachedKeyboardArrowDownIcon: ImageVector? = null

val KeyboardArrowDownIcon: ImageVector
    get() {
        val cached = cachedKeyboardArrowDownIcon
        if (cached != null) return cached

        val newIcon = ImageVector.Builder(
            name = "Filled.KeyboardArrowDown",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(7.41f, 8.59f)
                lineTo(12f, 13.17f)
                lineToRelative(4.59f, -4.58f)
                lineTo(18f, 10f)
                lineToRelative(-6f, 6f)
                lineToRelative(-6f, -6f)
                lineToRelative(1.41f, -1.41f)
                close()
            }
        }.build()

        cachedKeyboardArrowDownIcon = newIcon
        return newIcon
    }

/**
 * Declared as returning Nothing, so callers can place it after ?: or in a when branch, and Kotlin
 * treats the code after it as unreachable.
 */
fun throwMissingSavedStateError(key: String): Nothing {
    throw IllegalArgumentException(
        "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
    )
}

// Values that already are wrapped are returned as they are.
fun SavedValue.toSavedValue(): SavedValue = when (this) {
    is SavedValueParcel -> this
    is SavedValueSerial -> this
    is Serializable -> SavedValueSerial(this)
    else -> SavedValueParcel().also { it.delegate = this }
}

/**
 * Reads the source to its end into a deque of chunks, filling each chunk completely before
 * allocating the next, then joins them with collectBytesFromDeque. An IOException from read
 * propagates and the bytes read so far are dropped.
 */
@Throws(IOException::class)
fun InputSource.readAllBytes(): ByteArray {
    val inputSource = this
    val defaultBufferSize = 8192
    val defaultBufferSize2 = 4096
    val maxArraySize = 2147483639
    val arrayDeque = ArrayDeque<ByteArray>(20)
    // The first chunk is 128 bytes: highestOneBit(0) is 0, so the floor of 128 wins, and 128 is
    // under the 8192 cap.
    var bufferSize = minOf(defaultBufferSize, maxOf(128, Integer.highestOneBit(0) * 2))
    var i = 0
    // i is the running total of bytes read; each new chunk is capped so that the total cannot
    // exceed maxArraySize.
    while (i < maxArraySize) {
        val bytes = ByteArray(bufferSize.coerceAtMost(maxArraySize - i))
        arrayDeque.add(bytes)
        var read = 0
        while (read < bytes.size) {
            val count = inputSource.read(bytes, read, bytes.size - read)
            // End of input: join exactly the i bytes read. The last chunk may be only partly
            // filled, and collectBytesFromDeque copies only the part that counts.
            if (count == -1) {
                return collectBytesFromDeque(arrayDeque, i)
            }
            read += count
            i += count
        }
        // Saturating multiply: the buffer grows fourfold while small, then doubles.
        val grown = bufferSize.toLong() * (if (bufferSize < defaultBufferSize2) 4 else 2)
        // Chunk sizes run 128, 512, 2048, 8192, 16384 and so on. The clamps stop a product above
        // Int.MAX_VALUE from wrapping to a negative size.
        bufferSize = when {
            grown > Int.MAX_VALUE -> Int.MAX_VALUE
            grown < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> grown.toInt()
        }
    }
    // The total has reached maxArraySize, so if even one more byte is available the input cannot
    // fit in one array.
    if (inputSource.read() != -1) {
        throw OutOfMemoryError("input is too large to fit in a byte array")
    }
    return collectBytesFromDeque(arrayDeque, maxArraySize)
}

/**
 * Walks the semantics tree under semanticsNode depth-first with an explicit stack. It reports each
 * visible, enabled node with non-empty bounds that can scroll vertically by offset and has a
 * positive max scroll value, passing the node, its nesting depth, its window bounds and its
 * coordinator. A reported node's children are searched by recursion at depth + 1, while children
 * of other nodes are pushed onto this stack.
 */
fun collectSemanticNodes(semanticsNode: SemanticsNode, depth: Int, function1: (ScrollCaptureCandidate) -> Unit) {
    val stack = MutableVector<SemanticsNode>(arrayOfNulls(16), 0)
    var it = semanticsNode.getChildren(false, false, false)

    while (true) {
        // Pushes the pending batch of children. The stack is last in, first out, so the last child
        // pushed is visited first.
        stack.addAll(stack.size, it)
        while (true) {
            if (stack.size == 0) {
                return
            }
            val node = stack.removeAt(stack.size - 1)
            // Hidden nodes are dropped together with all their descendants.
            if (node.isHidden) {
                continue
            }
            val semanticsConfiguration = node.unmergedConfig
            // Disabled nodes are skipped together with their descendants.
            if (SemanticsProperties.Disabled in semanticsConfiguration) {
                continue
            }
            // Every visible, enabled node is expected to have a coordinator for its bounds; a node
            // without one throws IllegalStateException.
            val coordinator = node.findCoordinatorToGetBounds()
                ?: throw IllegalStateException("Expected semantics node to have a coordinator.")
            val bounds = coordinator.boundsInWindow(true).roundToIntRect()
            // Bounds are rounded to whole pixels first. A node whose width or height rounds to
            // zero is skipped together with its descendants.
            if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                val scrollAction = semanticsConfiguration.getOrNull(SemanticsActions.ScrollByOffset)
                val scrollRange = semanticsConfiguration.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
                // A candidate needs both the scroll-by-offset action and a vertical range, and the
                // range's max must be above 0, so a list that fits inside its viewport is not
                // reported.
                if (scrollAction != null && scrollRange != null && scrollRange.maxValue() > 0.0f) {
                    val arg = 1 + depth
                    function1(ScrollCaptureCandidate(node, arg, bounds, coordinator))
                    // Nested scrollables inside a candidate are reported one level deeper. The
                    // candidate's children are not pushed onto this stack, so none of them is
                    // visited twice.
                    collectSemanticNodes(node, arg, function1)
                    continue
                }
                // A node that does not scroll hands its children to the outer loop as the next
                // batch to push.
                it = node.getChildren(false, false, false)
                break
            }
        }
    }
}

/**
 * Rewrites a spec that names a remote worker by package and class but has no delegating-worker
 * name yet. The original worker class name is stored under that key in a copy of the input, and
 * the copied spec runs the delegating worker instead. Any other spec is returned unchanged.
 * Running this on its own output changes nothing, because the key is then present.
 */
fun List<Scheduler>.wrapWorkSpecForRemote(workSpec: WorkSpec): WorkSpec {
    val workSpec2 = workSpec

    val data = workSpec.input
    val containsArgumentClassName = data.hasKeyWithValueOfType<String>("androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME")
    val containsArgumentPackageName = data.hasKeyWithValueOfType<String>("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME")
    val containsArgumentClassName2 = data.hasKeyWithValueOfType<String>("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME")
    val copyWith: WorkSpec
    if (!containsArgumentClassName && containsArgumentPackageName && containsArgumentClassName2) {
        val build = Data.Builder()
            .putAll(data.keyValueMap)
            .putString("androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME", workSpec2.workerClassName)
            .build()

        copyWith = workSpec2.copy(
            workerClassName = "androidx.work.multiprocess.RemoteListenableDelegatingWorker",
            input = build
        )
    } else {
        copyWith = workSpec2
    }
    return copyWith
}

/**
 * Chooses the image for a failed load. A null-data failure tries the request's fallback, then the
 * defaults' fallback, then the request's error image, then the defaults' error image. Any other
 * failure tries only the two error images. The first non-null image wins, and if all are null the
 * result carries a null image.
 */
fun resolveErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
    val imageRequest = request
    var imageSource: Image?
    if (throwable is NullRequestDataException) {
        imageSource = imageRequest.fallbackFactory.invoke(imageRequest)
        val imageRequest2 = imageRequest.defaults
        if (imageSource == null) {
            imageSource = imageRequest2.fallbackFactory.invoke(imageRequest)
        }
        if (imageSource == null) {
            imageSource = imageRequest.errorFactory.invoke(imageRequest)
            if (imageSource == null) {
                imageSource = imageRequest2.errorFactory.invoke(imageRequest)
            }
        }
    } else {
        imageSource = imageRequest.errorFactory.invoke(imageRequest)
        if (imageSource == null) {
            imageSource = imageRequest.defaults.errorFactory.invoke(imageRequest)
        }
    }
    return ErrorResult(imageSource, imageRequest, throwable)
}

/**
 * Lays out a vertical lazy list: true is passed as the orientation flag, and only the vertical
 * arrangement and the horizontal alignment are filled in, with the other axis's pair left null.
 * verticalArrangement has no default and must always be given.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit,
) {
    LazyList(
        modifier,
        state,
        contentPadding,
        reverseLayout,
        true,
        flingBehavior,
        userScrollEnabled,
        overscrollEffect,
        0,
        horizontalAlignment,
        verticalArrangement,
        null,
        null,
        content,
    )
}

/**
 * The horizontal counterpart of SearchField: false for orientation, with the horizontal
 * arrangement and vertical alignment filled in and the vertical pair null.
 */
@Composable
fun SearchFieldWithIcon(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit,
) {
    LazyList(
        modifier,
        state,
        contentPadding,
        reverseLayout,
        false,
        flingBehavior,
        userScrollEnabled,
        overscrollEffect,
        0,
        null,
        null,
        verticalAlignment,
        horizontalArrangement,
        content,
    )
}

/**
 * Registers a predictive back callback with the nearest back dispatcher for as long as this stays
 * in composition. The callback object is created once, and the latest onBack lambda and coroutine
 * scope are written into it. Changes to enabled are applied from an effect, and registration is
 * tied to the current lifecycle owner.
 */
@Composable
fun BackHandlerEffect(
    enabled: Boolean,
    onBack: suspend (Flow<BackEventCompat>) -> Unit,
) {
    // Tracks the newest onBack lambda without recreating the callback.
    val currentOnBack by rememberUpdatedState(onBack)
    val onBackScope = rememberCoroutineScope()
    val callback = remember {
        PredictiveBackHandlerCallback(enabled).also {
            it.onBackScope = onBackScope
            it.currentOnBack = currentOnBack
        }
    }
    // Runs again only when the lambda or the scope changes, writing the new values into the
    // existing callback during composition.
    remember(currentOnBack, onBackScope) {
        callback.currentOnBack = currentOnBack
        callback.onBackScope = onBackScope
    }
    // Enablement is set after composition, and set again each time enabled changes.
    LaunchedEffect(enabled) {
        callback.setIsEnabled(enabled)
    }

    // Owner from the composition, else from the view tree, else from the context chain
    var owner: OnBackPressedDispatcherOwner? = LocalBackDispatcherOwner.current
    if (owner == null) {
        var view: View? = LocalView.current
        while (view != null) {
            // Checks each view for the owner tag, moving up through parents, including disjoint
            // view-tree parents, until an owner is found or the chain ends.
            owner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
            if (owner != null) {
                break
            }
            view = view.getParentOrViewTreeDisjointParent() as? View
        }
    }
    if (owner == null) {
        var context: Context? = LocalContext.current
        // Unwraps ContextWrapper layers until one of them is an owner; reaching a context that is
        // not a wrapper ends the search.
        while (context is ContextWrapper) {
            if (context is OnBackPressedDispatcherOwner) {
                owner = context
                break
            }
            context = context.baseContext
        }
    }
    // No composition local, view tag or context supplied an owner.
    if (owner == null) {
        throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
    }
    val backDispatcher = owner.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current

    // Because the callback is added with a lifecycle owner, the dispatcher honors it only while
    // that lifecycle is at least started and drops it once the lifecycle is destroyed. If either
    // key changes, the old registration is removed before the new one is added.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher.addCallback(lifecycleOwner, callback)
        onDispose {
            callback.remove()
        }
    }
}

/**
 * Creates a holder with DefaultHolderContent, provides it through local to everything inside, and
 * passes it, along with a remembered state that starts as null, to ScopedContentLayout.
 */
@Composable
fun ScopedContent(modifier: Modifier, local: ProvidableCompositionLocal<ContentHolder?>, content: @Composable () -> Unit) {
    val state = remember { mutableStateOf<Any?>(null) }
    val holder = rememberDrawerState { DefaultHolderContent() }
    CompositionLocalProvider(local provides holder) {
        ScopedContentLayout(modifier, state, content, holder)
    }
}

/**
 * Keeps one holder for each content value; a content lambda not equal to the previous one gets a
 * new holder. The value trackHolder returns is this effect's dispose result, so cleanup runs when
 * the holder is replaced or leaves composition.
 */
@Composable
fun rememberDrawerState(content: @Composable () -> Unit): ContentHolder {
    val holder = remember(content) { ContentHolder(content) }
    DisposableEffect(holder) {
        trackHolder(holder)
    }
    return holder
}

/**
 * Builds a class-kind descriptor. Blank names are rejected, the builder block runs to declare the
 * elements, and the element count passed on is the number of names it declared. descriptors
 * becomes the type-parameter list.
 */
fun buildClassDescriptor(
    serialName: String,
    vararg descriptors: SerialDescriptor,
    builder: ClassSerialDescriptorBuilder.() -> Unit,
): SerialDescriptorImpl {
    if (serialName.isBlank()) {
        throw IllegalArgumentException("Blank serial names are prohibited")
    }
    val classBuilder = ClassSerialDescriptorBuilder(serialName)
    classBuilder.builder()
    return SerialDescriptorImpl(serialName, StructureKind.CLASS, classBuilder.elementNames.size, descriptors.toList(), classBuilder)
}

fun buildSerialDescriptor(
    serialName: String,
    kind: SerialKind,
    vararg descriptors: SerialDescriptor,
    builder: ClassSerialDescriptorBuilder.() -> Unit,
): SerialDescriptorImpl {
    if (serialName.isBlank()) {
        throw IllegalArgumentException("Blank serial names are prohibited")
    }
    // CLASS is refused here, so class descriptors are built only through the dedicated class
    // builder.
    if (kind == StructureKind.CLASS) {
        throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
    }
    val classBuilder = ClassSerialDescriptorBuilder(serialName)
    classBuilder.builder()
    return SerialDescriptorImpl(serialName, kind, classBuilder.elementNames.size, descriptors.toList(), classBuilder)
}

/**
 * A descriptor of the given kind with no elements: the builder block is empty, so the element
 * count is 0. Passing CLASS throws, just as in buildSerialDescriptor.
 */
fun createEmptyDescriptor(serialName: String, kind: SerialKind, vararg descriptors: SerialDescriptor): SerialDescriptorImpl =
    buildSerialDescriptor(serialName, kind, *descriptors) {}
