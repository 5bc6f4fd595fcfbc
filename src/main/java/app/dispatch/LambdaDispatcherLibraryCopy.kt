/*
 * Runs one of many small bodies chosen by the integer kind, each reading its two captured values
 * from first and second and returning that body's result, or Unit when the body only has effects.
 * An instance is built once with its kind and captures, and every call to invoke runs the chosen
 * body again with the same captures. Each branch casts first and second to the types its kind
 * expects, so a value of the wrong type is only detected, as a ClassCastException, when the
 * instance is invoked. The two secondary constructors fix the kind and the order of captures for
 * kinds 1 and 22.
 */
package app.dispatch

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.alphabet.GlyphFavoriteTask
import app.animation.eye.DispatchLambda
import app.chat.ChatState
import app.compose.lambda.LambdaOwner
import app.compose.lambda.SheetLambda
import app.compose.lambda.SheetScope
import app.compose.lambda.SlotHolder
import app.compose.lambda.SlotKey
import app.compose.lambda.WrappedLambda
import app.density.DensityScope
import app.firebase.AuthSource
import app.glyph.model.ChatMessage
import app.glyph.model.DetectedGlyph
import app.glyph.model.LandmarkDetail
import app.glyph.model.LandmarkParent
import app.glyph.model.LandmarkSummary
import app.glyph.model.ScanResult
import app.glyph.model.Sign
import app.glyph.model.WriteResult
import app.layout.LayoutConstraints
import app.nodes.LayoutModifier
import app.nodes.LayoutNode
import app.nodes.LayoutSnapshot
import app.nodes.NodeConnection
import app.nodes.NodeConnector
import app.nodes.NodeLayout
import app.nodes.OptionsState
import app.packing.PackedSize
import app.packing.PackedValue
import app.packing.ValuePacker
import app.platform.ActivityOptionsHelper
import app.selection.SelectionCombiner
import app.selection.SelectionSource
import app.selection.SelectionState
import app.serialization.ValuePair
import app.slots.SlotEvent
import app.slots.SlotHost
import app.slots.SlotLambda
import app.text.SelectionMappings
import app.text.SuspendCallbackLambda
import app.text.TextFieldState
import app.transliteration.Transliterator
import app.ui.PageItem
import app.ui.ScreenState
import app.ui3.ActionBuilder
import app.ui3.ActionState
import app.units.DpValue
import com.google.firebase.auth.FirebaseAuth
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.JsonNames
import navigation.serializers.AnnotatedText

// Library kinds of LambdaDispatcher: kotlinx.serialization (enum and class descriptors, JSON
// names), androidx.compose.foundation and ui (selection, layout, text actions, text handles,
// density), android text classification, androidx.compose.material3 (sheet), coroutines; kinds
// 11 and 19 are generic (a lazy value stored into a Ref, a value handed to a callback).
/**
 * Bodies of several lambdas in one class; [kind] selects the body, [first] and [second] hold its captured values.
 */
