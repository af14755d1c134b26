/*
 * Builds a popup that asks the post's card for the spaces it can move to, then adds one button per
 * returned space under a title. A tap marks that button busy and asks the card to move the post
 * there. On success a toast names the space and navigation goes back. On failure the busy mark is
 * cleared and the error is shown. The card travels in the fragment's arguments, which
 * createForPost fills.
 */
package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Moves a post to another of the member's spaces: one button per space; a tap moves the post there and closes. */
class MovePostFragment : FullComponentFragment() {
    companion object {
        @JvmStatic
        fun createForPost(card: PostCard) = MovePostFragment().apply { arguments = Bundle().apply { putSerializable("card", card) } }
    }

    /**
     * Read lazily from the arguments that createForPost set; a fragment made without them fails on
     * first use, since requireArguments throws.
     */
    private val card: PostCard by lazy { requireArguments().getSerializable("card") as PostCard }

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.feed_move_post_title)).attachToFragment(this)
        withBodyMarginsRes(R.dimen.token300, R.dimen.token600, R.dimen.token300, R.dimen.token100)
        // Buttons are added only after the move targets arrive. An empty list leaves just the
        // title, and a failed lookup shows an error dialog instead.
        card.getMoveTargets(this, MNConsumer<List<OwnableSpace>> { spaces ->
            spaces.forEach { space ->
                addBodyComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(space.name).setOnClickHandler { button ->
                    button.markBusy()
                    card.moveTo(this, space.id, {
                        ToastUtil.showSuccess(MNString.fromStringRes(R.string.feed_post_moved, space.name))
                        FragmentNavigator.handleBackPressed()
                    }, MNConsumer<CommandError> { button.markBusy(false); DialogUtil.showError(it) })
                }).withTopMarginRes(R.dimen.token300))
            }
        }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    override fun isPopupNavigation(): Boolean = true

    fun viewModel() = ViewModelProvider(this)[MovePostFragmentModel::class.java]
}
