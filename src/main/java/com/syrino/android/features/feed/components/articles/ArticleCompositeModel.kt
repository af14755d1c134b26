/*
 * Supplies the article composite's model: a minimum height derived from the card and host mode,
 * and a stored callback for when the article's web view finishes loading.
 */
package com.syrino.android.features.feed.components.articles

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.ui.utils.HtmlDrivenContent

@StabilityInferred(parameters = 0) class ArticleCompositeModel
    : PostCardCompositeModel<ArticleCompositeModel, ArticleCard>(), HtmlDrivenContent {

    // Backing storage for `onWebViewWindowLoaded`, which stays null until a callback is assigned.
    private var webViewLoadedAction: MNAction? = null
    override var minimumHeight: MNDimen
        get() = when {
            cardModel.hasMainImage() && feedHost.isHostDetailMode ->
                MNDimen.fromDimensionRes(R.dimen.video_height)
            else -> MNDimen.ZERO
        }
        set(value) {
            // The minimum height is derived from the card, so assigned values are ignored
        }

    // The composite assigns this during detail-mode population, so the loaded action is whatever
    // was set most recently.
    override var onWebViewWindowLoaded: MNAction?
        get() = webViewLoadedAction
        set(value) {
            webViewLoadedAction = value
        }
}
