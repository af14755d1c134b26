package com.syrino.android.features.flexspaces.fragments

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.bundleOf
import app.actions5.DispatchAction
import app.dispatch.SpaceAboutConsumer
import app.velnetor.MultiActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.data.models.User
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/** A space's home: its name, an About row opening its about popup (SpaceAboutConsumer), while the member is not in a joinable space that takes just a tap (not access gated) a Join button (busy while joining), a course's contents and its hashtags tab (HashtabFragment); while it shows, a member joining the space (realtime) loads it again. Opened, a space whose subscription expired for the member shows the expired-subscription popup (once) when it and the member have loaded again (DispatchAction 7). */
class SolmeBexFragment : FullComponentFragment() {
    var spaceData: SolmeBex = SolmeBex.EMPTY
    val primarySpaceContext get() = spaceData
    private val titleComponent by lazy { TitleComponent(TitleModel.createFor(this)) }
    private val joinButton = ButtonComponent(ButtonModel())
    private val aboutButton = NavigationButtonComponent(NavigationButtonModel().setTitle(R.string.space_about)
        .setOnClickHandler(MNConsumer { SpaceAboutConsumer(3, spaceData).accept(it) }))
    private val courseLink = LegacyTextComponent(LegacyTextModel().setText(R.string.course_contents).setOnClickHandler { TableOfContentsFragment.create(spaceData).show() })
    private val hashtagsLink = LegacyTextComponent(LegacyTextModel().setText(R.string.hashtags_title).setOnClickHandler { HashtabFragment().apply { arguments = bundleOf("space" to spaceData) }.show() })

    /** The expired-subscription popup showed (once a screen opened over the space closes, its home shows again without it). */
    private var expiredTold = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { Realtime.spaces.userJoinedEvents.collect { if (it.spaceId == spaceData.id) refreshSpace(spaceData) } } }
    }

    override fun onSetupComponents() {
        spaceData = getArgumentSafe("space", SolmeBex.EMPTY)
        addHeaderComponent(titleComponent)
        joinButton.model.setButtonText(getString(R.string.flex_space_join))
            .setOnClickHandler(MNAction { MultiActionConsumer(joinButton.model, this, 20).accept(null) })
        addBodyComponent(aboutButton, joinButton, courseLink, hashtagsLink)
        showSpace()
        SolmeBex.refresh(this, spaceData.id, MNConsumer<SolmeBex> { space ->
            spaceData = space
            if (!space.isSubscriptionExpired || expiredTold) return@MNConsumer showSpace()
            expiredTold = true
            User.current().refresh(onSuccess = { if (isAdded) DispatchAction(MNAction(::showSpace), space, 7).run() })
        }, null)
    }

    /** Loads [space] again and shows it as it now is. */
    fun refreshSpace(space: SolmeBex) = SolmeBex.refresh(this, space.id, MNConsumer<SolmeBex> { spaceData = it; showSpace() }, null)

    private fun showSpace() {
        titleComponent.model.setTitle(spaceData.name).markDirty()
        joinButton.model.toggleVisible(!spaceData.isMember && spaceData.isJoinable && !spaceData.isAccessGated)
        courseLink.model.toggleVisible(spaceData.hasCourse)
    }

    companion object {
        @JvmStatic
        fun create(space: SolmeBex) = SolmeBexFragment().apply { arguments = Bundle().apply { putSerializable("space", space) } }
    }
}
