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
import app.alphabet.SelectGlyphSuspendLambda
import app.animation.eye.DispatchLambda
import app.compose.lambda.LambdaOwner
import app.compose.lambda.SheetLambda
import app.compose.lambda.SheetScope
import app.compose.lambda.SlotHolder
import app.compose.lambda.SlotKey
import app.compose.lambda.WrappedLambda
import app.density.DensityScope
import app.firebase.AuthSource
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

// Kinds of LambdaDispatcher for screens still out of the build (account, chat, landmarks), out of
// the build until their screens exist.
/**
 * Bodies of several lambdas in one class; [kind] selects the body, [first] and [second] hold its captured values.
 */
class LambdaDispatcher(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : () -> Any? {

    override fun invoke(): Any? {
        val receiver = first
        val argument = second

        return when (kind) {
            2 -> {
                (receiver as AuthSource).auth.removeAuthStateListener(argument as FirebaseAuth.AuthStateListener)
                Unit
            }
            11 -> {
                (receiver as Ref.ObjectRef<Any?>).element = (argument as () -> Any?).invoke()
                Unit
            }
            19 -> {
                (receiver as (Any?) -> Unit).invoke(argument)
            }
            20 -> {
                (receiver as (String) -> Unit).invoke((argument as LandmarkDetail).slug)
            }
            21 -> {
                (receiver as Context).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(argument as String)))
            }
            24 -> {
                (receiver as (String) -> Unit).invoke((argument as LandmarkSummary).slug)
            }
        }
    }
}
