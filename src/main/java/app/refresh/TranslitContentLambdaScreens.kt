package app.refresh

import a11y.SemanticsMods
import actions.ToggleAction
import anim.Visibility
import animation.Animatables
import animation.FloatAnimatable
import applier.KeyHashUpdater
import callbacks.ClickAction
import cards.EntryCard
import app.theme.ColorTokens
import content.ContentLambda
import core.Empty
import draw.Clips
import entries.Entry
import font.Weights
import foundation.Decorations
import functions.Callback0
import functions.Callback1
import functions.Callback2
import functions.Callback3
import graphics.GraphicsModifiers
import labels.SemanticsLambda
import lambda.Lambdas
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.Layouts
import layout.RowPolicies
import layout.Sizes
import material.FadeEffect
import material.ItemController
import material.ItemKey
import material.MotionSpecs
import material.NodeKeys
import material.ScaleEffect
import material.ShapeLocals
import material.ShapeSet
import material.TextStyleLocals
import material.TextStyles
import material.Texts
import motion.MotionToken
import node.NodeSetters
import optionui.OptionSemantics
import quiz.AnswerResult
import quiz.ChoiceQuestion
import quiz.QuizCard
import records.RecordItem
import res.Strings
import runtime.Effects
import runtime.IntHolder
import runtime.Markers
import runtime.UiComposer
import state.States
import text.TextLook
import translit.TranslitStatus
import translitui.TranslitButton
import ui.Alignments
import ui.EmptyMod
import ui.ModMaterializer
import units.Sp

// Kinds 0, 1, 3 and the option grid of TranslitContentLambda, out of the build until their
// screens exist.
/** Several composable lambda bodies sharing one class; [kind] selects which one runs. */
class TranslitContentLambda : Callback3 {
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(entry: Entry?, onPrimary: Callback1?, onSecondary: Callback1?, onDismiss: Callback0?) {
        // This overload always builds kind 3. onPrimary goes to fourth and onSecondary to second,
        // which is the order EntryCard.show receives them in.
        kind = 3
        first = entry
        fourth = onPrimary
        second = onSecondary
        third = onDismiss
    }

