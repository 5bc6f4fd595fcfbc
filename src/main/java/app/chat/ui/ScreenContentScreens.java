/*
 * Draws a titled list screen by calling the composer directly rather than through composable
 * calls. An outer node holds a column. That column holds a LabelContent of argument inside y4_2.a,
 * then the data string as title and the text string as body. After those come one row per string
 * in extra, each with a marker and the item, and finally UiUtils.PrimaryButton labelled with label
 * that runs content. Every node repeats the same sequence of composer calls, and the closing q
 * calls must match the nodes opened.
 */
package app.chat.ui;

import D.G0_2;
import D.I0_2;
import D.M0_2;
import D.s0_2;

import U0.d0_2;

import app.chat.ui2.ChatUtils;
import app.glyph.model.IdentifyMatch;
import app.glyph.model.IdentifyResult;
import app.rows.MatchAction;
import app.rows.RowLambdas;
import app.speech.ui.LabelContent;
import app.theme.ColorTokens;
import app.ui6.UiUtils;

import app.compose.lambda.K5_2;
import app.compose.lambda.M5_2;
import app.compose.lambda.n5_2;
import app.compose.lambda.o3_2;
import app.compose.lambda.q3_2;
import app.compose.lambda.y4_2;

import navigation.serializers.Q_2;

import i0.f1_2;
import i0.n0_2;

import java.util.List;

import x.S0;

// Kind 2 (a titled list) of ScreenContent, out of the build until its screen exists; kinds 0 (the
// chat input while listening) and 1 (the identify result) are in ScreenContent.kt.
public final class ScreenContent implements c8.e_2 {
    /**
     * Always 2, set by the single constructor. invoke never reads it.
     */
    public final int kind;
    public final Object data;
    public final Object text;
    public final c8.a_2 content;
    public final Object extra;
    public final Object label;
    public final Object argument;

