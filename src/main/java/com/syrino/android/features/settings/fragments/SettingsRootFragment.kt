/*
 * Builds the root settings screen. It shows a column of navigation buttons, each opening one
 * settings fragment through FragmentNavigator, then the network's avatar, name and subtitle, an
 * optional invite button and a log-out button. The purchases, custom-field and invite entries
 * depend on the current user or network at the moment components are set up. The private chat
 * button is the only one whose visibility changes later: updatePrivateChatVisibility sets it from
 * two feature flags right after creation and again on every TogglePrivateChatHandler event.
 */
package com.syrino.android.features.settings.fragments

import android.annotation.SuppressLint
import com.syrino.android.R
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.FillThemeBoldButtonStyle
import com.syrino.android.app.component.button.style.text.WarningTextButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.StackedAvatarView

@SuppressLint("WrongConstant")
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>() {

    private var privateChatButton: NavigationButtonComponent? = null

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Subscribed before the private chat button exists. An event arriving earlier finds
        // privateChatButton null and the safe call does nothing; the explicit call after the
        // button is created sets its first state.
        TogglePrivateChatHandler().subscribeToEvent(this) { updatePrivateChatVisibility() }
        setTitle(R.string.title_settings)
        // Read once per setup: a user with neither purchases or subscriptions nor pending bundles
        // gets no entry, and a change shows only after the view is rebuilt.
        if (User.current().hasPurchasesOrSubscriptions() || User.current().hasPendingBundles()) {
            addButton(
                MNString.fromStringRes(R.string.title_settings_purchases_and_subscriptions),
                onClickHandler = { FragmentNavigator.showFragment(SettingsPurchasesFragment()) }
            )
        }
        addButton(
            MNString.fromStringRes(R.string.title_settings_connected_accounts),
            onClickHandler = { FragmentNavigator.showFragment(SettingsConnectedAccountsFragment()) }
        )

        addButton(
            MNString.fromStringRes(R.string.settings_title_notifications),
            onClickHandler = { FragmentNavigator.showFragment(SettingsNotificationsFragment()) }
        )
        // Shown only for networks with private custom fields.
        if (Network.current().hasPrivateCustomFields) {
            addButton(
                MNString.fromStringRes(R.string.title_manage_custom_field),
                onClickHandler = { FragmentNavigator.showFragment(SettingsCustomFieldsFragment()) }
            )
        }
        addButton(
            MNString.fromStringRes(R.string.title_manage_address),
            onClickHandler = { FragmentNavigator.showFragment(SettingsAddressFragment()) }
        )
        addButton(
            MNString.fromStringRes(R.string.title_settings_privacy),
            onClickHandler = { FragmentNavigator.showFragment(SettingsPrivacyFragment()) }
        )
        // The returned component is kept so its visibility can be changed later without rebuilding
        // the screen.
        privateChatButton = addButton(
            MNString.fromStringRes(R.string.title_settings_private_chat),
            onClickHandler = { FragmentNavigator.showFragment(SettingsPrivateChatFragment()) }
        )
        updatePrivateChatVisibility()
        addButton(
            MNString.fromStringRes(R.string.delete_my_account),
            onClickHandler = { FragmentNavigator.showFragment(SettingsDeleteAccountFragment()) }
        )

        // The helper returns null when no warning box is added. With a box, the box gets a
        // space_30 top margin and the divider before the network block is space_30; without one,
        // the divider alone is space_70.
        val pastDueSubscriptionWarningBox = addPastDueSubscriptionWarningBoxIfNecessary(this)
        val dividerRes = if (pastDueSubscriptionWarningBox != null) {
            pastDueSubscriptionWarningBox.withTopMarginRes(R.dimen.space_30)
            R.dimen.space_30
        } else {
            R.dimen.space_70
        }
        val dividerSize = DividerComponent.spaceDivider(dividerRes)

        // The light avatar URL is used in both themes, while the text colours below switch through
        // ifDarkLight.
        val networkAvatar = StackedAvatarComponent(StackedAvatarModel()
            .addAvatar(Network.current().lightAvatarUrl, StackedAvatarView.BorderStyle.NONE)
            .setSize(StackedAvatarView.Size.LARGE))
            .setHorizontalAlignment(1)
            .withBottomMarginRes(R.dimen.space_25)

        val networkName = TextComponent(TextModel().apply {
            setText(MNString.fromString(Network.current().name))
            setStyleResourceId(R.style.text_os20_ls025_b04)
            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            setHorizontalAnchor(HorizontalAlignment.CENTER)
        })

        val networkSubtitle = TextComponent(TextModel().apply {
            setText(MNString.fromString(Network.current().subtitle))
            setStyleResourceId(R.style.text_os14_ls025_n03)
            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            setHorizontalAnchor(HorizontalAlignment.CENTER)
        })
            .withDefaultHorizontalMargins()
        addBodyComponent(dividerSize, networkAvatar, networkName, networkSubtitle)

        // The same canNetworkInvite check decides the log-out button's top margin below; the
        // invite screen opens for the current network's id.
        if (User.current().canNetworkInvite()) {
            addBodyComponent(
                ButtonComponent(ButtonModel().apply {
                    setComponentStyle(FillThemeBoldButtonStyle())
                    setButtonText(MNString.fromStringRes(R.string.common_invite_members))
                    setHorizontalAnchor(HorizontalAlignment.CENTER)
                    setOnClickHandler { FragmentNavigator.showFragment(InviteFragment.createForSpace(Network.current().id)) }
                })
                    .withTopMarginRes(R.dimen.space_44)
                    .withDefaultHorizontalMargins()
            )
        }
        addBodyComponent(
            ButtonComponent(ButtonModel().apply {
                setComponentStyle(WarningTextButtonStyle())
                setButtonText(MNString.fromStringRes(R.string.log_out))
                setHorizontalAnchor(HorizontalAlignment.CENTER)
                // Inside apply, this is the ButtonModel, so the dialog gets both the fragment and
                // the button's model.
                setOnClickHandler { DialogUtil.showLogOutConfirmation(this@SettingsRootFragment, this) }
            })
                .withTopMarginRes(iff(User.current().canNetworkInvite(), R.dimen.space_125, R.dimen.space_50))
                .withDefaultHorizontalMargins()
        )

        addBodyComponent(DividerComponent.spaceDivider40dp())

        // Sent on every component setup, so each rebuild of the view counts as a screen view.
        LegacyAnalytics.sendGAScreen("Settings")
    }

    /**
     * Both PRIVATE_CHAT and INDIVIDUAL_PRIVATE_CHAT_CONTROL must be enabled; with either one off
     * the button is hidden, and while privateChatButton is still null nothing changes.
     */
    private fun updatePrivateChatVisibility() {
        val shouldShowPrivateChat = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
                Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)
        privateChatButton?.model?.toggleVisible(shouldShowPrivateChat)
    }
}
