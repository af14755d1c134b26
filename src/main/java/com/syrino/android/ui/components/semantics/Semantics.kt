/*
 * Four semantics keys, each with a receiver extension that stores one typed value on a node from
 * inside a semantics block, where a test reads it back by the same key.
 */
package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** Facts about a composable that tests read from its semantics: its place in a list and its text's look. */
val SemanticPosition = SemanticsPropertyKey<Int>("SemanticPosition")
val SemanticTextColor = SemanticsPropertyKey<String>("SemanticTextColor")
/**
 * Typed as nullable, so a node can hold this key with a null weight.
 */
val SemanticFontWeight = SemanticsPropertyKey<FontWeight?>("SemanticFontWeight")
val SemanticTextSize = SemanticsPropertyKey<TextUnit>("SemanticTextSize")

fun SemanticsPropertyReceiver.setSemanticPosition(position: Int) = set(SemanticPosition, position)
fun SemanticsPropertyReceiver.setSemanticTextColor(color: String) = set(SemanticTextColor, color)
fun SemanticsPropertyReceiver.setSemanticFontWeight(weight: FontWeight?) = set(SemanticFontWeight, weight)
fun SemanticsPropertyReceiver.setSemanticTextSize(size: TextUnit) = set(SemanticTextSize, size)
