/*
 * Keeps two composable lambdas as shared single instances, each built once by
 * composableLambdaInstance around a content object's INSTANCE and exposed through invoke as a
 * function of MNSpaceScope, Composer and Int.
 */
package com.syrino.android.features.feed.shared

import feedcompose.SpaceScopeContent
import feedcompose.SpaceScopeExtraContent

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.syrino.android.app.scope.MNSpaceScope

@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {
  internal object FeedBinderKt {
    internal val lambda_1: (MNSpaceScope, Composer, Int) -> Unit = composableLambdaInstance(1653090045,
        false, SpaceScopeContent.INSTANCE)::invoke

    internal val lambda_2: (MNSpaceScope, Composer, Int) -> Unit = composableLambdaInstance(-122985029,
        false, SpaceScopeExtraContent.INSTANCE)::invoke
  }
}
