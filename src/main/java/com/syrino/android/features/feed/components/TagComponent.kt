/*
 * Renders a card's tags as a row of clickable badges, optionally led by the event card's badge,
 * and hides itself when no badge ends up in the row. Each population clears the container, skips
 * tags that are filtered out, and adds one badge view plus one spacer for each remaining tag.
 */
package com.syrino.android.features.feed.components

import android.view.View
import android.widget.Space

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

@StabilityInferred(parameters = 0)
class TagComponent(model: TagModel) : BaseComponent<TagComponent, TagModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentTagBinding.bind(rootView) }

    override val layoutResource = R.layout.component_tag

    override fun onInitializeLayout(view: View) {}
    override fun onPopulateView() {
        // Population can run more than once for the same view, so old badges are removed first to
        // keep them from piling up.
        binding.tagContainer.removeAllViews()

        (model.card as? EventCard)?.also { eventCard ->
            if(eventCard.shouldShowBadge(model.isDetailMode)) {
                // The event badge gets a no-op action, and if `eventBadge` is null, `addBadge`
                // returns without adding anything.
                addBadge(eventCard.eventBadge) {}
            }
        }

        for (tag in model.tagList) {
            // Tags are skipped if their type is one of these four, if they are not visible, or if
            // they are client-side only outside composer mode. For example, a client-side-only tag
            // shows in the composer but not in the feed.
            if (tag.type.isEqualAny(
                    "Article",
                    "Poll",
                    "Question",
                    "Event",
                ) || !tag.isVisible || (!model.composerMode && tag.isClientSideOnly)
            ) {
                continue
            }

            if (tag.isOwnableSpaceType) {
                // The tag is marked before its badge model is built below, so the badge is created
                // from the marked tag.
                tag.markAsSpacePlaceholder(model.composerMode)

                if (tag.isType("SolmeBex")) {
                    tag.markAsReadOnly()
                }
            }

            addBadge(BadgeModel.createFeedCardTag(tag, 0, model.contrastStyle, model.themeContext, BadgeSize.SMALL)) {
                // Clicks route by tag kind: ownable space tags switch space, page tags either
                // switch to launching (pre-launch) or open the page, and everything else opens as
                // content.
                when {
                    tag.isOwnableSpaceType -> Network.current().switchTo(tag, FundSource.FeedTag)
                    tag.isType(Tag.PAGE) -> {
                        when {
                            Network.current().isPagePreLaunch(tag) -> Network.current().switchToLaunching(tag, FundSource.FeedTag)
                            else -> FeedLauncher.launchToPageAndSpace(tag, Fund.None())
                        }
                    }

                    else -> ActionRouter.launchContent(tag, Fund.None())
                }
            }
        }

        //If no badges were added there are no valid tags, so the component is hidden
        model.toggleGone(when (binding.tagContainer.childCount > 0) {
            // `childCount` includes the Space views, so one badge gives a count of 2. Any added
            // badge keeps the component visible, and zero badges hides it.
            true  -> false
            false -> true
        })
    }

    override fun onRenderLayout() {}

    /**
     * A null model adds neither a badge nor its trailing spacer.
     */
    private fun addBadge(model: BadgeModel?, action: MNAction?) {
        model ?: return
        val tagBadgeView = BadgeView(binding.tagContainer.context).apply {
            badgeModel = model
        }
        // With a null action the badge still takes clicks, but they do nothing.
        tagBadgeView.setOnClickListener { (action ?: return@setOnClickListener).invoke() }
        binding.tagContainer.addView(tagBadgeView)

        //Space
        binding.tagContainer.addView(Space(binding.tagContainer.context).apply {
            minimumWidth = resolveDimen(R.dimen.one_and_half_margin_medium)
        })
    }
}
