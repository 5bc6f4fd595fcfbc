package app.loading

import D.G0_2
import D.M0_2
import D.s0_2
import D0.C_2
import I.O_2
import X2.L_2
import app.compose.lambda.Z2_2
import f6.G_2
import i0.e0_2
import n8.B_2
import u.R0_2

object LoadingIndicator {
    @JvmField
    val dotItems: List<*> = P7.m_2.m0(
        arrayOf(
            LoadingDot(2131165307, 2131755466, 2131755464, 2131755465),
            LoadingDot(2131165306, 2131755461, 2131755459, 2131755460),
            LoadingDot(2131165310, 2131755471, 2131755469, 2131755470)
        )
    )

    @JvmStatic
    fun LoadingContent(onFinish: c8.a_2, composer: i0.p_2, changed: Int) {
        composer.f0(-182203269)
        val dirty = if ((changed and 6) == 0) (if (composer.h(onFinish)) 4 else 2) or changed else changed
        // When onFinish is unchanged and the composer allows skipping, the whole screen keeps its
        // previous output.
        if ((dirty and 3) == 2 && composer.E()) {
            composer.X()
        } else {
            composer.d0(-16944270)
            var pageCountValue = composer.P()
            val empty = i0.k_2.a
            if (pageCountValue === empty) {
                pageCountValue = d7.a_2(19)
                composer.o0(pageCountValue)
            }
            val pageCount = pageCountValue as c8.a_2
            composer.q(false)
            // The pager starts on page 0.
            val pagerState = O_2.b(0, pageCount, composer, 384, 3)
            // The coroutine scope is remembered once, so launches from the skip button outlive a
            // single recomposition.
            var scopeValue = composer.P()
            if (scopeValue === empty) {
                scopeValue = i0.q_2.o(composer)
                composer.o0(scopeValue)
            }
            val scope = scopeValue as B_2
            val pageHolder = pagerState.d
            val currentPage = (pageHolder.d as e0_2).f()
            val items = dotItems
            val isLastPage = currentPage == P7.m_2.l0(items)
            val baseModifier = w0.o_2.b
            val fillMax = M0_2.c
            val backgroundColor = z6.a_2.e
            val rectangle = C_2.b

            // root box
            val rootModifier = x.z_2.f(fillMax, backgroundColor, rectangle)
            val boxPolicy = D.u_2.d(w0.c_2.a, false)
            val rootKey = composer.T.hashCode()
            val rootLocals = composer.l()
            val rootMaterialized = w0.a_2.d(composer, rootModifier)
            val factory = W0.g_2.b
            composer.h0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.r0()
            }
            val setPolicy = W0.g_2.f
            i0.q_2.E(setPolicy, composer, boxPolicy)
            val setLocals = W0.g_2.e
            i0.q_2.E(setLocals, composer, rootLocals)
            val setKey = W0.g_2.g
            i0.q_2.w(composer, rootKey, setKey)
            val applyKey = W0.g_2.h
            i0.q_2.A(composer, applyKey)
            val setModifier = W0.g_2.d
            i0.q_2.E(setModifier, composer, rootMaterialized)

            // main column
            val verticalArrangement = D.n_2.c
            val columnPolicy = D.z_2.a(verticalArrangement, w0.c_2.r, composer, 0)
            val columnKey = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w0.a_2.d(composer, fillMax)
            composer.h0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.r0()
            }
            i0.q_2.E(setPolicy, composer, columnPolicy)
            i0.q_2.E(setLocals, composer, columnLocals)
            c0.p_2.B(columnKey, composer, setKey, composer, applyKey)
            i0.q_2.E(setModifier, composer, columnMaterialized)

