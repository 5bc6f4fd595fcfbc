/*
 * Exposes Material's Text, Icon and Scaffold to Java under their plain names, on a facade class
 * named JvmComposables. Each wrapper forwards its parameters to the library composable. Defaults
 * that read composition locals or the theme are evaluated inside the wrapper during composition:
 * Text's style from LocalTextStyle, Icon's tint from LocalContentColor, and Scaffold's colours
 * from MaterialTheme. The library composable therefore always receives concrete values. Text
 * passes text, modifier and color by position and the rest by name.
 */
@file:JvmName("JvmComposables")

package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

// Material composables whose JVM names Kotlin mangles (they take Color, TextUnit and other value
// classes), under their plain names for Java. Each keeps the library's parameters and defaults, so
// a Java call passes the same arguments, changed flags and default mask as to the library.

@Composable
@JvmName("Text")
fun TextForJava(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) = Text(
    text, modifier, color, fontSize = fontSize, fontStyle = fontStyle, fontWeight = fontWeight, fontFamily = fontFamily,
    letterSpacing = letterSpacing, textDecoration = textDecoration, textAlign = textAlign, lineHeight = lineHeight,
    overflow = overflow, softWrap = softWrap, maxLines = maxLines, minLines = minLines, onTextLayout = onTextLayout,
    style = style,
)

/**
 * The tint defaults to whatever LocalContentColor holds where the icon is composed, so an icon
 * inside a button or bar takes that container's content colour unless a tint is passed.
 */
@Composable
@JvmName("Icon")
fun IconForJava(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(imageVector, contentDescription, modifier, tint)

/**
 * This overload shares the JVM name Icon with the ImageVector one. Java tells the two apart only
 * by the static type of the first argument, a Painter here.
 */
@Composable
@JvmName("Icon")
fun IconForJava(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(painter, contentDescription, modifier, tint)

/**
 * The arguments are passed by position, so this relies on the library Scaffold declaring its
 * parameters in this order. The contentColor default is computed from the containerColor actually
 * passed, so overriding only containerColor also changes the default content colour. The content
 * lambda receives the inner padding that the scaffold derives from its bars and
 * contentWindowInsets.
 */
@Composable
@JvmName("Scaffold")
fun ScaffoldForJava(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) = Scaffold(
    modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition, containerColor,
    contentColor, contentWindowInsets, content,
)
