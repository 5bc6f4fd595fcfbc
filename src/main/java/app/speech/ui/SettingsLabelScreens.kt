package app.speech.ui

import D.M0_2
import app.compose.ComposeGroups
import app.theme.AppFonts
import app.theme.ColorTokens
import app.compose.lambda.K5_2
import app.compose.lambda.M5_2
import app.compose.lambda.X0_2
import app.compose.lambda.n5_2
import i0.p_2

// Every kind of SettingsLabel but 5 (the favourites' category chips), 8 (the landmark type
// chips) and 12 (the feedback kinds), out of the build until their screens exist.
/**
 * Renders one of eighteen label variants chosen by contentIndex. Branches 3, 5, 6, 8, 12 and 17
 * dereference label with !! and throw on null. Branch 16 shows a null label as an empty string.
 */
internal class SettingsLabel(
    private val label: String?,
    private val contentIndex: Int,
) :
    Function2<p_2, Int, Unit> {
    override fun invoke(
        composer: p_2,
        changed: Int,
    ) {
        // Base modifier. Branches 7, 10 and 16 and the default branch build their padding from it.
        val modifier = w0.o_2.b
        // Every branch except 15 uses the same guard. When the low two bits of changed equal 2 and
        // composer.E() is true, only composer.X() runs and nothing is emitted.
        when (contentIndex) {
            0 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    n5_2.b(
                        label, null, ColorTokens.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 384, 0, 262138,
                    )
                }
            1 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    n5_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142,
                    )
                }
            2 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    n5_2.b(
                        label, null, ColorTokens.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 384, 0, 262138,
                    )
                }
            3 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // "Send" icon vector, built on first use and cached
                    var sendIcon = Y2.u_2.b
                    // The vector is built only while the shared slot is null and is then stored
                    // there, so later calls reuse the same instance.
                    if (sendIcon == null) {
                        val builder =
                            J0.e_2("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                        val fill = D0.T_2(D0.w_2.b)
                        val pathNodes = ArrayList<Any>(32)
                        pathNodes.add(J0.o_2(2.01f, 21.0f))
                        pathNodes.add(J0.n_2(23.0f, 12.0f))
                        pathNodes.add(J0.n_2(2.01f, 3.0f))
                        pathNodes.add(J0.n_2(2.0f, 10.0f))
                        pathNodes.add(J0.v_2(15.0f, 2.0f))
                        pathNodes.add(J0.v_2(-15.0f, 2.0f))
                        pathNodes.add(J0.k_2.c)
                        J0.e_2.a(builder, pathNodes, fill)
                        sendIcon = builder.b()
                        Y2.u_2.b = sendIcon
                    }
                    // The tint is muted for a blank label and primary otherwise. A null label
                    // throws here, after the icon has already been cached.
                    X0_2.b(
                        sendIcon,
                        X2.L_2.T(2131755050, composer),
                        null,
                        if (label!!.isBlank()) ColorTokens.muted else ColorTokens.primary,
                        composer,
                        0,
                        4,
                    )
                }
            4 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    val style = (composer.j(M5_2.a) as K5_2).l
                    n5_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, style, composer, 0, 0, 131070,
                    )
                }
            6 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // This d0 is matched by the q(false) after the match. Keep the pair balanced
                    // when adding names.
                    composer.d0(1483334488)
                    // Matching ignores case, so "Biliteral" and "BILITERAL" both map to resource
                    // 2131755316. Unknown names are shown with their first character uppercased.
                    val text =
                        when (label!!.lowercase()) {
                            "determinative" -> ComposeGroups.groupedString(composer, 1397796618, 2131755317, composer, false)
                            "all" -> ComposeGroups.groupedString(composer, 1397786208, 2131755315, composer, false)
                            "uniliteral" -> ComposeGroups.groupedString(composer, 1397788135, 2131755320, composer, false)
                            "triliteral" -> ComposeGroups.groupedString(composer, 1397792359, 2131755319, composer, false)
                            "biliteral" -> ComposeGroups.groupedString(composer, 1397790246, 2131755316, composer, false)
                            "logogram" -> ComposeGroups.groupedString(composer, 1397794437, 2131755318, composer, false)
                            else -> {
                                // The fallback runs its own d0/q(false) pair under a key distinct
                                // from the keys passed for the known names.
                                composer.d0(1397798780)
                                composer.q(false)
                                label.replaceFirstChar { it.uppercase() }
                            }
                        }
                    composer.q(false)
                    n5_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142,
                    )
                }
            7 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // Column layout node holding a title and the label below it
                    val padded = D.b_2.x(modifier, 12f)
                    val measurePolicy = D.z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = w0.a_2.d(composer, padded)
                    val factory = W0.g_2.b
                    // The node is opened here and closed by q(true) at the end of this branch. The
                    // two paths below differ only in whether factory is passed.
                    composer.h0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.r0()
                    }
                    // These five calls pass the measure policy, locals, key hash and modifier in
                    // the same order in every layout branch of this class.
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, locals)
                    i0.q_2.w(composer, keyHash, W0.g_2.g)
                    i0.q_2.A(composer, W0.g_2.h)
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    val title = X2.L_2.T(2131755630, composer)
                    val typography = M5_2.a
                    val titleStyle = (composer.j(typography) as K5_2).n
                    n5_2.b(
                        title, null, ColorTokens.primary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 0, 0, 131066,
                    )
                    // The title and the label read different typography slots (n and l), so
                    // restyling one leaves the other unchanged.
                    val bodyStyle = (composer.j(typography) as K5_2).l
                    val topPadding = D.b_2.B(modifier, 0.0f, 4f, 0.0f, 0.0f, 13)
                    n5_2.b(
                        label, topPadding, ColorTokens.secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, bodyStyle, composer, 48, 0, 131064,
                    )
                    composer.q(true)
                }
            9 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    n5_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142,
                    )
                }
            10 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    val style = (composer.j(M5_2.a) as K5_2).k
                    val padded = D.b_2.x(modifier, 12f)
                    n5_2.b(
                        label, padded, ColorTokens.secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, style, composer, 48, 0, 131064,
                    )
                }
            11 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    X0_2.b(f6.G_2.Z(), label, null, ColorTokens.primary, composer, 0, 4)
                }
            13 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // Box layout node that centers the label
                    val center = w0.c_2.e
                    val fill = M0_2.c
                    val measurePolicy = D.u_2.d(center, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = w0.a_2.d(composer, fill)
                    val factory = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, locals)
                    i0.q_2.w(composer, keyHash, W0.g_2.g)
                    i0.q_2.A(composer, W0.g_2.h)
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    // The size is 28 here and 22 in branch 14. Otherwise the two centred headings
                    // are built the same way.
                    val fontSize = n6.d_2.f(28)
                    val font = AppFonts.heading
                    n5_2.b(
                        label, null, ColorTokens.primary, fontSize, null, null, font, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 24576, 0, 261994,
                    )
                    composer.q(true)
                }
            14 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // Box layout node that centers the label
                    val center = w0.c_2.e
                    val fill = M0_2.c
                    val measurePolicy = D.u_2.d(center, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = w0.a_2.d(composer, fill)
                    val factory = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, locals)
                    i0.q_2.w(composer, keyHash, W0.g_2.g)
                    i0.q_2.A(composer, W0.g_2.h)
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    val fontSize = n6.d_2.f(22)
                    val font = AppFonts.heading
                    n5_2.b(
                        label, null, ColorTokens.primary, fontSize, null, null, font, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 24576, 0, 261994,
                    )
                    composer.q(true)
                }
            15 ->
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    n5_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.X()
                }
            16 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // A null label becomes an empty string here instead of throwing.
                    val text = label ?: ""
                    val style = (composer.j(M5_2.a) as K5_2).j
                    n5_2.b(
                        text,
                        u.F_2.a(D.b_2.z(M0_2.c(modifier, 1.0f), 0.0f, 4f, 1)),
                        ColorTokens.secondary,
                        0L, null, null, null, 0L, null,
                        s1.k_2(5),
                        0L, 0, false, 0, 0, null, style, composer, 0, 0, 130040,
                    )
                }
            17 ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    X0_2.b(
                        U4.b_2.J(),
                        X2.L_2.T(2131755054, composer),
                        null,
                        if (label!!.isBlank()) ColorTokens.muted else ColorTokens.primary,
                        composer,
                        0,
                        4,
                    )
                }
            else ->
                if ((changed and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // This branch is reached for any contentIndex outside 0 to 17, including
                    // negative values.
                    val style = (composer.j(M5_2.a) as K5_2).o
                    val weight = l1.z_2.m
                    val padding = D.b_2.B(modifier, 7f, 3f, 0.0f, 0.0f, 12)
                    n5_2.b(
                        label, padding, ColorTokens.primary, 0L, null, weight, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, style, composer, 1572912, 0, 131000,
                    )
                }
        }
    }
}