class LambdaDispatcher(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : () -> Any? {

    /**
     * The order is swapped: the receiver becomes first and the name second, matching how kind 1
     * reads them.
     */
    constructor(name: String, receiver: SerialReceiver) : this(1, receiver, name)

    /**
     * Kind 22 reads the scope from first and the suspending block from second.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(22, scope, block)

    override fun invoke(): Any? {
        // One empty map serves as the result of kind 3 when no name was collected and as the map
        // handed to NodeLayout in kind 5.
        val emptyMapValue = emptyMap<Any?, Any?>()
        val receiver = first
        val argument = second

        return when (kind) {
            0 -> {
                // Builds an enum descriptor named by second, with one non-optional element per
                // enum value in declaration order; an enum with three values gives a descriptor
                // with three elements.
                val values = (receiver as EnumSerializer<*>).values
                EnumDescriptor(argument as String, values.size).apply {
                    for (entry in values) addElement(entry.name, false)
                }
            }
            1 -> {
                val serializers = arrayOf<SerialDescriptor>()
                val kinds = A8.l_2.i
                val name = argument as String
                val builder = DispatchLambda(receiver as SerialReceiver, 6)
                // The descriptor gets no type-parameter descriptors; its elements are added by a
                // DispatchLambda made from the receiver and 6.
                buildSerialDescriptor(name, kinds, *serializers, builderAction = builder)
            }
            3 -> {
                // Element names and alternative names mapped to their element index
                val lowercaseNames = (argument as D8.c_2).a.m && (receiver as SerialDescriptor).kind == A8.k_2.f
                E8.l_2.p(argument, receiver as SerialDescriptor)
                val result = LinkedHashMap<String?, Int?>()
                val count = receiver.elementsCount
                for (index in 0 until count) {
                    // singleOrNull yields null both when an element has no JsonNames annotation
                    // and when it has more than one, so either element adds no alternative names.
                    // Example: element 0 with JsonNames("a", "b") and lowercasing off adds a to 0
                    // and b to 0 through E8.l_2.g.
                    val jsonNames = receiver.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
                    if (jsonNames != null) {
                        for (alternativeName in jsonNames.names) {
                            var element = alternativeName
                            if (lowercaseNames) element = element.lowercase(Locale.ROOT)
                            E8.l_2.g(result, receiver, element, index)
                        }
                    }
                    val defaultName = if (lowercaseNames) receiver.getElementName(index).lowercase(Locale.ROOT) else null
                    if (defaultName != null) E8.l_2.g(result, receiver, defaultName, index)
                }
                // An empty result is replaced by the shared empty map.
                if (result.isNotEmpty()) result else emptyMapValue
            }
            4 -> {
                // The state is read once, and that one value is used both as the combiner's value
                // and as the second half of the pair, so both see the same snapshot.
                val value = (receiver as State<*>).value as SelectionState
                SelectionCombiner(
                    argument as SelectionSource,
                    value,
                    ValuePair(argument.holder.snapshotState.value, value),
                )
            }
            5 -> {
                NodeLayout(receiver as LayoutNode, emptyMapValue, argument as LayoutModifier)
            }
            6 -> {
                // As in kind 4, one read of the state feeds both the connection and the pair.
                val layoutSnapshot = (receiver as State<*>).value as LayoutSnapshot
                NodeConnection(
                    argument as NodeConnector,
                    layoutSnapshot,
                    ValuePair((argument.holder.optionsState as OptionsState).value, layoutSnapshot),
                )
            }
            7 -> {
                val incoming = receiver as LayoutConstraints
                val state = argument as MutableState<LayoutConstraints>
                // The state is written only when the packed bounds or the range differ, so an
                // incoming equal value leaves the current instance in place.
                if (incoming.packedBounds != state.value.packedBounds || incoming.range != state.value.range) {
                    state.value = incoming
                }
                Unit
            }
            8 -> {
                // Applies the pending actions to the text once, then falls back to the given text
                val annotated = receiver as ActionState?
                if (annotated != null) {
                    if (annotated.actions.isEmpty()) {
                        annotated.text = annotated.text
                    } else {
                        // Each pending action runs in list order against one builder started from
                        // the current text, and the builder's final text replaces that text.
                        val builder = ActionBuilder(annotated.text)
                        val actions = annotated.actions
                        val size = actions.size
                        for (index in 0 until size) {
                            (actions[index] as (ActionBuilder) -> Unit).invoke(builder)
                        }
                        annotated.text = builder.text
                    }
                }
                // With a null ActionState the text from second is returned, and it may itself be
                // null.
                annotated?.text ?: (argument as AnnotatedText?)
            }
            // The lambda in second is called on every invoke, and its result overwrites the Ref's
            // element.
            11 -> {
                (receiver as Ref.ObjectRef<Any?>).element = (argument as () -> Any?).invoke()
                Unit
            }
            12 -> {
                // The Dp is taken from the lambda on every invoke, converted to pixels with the
                // receiver's density and then packed.
                PackedValue(ValuePacker.pack((receiver as DensityScope).toPx((argument as () -> Any?).invoke() as DpValue)))
            }
            13 -> {
                (receiver as SlotHost).callback.invoke(argument as SlotEvent)
                Unit
            }
            14 -> {
                // The request code is the hash of the classified text, or 0 when there is no text;
                // with FLAG_UPDATE_CURRENT, a later call with the same code and an equal intent
                // updates the existing PendingIntent's extras instead of making a new one.
                val pendingIntent = PendingIntent.getActivity(
                    receiver as Context,
                    (argument as TextClassification).text?.hashCode() ?: 0,
                    argument.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                // From API 34 the intent is sent with options from ActivityOptionsHelper and a
                // cancelled intent is only logged; below that, send gets no options and a
                // CanceledException reaches the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        val bundle = ActivityOptionsHelper.wrap(ActivityOptions.makeBasic()).toBundle()
                        pendingIntent.send(bundle)
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: ${pendingIntent} error: ${e}")
                    }
                } else {
                    pendingIntent.send()
                }
                Unit
            }
            // The callback in first receives second unchanged, and its return value is the result.
            19 -> {
                (receiver as (Any?) -> Unit).invoke(argument)
            }
            // UNDISPATCHED runs the block on the calling thread up to its first suspension,
            // instead of waiting for the scope's dispatcher.
            22 -> {
                (receiver as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SuspendCallbackLambda(null, argument as suspend () -> Unit),
                )
                Unit
            }
            23 -> {
                // Position for the active selection handle, or an unspecified offset when there is none
                val contentSize = (argument as State<PackedSize>).value.packed
                val textField = receiver as TextFieldState
                val center = textField.cursorOffset()
                // A null result of `?.isEmpty()` makes `!= false` true, so missing text gives the
                // fallback value just as empty text does.
                Offset(
                    if (center == null || textField.currentText()?.text?.isEmpty() != false) {
                        0x7FC000007FC00000L
                    } else {
                        val selection = textField.selectionState.value
                        // A missing selection counts as -1, the same as a mapping entry of -1, and
                        // both give the fallback value.
                        val selectionMode = if (selection == null) -1 else SelectionMappings.mapO[selection.ordinal]
                        if (selectionMode == -1) {
                            0x7FC000007FC00000L
                        } else {
                            val selectionPoint = when (selectionMode) {
                                // Modes 1 and 2 take the upper 32 bits of the packed bounds and
                                // mode 3 the lower 32 bits; any other mapped value throws
                                // NoWhenBranchMatchedException.
                                1, 2 -> (textField.selection().packedBounds shr 32).toInt()
                                3 -> (textField.selection().packedBounds and 0xFFFFFFFFL).toInt()
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val scrollLayout = textField.pager?.layout()
                            if (scrollLayout == null) {
                                0x7FC000007FC00000L
                            } else {
                                val holder = textField.pager
                                if (holder == null) {
                                    0x7FC000007FC00000L
                                } else {
                                    val annotated = holder.textHolder.annotated
                                    if (annotated == null) {
                                        0x7FC000007FC00000L
                                    } else {
                                        val text = annotated.text
                                        // The offset is clamped to 0..text.length so that
                                        // lineForOffset always gets a position inside the text.
                                        val selectionOffset = textField.textLayoutProvider.toOffset(selectionPoint)
                                            .coerceIn(0, text.length)
                                        val x = java.lang.Float.intBitsToFloat((scrollLayout.positionOf(center.packedValue) shr 32).toInt())
                                        val lines = scrollLayout.lines
                                        val lineIndex = lines.lineLayout.lineForOffset(selectionOffset)
                                        // Taking the min and max gives a valid range whichever of
                                        // the line's top and bottom is larger.
                                        val minY = minOf(lines.lineTop(lineIndex), lines.lineBottom(lineIndex))
                                        val maxY = maxOf(lines.lineTop(lineIndex), lines.lineBottom(lineIndex))
                                        val resolvedY = x.coerceIn(minY, maxY)
                                        // With a nonzero content size, a point too far from the
                                        // line gives the fallback; the limit is half the upper 32
                                        // bits, using integer division. Example: an upper half of
                                        // 41 gives a limit of 20, so x = 130 against a line
                                        // spanning 100..120 (resolved 120, distance 10) is kept.
                                        if (contentSize != 0L && kotlin.math.abs(x - resolvedY) > (contentSize shr 32).toInt() / 2) {
                                            0x7FC000007FC00000L
                                        } else {
                                            val lineStart = lines.lineLayout.lineStart(lineIndex)
                                            // Integer division rounds the middle down: a line from
                                            // 10 to 25 gives 10 + 15 / 2 = 17.
                                            val lineMidOffset = lineStart + ((lines.lineLayout.lineEnd(lineIndex) - lineStart) / 2)
                                            (java.lang.Float.floatToRawIntBits(resolvedY).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(lineMidOffset).toLong() and 0xFFFFFFFFL)
                                        }
                                    }
                                }
                            }
                        }
                    },
                )
            }
            25 -> {
                val sheetScope = receiver as SheetScope
                // The sheet's callback decides whether partial expansion is allowed, and
                // SheetLambda is launched only then; true is returned either way.
                if (sheetScope.state.callback.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    (argument as CoroutineScope).launch(block = SheetLambda(sheetScope, null))
                }
                true
            }
            26 -> {
                val slotKey = argument as SlotHolder
                val current = slotKey.current
                // Nothing happens when the receiver already equals the holder's current key;
                // otherwise P7.r_2.u0 runs on the items with a SlotLambda for the receiver, and
                // any session in scope is released through its owner, if it has one.
                if ((receiver as SlotKey) != current) {
                    P7.r_2.u0(slotKey.items, SlotLambda(receiver, 5))
                    slotKey.scope?.let { overlaySession ->
                        overlaySession.owner?.release(overlaySession, null)
                    }
                }
                Unit
            }
            27 -> {
                // A new wrapper is built on every invoke, so two calls give two separate
                // instances.
                WrappedLambda(receiver as LambdaOwner, argument as (Any?) -> Unit)
            }
        }
    }
}
