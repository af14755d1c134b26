/*
 * Displays the details of one ambassador reward level for a space as a popup screen. create()
 * packs the level id and space id into the fragment arguments, and lazy properties read them back
 * on first use, so the arguments must be set before anything touches level or spaceId. onCreate
 * logs a view event and asks for the current network's referral link; when the link arrives, it is
 * written into the clipboard field's model. onSetupComponents builds the screen top to bottom:
 * title, icon, headline, reward text, an optional host-message block, next-level text, the link
 * field and a share hint.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.load
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import java.io.Serializable
import java.util.LinkedHashMap

class LevelDetailFragment : FullComponentFragment(),
    DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(ambassadorLevelId: Long, spaceId: Long): LevelDetailFragment {
            val fragment = LevelDetailFragment()
            // A freshly constructed fragment may have no arguments yet, so a new Bundle is used in
            // that case.
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["ambassador_level"] = ambassadorLevelId
            args["space"] = spaceId
            // Each entry is stored with putSerializable, so the readers below must use
            // getSerializable and cast back; a Long boxes to java.lang.Long, which satisfies the
            // Serializable cast.
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // Arguments
    private val ambassadorLevelId by lazy { requireArguments().getSerializable("ambassador_level") as Long }
    /**
     * This is exposed as a Lazy object so other code can reach the same value; spaceId delegates
     * to this instance, so the bundle is read only once.
     */
    val lazySpaceId = lazy { requireArguments().getSerializable("space") as Long }
    private val spaceId by lazySpaceId

    /**
     * The level is looked up on first access, which is the analytics call in onCreate, so
     * requireArguments() already succeeds there.
     */
    private val level by lazy { AmbassadorPath(spaceId).getAmbassadorLevel(ambassadorLevelId) }

    // Components
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())

    private val headlineComponent = LegacyTextComponent(LegacyTextModel())
    private val rewardTextComponent = LegacyTextComponent(LegacyTextModel())
    private val customRewardHeadingComponent = LegacyTextComponent(LegacyTextModel())
    private val hostMessageComponent = LegacyTextComponent(LegacyTextModel())

    private val nextLevelComponent = LegacyTextComponent(LegacyTextModel())

    private val shareHintComponent = LegacyTextComponent(LegacyTextModel())

    /**
     * Property initializers run at construction, when requireContext() would throw, so the view is
     * created lazily during setup instead.
     */
    private val iconView by lazy {
        IconView(requireContext())
    }

    /**
     * The first access here also forces iconView to be created, since the spacer wraps that view.
     */
    private val spacerComponent by lazy {
        ViewComponent.create(iconView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For a level named "Gold", the event text becomes "Viewed Gold reward level layout".
        LegacyAnalytics.sendEvent("Viewed %s reward level layout".format(level.name),
                                "view", "space", Network.current().id.toString(), spaceId)

        // On success the link goes to onNetworkGot; on failure the stack trace is only printed,
        // and the clipboard field keeps whatever text its model already had.
        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            { onNetworkGot(it) }
        ) { it.printStackTrace() }
    }

    private fun onNetworkGot(data: ReferralLinkData) {
        clipboardComponent.model.text = data.link
        // The reply can come after onSetupComponents has run, so the model is marked changed for
        // the component to pick up the new link.
        clipboardComponent.model.markDirty()
    }

    override fun onSetupComponents() {
        titleComponent.model.apply {
            colorStyle = TitleColorStyle.DEFAULT_LIGHT
            setTitle(level.name)
        }.apply {
            // Inside this second apply, this is the title model, so the component is attached
            // through titleComponent after its color and title are set.
            titleComponent.attachToFragment(this@LevelDetailFragment)
        }

        iconView.apply {
            // When imageUrl is null, no image is loaded and the view keeps only its 64 size.
            level.imageUrl?.let { load(it) }
            iconSize = 64
        }

        // MAIN CONTENT CONTAINER
        spacerComponent.apply {
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            withTopMarginRes(R.dimen.m5)
            // Within apply, this is the spacer itself; adding it first puts the icon above every
            // other body component, because the order of the addBodyComponent calls sets the
            // on-screen order.
            addBodyComponent(this)
        }


        // HEADLINE
        headlineComponent.apply {
            model.text = MNString.fromStringRes(R.string.ambassador_child_screen_share_your_invite_url)
            model.setStyle(LegacyTextStyle.TEXT_STYLE_2_GREY_1_BOLD)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            withTopMarginRes(R.dimen.m3)
        }
        // With custom reward data, the text names both the level and its reward; otherwise it
        // names only the level.
        val reward = when (level.customRewardData.isNotEmpty()) {
            true -> MNString.fromStringRes(R.string.ambassador_child_screen_you_will_receive_custom_reward, level.name, level.reward)
            false -> MNString.fromStringRes(R.string.ambassador_child_screen_level_unlocks_you_will_earn_with_reference, level.name)
        }

        // REWARD
        rewardTextComponent.apply {
            model.text = reward
            model.setStyle(LegacyTextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            withHorizontalMarginsRes(R.dimen.m3)
            withTopMarginRes(R.dimen.m1)
        }

        addBodyComponent(headlineComponent)
        addBodyComponent(rewardTextComponent)

        // The heading and host message are added only for levels carrying custom reward data, so
        // they sit between the reward text and the next-level text.
        if (level.customRewardData.isNotEmpty()) {
            customRewardHeadingComponent.apply {
                model.text = MNString.fromStringRes(R.string.message_from_host)
                model.setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_3_BOLD)
                setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                withTopMarginRes(R.dimen.m5)
            }
            addBodyComponent(customRewardHeadingComponent)

            hostMessageComponent.apply {
                model.text = level.customRewardData.hostMessage
                model.setStyle(LegacyTextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
                setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                withTopMarginRes(R.dimen.m10)
            }
            addBodyComponent(hostMessageComponent)
        }

        // The next level comes from the current user rather than from the level shown, so it can
        // be unrelated to the level id in the arguments.
        val nextLevel = User.current().getNextAmbassadorLevel()

        nextLevelComponent.apply {
            model.text = when (nextLevel.isEmpty) {
                true -> {
                    MNString.fromStringRes(R.string.ambassador_child_screen_you_are_at_max_level)
                }
                false -> {
                    MNString.fromStringRes(
                        R.string.ambassador_child_screen_next_level_unlocks,
                        nextLevel.name
                    )
                }
            }

            model.setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_3_BOLD)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            // The larger m7 margin is used when the host message block sits directly above this
            // text; otherwise m5 is used.
            if (level.customRewardData.isNotEmpty())
                withTopMarginRes(R.dimen.m7)
            else
                withTopMarginRes(R.dimen.m5)
        }

        // REFERRAL LINK TO COPY
        clipboardComponent.apply {
            withMarginsRes(R.dimen.m2)
            model.apply {
                // The field is themed by the space from the arguments, while the link itself is
                // fetched for the current network in onCreate.
                themeContext = SolmeBex.get(spaceId)
                onAfterCopied = { AppToastManager.showWithMessage(R.string.link_copied) }
            }
        }

        addBodyComponent(nextLevelComponent)
        addBodyComponent(clipboardComponent)

        shareHintComponent.apply {
            withTopMarginRes(R.dimen.m5)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            model.apply {
                setStyle(LegacyTextStyle.TEXT_STYLE_5_SPACE_REGULAR)
                themeContext = SolmeBex.get(spaceId)
                setText(R.string.verbiage_how_it_works)
                // Tapping the hint opens Charts for the same space id this screen was created
                // with.
                setOnClickHandler { Charts.open(spaceId = spaceId) }
            }
        }
        addBodyComponent(shareHintComponent)
    }

    override fun isPopupNavigation(): Boolean = true
}