            // top row
            val topRowWidth = M0_2.c(baseModifier, 1.0f)
            val dotSize = 8f
            val topRowModifier = D.b_2.y(topRowWidth, dotSize, 4)
            val horizontalArrangement = D.n_2.b
            val verticalAlignment = w0.c_2.o
            val topRowPolicy = G0_2.a(horizontalArrangement, verticalAlignment, composer, 6)
            val topRowKey = composer.T.hashCode()
            val topRowLocals = composer.l()
            val topRowMaterialized = w0.a_2.d(composer, topRowModifier)
            composer.h0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.r0()
            }
            i0.q_2.E(setPolicy, composer, topRowPolicy)
            i0.q_2.E(setLocals, composer, topRowLocals)
            c0.p_2.B(topRowKey, composer, setKey, composer, applyKey)
            i0.q_2.E(setModifier, composer, topRowMaterialized)
            Z2_2.q(
                onFinish, null, false, null, null, null, null, null, null,
                LoadingSlots.buttonContent, composer, (dirty and 0xe) or 0x30000000, 510
            )
            // Closes the top row node. The nodes opened for the root box, main column, bottom
            // column and indicator row stay open.
            composer.q(true)

            if (!(1.0f > 0.0)) {
                E.a_2.a("invalid weight; must be greater than zero")
            }
            g3.d_2.s(
                pagerState, M0_2.c(s0_2(e8.a_2.n(1.0f, Float.MAX_VALUE), true), 1.0f), null, null, 0, 0.0f, null, null,
                false, false, null, null, null, null, LoadingSlots.pageContent, composer, 0, 24576
            )

            // bottom column
            val bottomModifier = D.b_2.B(D.b_2.z(M0_2.c(baseModifier, 1.0f), 32f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 40f, 7)
            val bottomPolicy = D.z_2.a(verticalArrangement, w0.c_2.s, composer, 48)
            val bottomKey = composer.T.hashCode()
            val bottomLocals = composer.l()
            val bottomMaterialized = w0.a_2.d(composer, bottomModifier)
            composer.h0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.r0()
            }
            i0.q_2.E(setPolicy, composer, bottomPolicy)
            i0.q_2.E(setLocals, composer, bottomLocals)
            c0.p_2.B(bottomKey, composer, setKey, composer, applyKey)
            i0.q_2.E(setModifier, composer, bottomMaterialized)

            // page indicator row
            val formatArgs = arrayOfNulls<Any>(2)
            // Pages are zero-based, so the label shows page + 1. For example, page 0 of 3 dots
            // reads as 1 of 3.
            formatArgs[0] = (pageHolder.d as e0_2).f() + 1
            formatArgs[1] = items.size
            val pageLabel = L_2.U(2131755463, formatArgs, composer)
            val indicatorPadding = D.b_2.B(baseModifier, 0.0f, 0.0f, 0.0f, 28f, 7)
            composer.d0(1896749567)
            val labelChanged = composer.f(pageLabel)
            var semanticsValue = composer.P()
            // The semantics lambda depends only on the label text, so it is rebuilt only when the
            // text changes.
            if (labelChanged || semanticsValue === empty) {
                semanticsValue = B6.f_2(pageLabel, 14)
                composer.o0(semanticsValue)
            }
            val semantics = semanticsValue as c8.c_2
            composer.q(false)
            val indicatorModifier = e1.p_2.a(indicatorPadding, false, semantics)
            val indicatorPolicy = G0_2.a(D.n_2.g(dotSize), verticalAlignment, composer, 6)
            val indicatorKey = composer.T.hashCode()
            val indicatorLocals = composer.l()
            val indicatorMaterialized = w0.a_2.d(composer, indicatorModifier)
            composer.h0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.r0()
            }
            i0.q_2.E(setPolicy, composer, indicatorPolicy)
            i0.q_2.E(setLocals, composer, indicatorLocals)
            c0.p_2.B(indicatorKey, composer, setKey, composer, applyKey)
            i0.q_2.E(setModifier, composer, indicatorMaterialized)
            composer.d0(457230956)
            val collection: Collection<*> = items
            // One dot per entry in dotItems, indexes 0 through size - 1.
            val iterator = h8.g_2(0, collection.size - 1, 1).iterator()
            while ((iterator as h8.f_2).c) {
                val isSelected = (iterator as P7.z_2).a() == (pageHolder.d as e0_2).f()
                // The selected dot widens from 8 to 24. Other dots use the same color passed
                // through D0.w_2.b(0.28f, …).
                val dotWidth = v.g_2.a(if (isSelected) 24f else dotSize, null, "dotWidth", composer, 384, 10)
                val dotColor = R0_2.a(
                    if (isSelected) z6.a_2.a else D0.w_2.b(0.28f, z6.a_2.a),
                    null, "dotColor", composer, 384, 10
                )
                D.u_2.a(
                    x.z_2.f(
                        A0.i.a(M0_2.l(baseModifier, (dotWidth.value as t1.f_2).a, dotSize), L.e_2.a),
                        (dotColor.value as D0.w_2).a,
                        rectangle
                    ),
                    composer,
                    0
                )
            }
            // Closes the dot group, then the indicator row node.
            composer.q(false)
            composer.q(true)

            // skip button
            G_2.F(true, q0.j_2.d(-1338859373, FadeUpContent(isLastPage, onFinish, scope, pagerState), composer), composer, 54)
            // These close the bottom column, main column and root box nodes, in reverse order of
            // opening.
            composer.q(true)
            composer.q(true)
            composer.q(true)
        }
        val recomposeScope = composer.u()
        if (recomposeScope != null) {
            recomposeScope.d = a7.f_2(changed, 1, onFinish)
        }
    }
}