    /**
     * data is the title, text the body, extra the item list, label the button text, content the
     * button action and argument the string handed to LabelContent. invoke casts each back to
     * String or List.
     */
    public ScreenContent(String data, String text, List extra, String label, c8.a_2 content, String argument) {
        this.kind = 2;
        this.data = data;
        this.text = text;
        this.extra = extra;
        this.label = label;
        this.content = content;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // Only a default branch exists, so every object of this class reaches the same drawing
        // code.
        switch (this.kind) {
            default: {
                i0.p_2 composer = (i0.p_2) composerArg;
                // The body runs unless the low two bits of flags equal 2 and composer.E() returns
                // true. For flags 2 with E() true, control goes to composer.X() at the end.
                if ((((Number) flags).intValue() & 3) != 2 || !composer.E()) {
                    w0.o_2 modifier = w0.o_2.b;
                    d0_2 boxPolicy = D.u_2.d(w0.c_2.a, false);
                    // keyHash is read from composer.T before h0() and passed with setKeyHash after
                    // the node step. The column and each row repeat this order with their own
                    // reads.
                    int keyHash = Long.hashCode(composer.T);
                    n0_2 locals = composer.l();
                    w0.r_2 materializedModifier = w0.a_2.d(composer, modifier);
                    W0.h_2.g.getClass();
                    W0.f_2 nodeFactory = W0.g_2.b;
                    composer.h0();
                    // composer.S chooses between k(nodeFactory) and r0(). The same choice repeats
                    // for the column and for each row.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.r0();
                    }
                    W0.e_2 setMeasurePolicy = W0.g_2.f;
                    i0.q_2.E(setMeasurePolicy, composer, boxPolicy);
                    W0.e_2 setLocals = W0.g_2.e;
                    i0.q_2.E(setLocals, composer, locals);
                    Integer boxedKeyHash = keyHash;
                    W0.e_2 setKeyHash = W0.g_2.g;
                    i0.q_2.w(composer, boxedKeyHash, setKeyHash);
                    W0.d_2 attachNode = W0.g_2.h;
                    i0.q_2.A(composer, attachNode);
                    W0.e_2 setModifier = W0.g_2.d;
                    i0.q_2.E(setModifier, composer, materializedModifier);
                    e8.a_2.a(D.y_2.a.b(), 0L, 0.0F, 0.0F, 0.04F, 0.1F, 0, composer, 221184);
                    // outerPadding 20 is used twice: with D.b_2.x for the column, and with M0_2.d
                    // for the gap before the button.
                    float outerPadding = 20;
                    w0.r_2 columnModifier = D.b_2.x(modifier, outerPadding);
                    D.B_2 columnPolicy = D.z_2.a(D.n_2.c, w0.c_2.r, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.T);
                    n0_2 columnLocals = composer.l();
                    w0.r_2 columnMaterialized = w0.a_2.d(composer, columnModifier);
                    composer.h0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.r0();
                    }
                    i0.q_2.E(setMeasurePolicy, composer, columnPolicy);
                    i0.q_2.E(setLocals, composer, columnLocals);
                    // This single call takes the key hash, setKeyHash and attachNode, where the
                    // outer node used i0.q_2.w and i0.q_2.A separately.
                    c0.p_2.v(columnKeyHash, composer, setKeyHash, composer, attachNode);
                    i0.q_2.E(setModifier, composer, columnMaterialized);
                    L.d_2 iconShape = ((o3_2) composer.j(q3_2.a)).d;
                    long primaryColor = ColorTokens.getTextPrimary();
                    // The background is primaryColor passed to D0.w_2.b with 0.1. The marker in
                    // each row uses the same call with 0.6.
                    long iconBackground = D0.w_2.b(0.1F, primaryColor);
                    y4_2.a(M0_2.k(modifier, 56), iconShape, iconBackground, 0L, 0.0F, 0.0F, null,
                            q0.j_2.d(-1132047406, new LabelContent((String) this.argument, 13), composer), composer,
                            12582918, 120);
                    // sectionGap 16 is used after the icon block and again after the body text.
                    float sectionGap = 16;
                    D.b_2.f(composer, M0_2.d(modifier, sectionGap));
                    f1_2 typographyLocal = M5_2.a;
                    Q_2 titleStyle = ((K5_2) composer.j(typographyLocal)).f;
                    l1.z_2 titleWeight = l1.z_2.m;
                    // The title reads style f of the M5_2.a local. The body and every item read
                    // style k.
                    n5_2.b((String) this.data, null, primaryColor, 0L, null, titleWeight, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, titleStyle, composer, 1572864, 0, 131002);
                    Q_2 bodyStyle = ((K5_2) composer.j(typographyLocal)).k;
                    long secondaryColor = ColorTokens.getTextSecondary();
                    n5_2.b((String) this.text, null, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, bodyStyle, composer, 0, 0, 131066);
                    D.b_2.f(composer, M0_2.d(modifier, sectionGap));
                    // The loop sits between composer.d0 with this key and composer.q(false), and
                    // each row ends with its own composer.q(true). An empty list adds no rows,
                    // leaving only the gap and the button after the body.
                    composer.d0(-947207210);
                    // The List<String> cast is unchecked, so a non-String element throws
                    // ClassCastException when the loop reaches it. Three strings give three rows,
                    // each holding the marker, an M0_2.o spacer of 10 and the item text.
                    for (String item : (List<String>) this.extra) {
                        w0.r_2 rowModifier = D.b_2.z(modifier, 0.0F, 3, 1);
                        w0.i centerVertically = w0.c_2.p;
                        I0_2 rowPolicy = G0_2.a(D.n_2.a, centerVertically, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.T);
                        n0_2 rowLocals = composer.l();
                        w0.r_2 rowMaterialized = w0.a_2.d(composer, rowModifier);
                        W0.h_2.g.getClass();
                        W0.f_2 rowNodeFactory = W0.g_2.b;
                        composer.h0();
                        if (composer.S) {
                            composer.k(rowNodeFactory);
                        } else {
                            composer.r0();
                        }
                        i0.q_2.E(W0.g_2.f, composer, rowPolicy);
                        i0.q_2.E(W0.g_2.e, composer, rowLocals);
                        i0.q_2.w(composer, rowKeyHash, W0.g_2.g);
                        i0.q_2.A(composer, W0.g_2.h);
                        i0.q_2.E(W0.g_2.d, composer, rowMaterialized);
                        n5_2.b("\u25cf", null, D0.w_2.b(0.6F, ColorTokens.getTextPrimary()), n6.d_2.f(8), null, null, null,
                                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24582, 0, 262122);
                        D.b_2.f(composer, M0_2.o(modifier, 10));
                        Q_2 itemStyle = ((K5_2) composer.j(M5_2.a)).k;
                        n5_2.b(item, null, ColorTokens.getTextBody(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, itemStyle, composer, 0, 0, 131066);
                        composer.q(true);
                    }
                    composer.q(false);
                    D.b_2.f(composer, M0_2.d(modifier, outerPadding));
                    w0.r_2 buttonModifier = M0_2.c(modifier, 1.0F);
                    // The button takes label as its text, content as its action and a modifier
                    // from M0_2.c with 1.0.
                    UiUtils.PrimaryButton((String) this.label, this.content, buttonModifier, false, false, composer, 384,
                            24);
                    // These two q(true) calls match the two nodes opened above, first the column
                    // and then the outer node.
                    composer.q(true);
                    composer.q(true);
                    // This is the same value the skip path returns after composer.X().
                    return O7.A_2.a;
                }
                composer.X();
                return O7.A_2.a;
            }
        }
    }
}
