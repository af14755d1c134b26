/*
 * Binds non-member cards to a generic Compose adapter while the PRIVACY_BREAKDOWN flag is on.
 * canBind checks both the card type and the flag, and createComponent makes an empty adapter.
 * populateComponent then sets the adapter's render lambda to a SolmeBexCardContent built from the
 * card's space with variant 1.
 */
package com.syrino.android.features.feed.shared

import feedcompose.SolmeBexCardContent

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder

class SpaceNonMemberBinder :
  ComponentBinder<FeedCard, GenericComposeComponentAdapter> {

  override fun toString(): String = "Feed: Space Non Member"

  /**
   * A NonMemberCard is refused while the flag is off, and the flag is read again on every call.
   */
  override fun canBind(data: FeedCard): Boolean =
    data is NonMemberCard && TransitionalFeatureFlag.PRIVACY_BREAKDOWN.isEnabled()

  override fun createComponent(): GenericComposeComponentAdapter = GenericComposeComponentAdapter()

  @Suppress("UNCHECKED_CAST")
  override fun populateComponent(component: GenericComposeComponentAdapter, data: FeedCard) {
    // Throws ClassCastException if the card's space is not a SolmeBex.
    val space = data.feedData.space as SolmeBex
    // Each populate assigns a new render lambda and replaces the previous one, so a reused adapter
    // holds the lambda for the latest card's space.
    component.render = composableLambdaInstance(-322231656, true, SolmeBexCardContent(space, 1))::invoke
  }
}