    /**
     * What each field holds depends on kind. Any kind other than 0 to 3 runs the option-grid
     * branch.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                // The body is skipped only when bit 0 is clear, bit 4 is set and the composer
                // allows skipping. Otherwise it runs in full.
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The content is visible only while the held int is at least 5. For example, 4
                    // hides it and 5 shows it.
                    Visibility.animated(
                        States.intValue(first as IntHolder) >= 5,
                        Lambdas.remember(
                            -236103043,
                            ContentLambda(second as RecordItem, third as Callback0, fourth as Callback1, 6),
                            composer
                        ),
                        composer,
                        48
                    )
                }
                return Empty.instance
            }
            1 -> {
                val content = receiver as Callback2
                val composer = composerArg as UiComposer
                var changed = (changedArg as Number).toInt()
                // If neither bit of 6 is set yet, the content's change state is filled in here: 4
                // when the composer reports it changed, 2 when it did not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(content)) 4 else 2
                }
                // The second argument is false only when the masked flags equal 18, meaning bits 1
                // and 4 are set and bit 0 is clear. That is the "content unchanged" case set just
                // above.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val current = second as ItemKey
                    val item = first as ItemKey
                    val isCurrent = item == current
                    val fadeSpec = MotionSpecs.value(MotionToken.FastEffects, composer)
                    val itemChanged = composer.changedInstance(item)
                    val controller = third as ItemController
                    // The non-short-circuit `or` runs every changed check on every pass, even
                    // after an earlier one is already true. Switching to `||` would skip the later
                    // checks.
                    val selectInvalid = itemChanged or composer.changed(controller)
                    // Each rememberedValue call reads back, in call order, what the matching
                    // updateRememberedValue stored on the previous pass. Adding, dropping or
                    // reordering these blocks would make them read each other's values.
                    var selectValue = composer.rememberedValue()
                    val empty = Markers.empty
                    if (selectInvalid || selectValue === empty) {
                        selectValue = ToggleAction(26, item, controller)
                        composer.updateRememberedValue(selectValue)
                    }
                    val selectAction = selectValue as Callback0
                    var alphaValue = composer.rememberedValue()
                    if (alphaValue === empty) {
                        // Only the first pass creates the animatable, so its start value depends
                        // on isCurrent at that moment: 0.0 when this item is current, 1.0
                        // otherwise. Later flips of isCurrent rebuild the effect below but never
                        // reset this value.
                        alphaValue = Animatables.create(if (!isCurrent) 1.0f else 0.0f)
                        composer.updateRememberedValue(alphaValue)
                    }
                    val alpha = alphaValue as FloatAnimatable
                    // The fade effect also holds the select action, so it is rebuilt when that
                    // action changes as well.
                    val alphaInvalid = composer.changed(alpha) or composer.changedFlag(isCurrent) or
                        composer.changed(fadeSpec) or composer.changedInstance(selectAction)
                    var alphaEffect = composer.rememberedValue()
                    if (alphaInvalid || alphaEffect === empty) {
                        alphaEffect = FadeEffect(alpha, isCurrent, fadeSpec, selectAction, null)
                        composer.updateRememberedValue(alphaEffect)
                    }
                    Effects.launch(alphaEffect as Callback2, composer, isCurrent)
                    val alphaState = alpha.holder
                    val scaleSpec = MotionSpecs.value(MotionToken.FastSpatial, composer)
                    var scaleValue = composer.rememberedValue()
                    if (scaleValue === empty) {
                        // The same rule as alpha applies here. The current item starts at 0.8
                        // scale and the others at 1.0, and this happens only on the first pass.
                        scaleValue = Animatables.create(if (!isCurrent) 1.0f else 0.8f)
                        composer.updateRememberedValue(scaleValue)
                    }
                    val scale = scaleValue as FloatAnimatable
                    val scaleInvalid = composer.changed(scale) or composer.changedFlag(isCurrent) or
                        composer.changed(scaleSpec)
                    var scaleEffect = composer.rememberedValue()
                    if (scaleInvalid || scaleEffect === empty) {
                        scaleEffect = ScaleEffect(scale, isCurrent, scaleSpec, null)
                        composer.updateRememberedValue(scaleEffect)
                    }
                    Effects.launch(scaleEffect as Callback2, composer, isCurrent)
                    val scaleState = scale.holder
                    // The scale value feeds both the horizontal and the vertical factor, so the
                    // item shrinks evenly. The third value is the alpha.
                    val layered = GraphicsModifiers.layer(
                        EmptyMod.instance,
                        (scaleState.current.value as Number).toFloat(),
                        (scaleState.current.value as Number).toFloat(),
                        (alphaState.current.value as Number).toFloat(),
                        0.0f,
                        null,
                        131064
                    )
                    val semanticsInvalid = composer.changedFlag(isCurrent) or composer.changedInstance(item)
                    val label = fourth as String
                    val labelInvalid = semanticsInvalid or composer.changedInstance(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (labelInvalid || semanticsBlock === empty) {
                        semanticsBlock = SemanticsLambda(1, label, item, isCurrent)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val described = SemanticsMods.describe(layered, false, semanticsBlock as Callback1)
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    val keyHash = composer.keyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModMaterializer.materialize(composer, described)
                    val factory = NodeSetters.factory
                    // On first insertion the node is created, and on later passes the existing one
                    // is reused. It stays open until end(true) after content runs, so content is
                    // emitted inside it.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Effects.set(NodeSetters.setPolicy, composer, boxPolicy)
                    Effects.set(NodeSetters.setLocals, composer, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written on insertion, and after that only when it differs
                    // from the stored value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Effects.set(NodeSetters.setModifier, composer, materialized)
                    // Only bits 1 to 3 of the flags (mask 0xe) reach the content, and bit 0 is
                    // dropped.
                    content.invoke(composer, changed and 0xe)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Empty.instance
            }
            3 -> {
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = first as Entry
                    val title = entry.title
                    val onDismiss = third as Callback0
                    EntryCard.show(
                        title, entry.subtitle, entry.extra, fourth as Callback1, second as Callback1, onDismiss,
                        null, composer, 0
                    )
                }
                return Empty.instance
            }
            else -> {
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val question = first as ChoiceQuestion
                    for (option in question.options) {
                        val label = option.label
                        // A null selection matches no non-null label, so no tile gets the selected
                        // colour.
                        val selected = (second as String?) == label
                        val result = third as AnswerResult?
                        val isAnswer: Boolean
                        if (result != null) {
                            val answer = question.answer
                            // With no result, isAnswer stays false, so the correct option is never
                            // marked before answering.
                            isAnswer = option.label == answer
                        } else {
                            isAnswer = false
                        }
                        // Branch order sets the priority. Once a result exists, the correct option
                        // is always success, even when it is also the selected one. A selected
                        // option turns error only when the result is not correct. For example,
                        // with answer "B", picking "A" and getting a wrong result gives A error, B
                        // success and the rest outline.
                        val borderColor = if (result != null && isAnswer) {
                            ColorTokens.success
                        } else if (result != null && selected && !result.correct) {
                            ColorTokens.error
                        } else if (selected) {
                            ColorTokens.accent
                        } else {
                            ColorTokens.borderSubtle
                        }
                        val base = EmptyMod.instance
                        // Each option tile has a fixed size of 80 by 88.
                        val sized = Sizes.size(base, 80, 88)
                        val shapesKey = ShapeLocals.shapes
                        val bordered = Decorations.border(
                            Decorations.background(
                                Clips.clip(sized, (composer.consume(shapesKey) as ShapeSet).small),
                                ColorTokens.surface,
                                GraphicsModifiers.rectShape
                            ),
                            2,
                            borderColor,
                            (composer.consume(shapesKey) as ShapeSet).small
                        )
                        // Options can only be picked until an answer result exists.
                        val enabled = result == null
                        composer.startReplaceGroup(1081107966)
                        val onSelect = fourth as Callback1
                        val clickInvalid = composer.changedInstance(onSelect) or composer.changed(option)
                        var clickValue = composer.rememberedValue()
                        val empty = Markers.empty
                        if (clickInvalid || clickValue === empty) {
                            clickValue = ClickAction(4, onSelect, option)
                            composer.updateRememberedValue(clickValue)
                        }
                        val clickAction = clickValue as Callback0
                        composer.end(false)
                        // Clicks are disabled once a result exists, but each option's click action
                        // is still remembered.
                        val clickable = Decorations.clickable(bordered, enabled, null, null, clickAction, 14)
                        composer.startReplaceGroup(1081110206)
                        val optionChanged = composer.changed(option)
                        var semanticsValue = composer.rememberedValue()
                        if (optionChanged || semanticsValue === empty) {
                            semanticsValue = OptionSemantics(option, 10)
                            composer.updateRememberedValue(semanticsValue)
                        }
                        val semanticsBlock = semanticsValue as Callback1
                        composer.end(false)
                        val described = SemanticsMods.describe(clickable, false, semanticsBlock)
                        val boxPolicy = BoxPolicies.boxPolicy(Alignments.center, false)
                        val keyHash = composer.keyHash.hashCode()
                        val locals = composer.currentLocals()
                        val materialized = ModMaterializer.materialize(composer, described)
                        val factory = NodeSetters.factory
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setPolicy = NodeSetters.setPolicy
                        Effects.set(setPolicy, composer, boxPolicy)
                        val setLocals = NodeSetters.setLocals
                        Effects.set(setLocals, composer, locals)
                        val setKeyHash = NodeSetters.setKeyHash
                        Effects.updateKey(composer, keyHash, setKeyHash)
                        val applyAction = NodeSetters.applyAction
                        Effects.applyUpdate(composer, applyAction)
                        val setModifier = NodeSetters.setModifier
                        Effects.set(setModifier, composer, materialized)
                        val centerHorizontally = Alignments.centerHorizontally
                        val columnPolicy =
                            ColumnPolicies.columnPolicy(Arrangements.top, centerHorizontally, composer, 48)
                        val columnKeyHash = composer.keyHash.hashCode()
                        val columnLocals = composer.currentLocals()
                        val columnMaterialized = ModMaterializer.materialize(composer, base)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Effects.set(setPolicy, composer, columnPolicy)
                        Effects.set(setLocals, composer, columnLocals)
                        NodeKeys.writeKeyHash(columnKeyHash, composer, setKeyHash, composer, applyAction)
                        Effects.set(setModifier, composer, columnMaterialized)
                        val symbolSize = Sp.of(32)
                        val symbol = option.symbol
                        Texts.text(
                            symbol, null, 0L, symbolSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 24576, 0, 262126
                        )
                        val labelStyle = (composer.consume(TextStyleLocals.styles) as TextStyles).labelSmall
                        val muted = ColorTokens.muted
                        Texts.text(
                            option.label, null, muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, labelStyle, composer, 0, 0, 131066
                        )
                        // The first end closes the inner column and the second closes the tile
                        // box.
                        composer.end(true)
                        composer.end(true)
                    }
                }
                return Empty.instance
            }
        }
    }
}
