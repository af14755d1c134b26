package com.syrino.android.features.settings.fragments

import actions.NotificationToggleHandler
import actions.SettingsButtonClickHandler
import app.handlers2.CallbackDispatcher
import app.images.DeferredValue
import actions.SettingsClickConsumer
import app.actions2.ActionCallbackRunner
import app.actions5.DispatchAction
import app.callbacks.model.ModelCallback
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.text.WarningTextButtonStyle
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.SpaceNotificationSettingData
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import errorhandlers.SpaceNotificationFailure
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.screens.`ComposableSingletons$PrivateResponsesScreenKt`
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.todo.base.IndexedAction
import ui.callbacks.dispatch.ActionDispatcher
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

/** A settings screen the app opens by name: it shows its title. */
open class TitledSettingsFragment(@StringRes private val title: Int) : BaseSettingsFragment<TitledSettingsFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(title)
    }
}

/** A settings screen about one purchased bundle, which it holds. */
open class BundleSettingsFragment(@StringRes title: Int) : TitledSettingsFragment(title) {
    fun withBundle(bundle: PurchasedBundleData) = apply { arguments = Bundle().apply { putSerializable("bundle", bundle) } }
}

class SettingsCancelFragment : BundleSettingsFragment(R.string.title_settings_cancel) {
    companion object {
        @JvmStatic fun create(bundle: PurchasedBundleData) = SettingsCancelFragment().withBundle(bundle)
    }
}

class SettingsProductsFragment : BundleSettingsFragment(R.string.title_settings_products) {
    companion object {
        @JvmStatic fun forBundle(bundle: PurchasedBundleData) = SettingsProductsFragment().withBundle(bundle)
    }
}

/** The member's spaces, a page at a time (ConversationToggleConsumer 17), each a switch saving whether it notifies them. */
class SettingsNotificationsListFragment : TitledSettingsFragment(R.string.title_settings_notifications_list), InfiniteLoadingProvider<ArrayList<Any?>> {
    companion object {
        @JvmStatic fun create() = SettingsNotificationsListFragment()
    }

    /** Whether the server has more notification settings after those listed. */
    var hasMoreItems = true
    private var page = 1

    override fun getViewHolder(): LoadingViewHolder? = null
    /** Its view made again (back from a screen opened over it) lists the spaces again from the first page: the switches went with the old view. */
    override fun onSetupComponents() { super.onSetupComponents(); page = 1; hasMoreItems = true }
    override fun hasMore() = hasMoreItems
    override fun loadMore(onSuccess: MNConsumer<ArrayList<Any?>>, onFailure: MNConsumer<CommandError>) =
        NetworkPresenter.getSpaceNotificationSettings(this, page++, ConversationToggleConsumer(this, onSuccess, 17), onFailure)
    override fun onLoadFailed(failure: CommandError) = SettingsButtonClickHandler(1).accept(failure)
    override fun onLoadSuccess(result: ArrayList<Any?>) = result.map { it as SpaceNotificationSettingData }.forEach { space ->
        addBodyComponent(SwitchComponent(SwitchModel().setTitle(space.name).setToggled(space.notificationsEnabled).setOnToggleHandler(MNConsumer { m ->
            NetworkPresenter.updateSpaceNotificationSetting(this, space.id, m.isToggled, null, SpaceNotificationFailure(m, m.isToggled, 7)) })))
    }
}

class SettingsLeaveFragment : TitledSettingsFragment(R.string.title_settings_leave) {
    companion object {
        fun create(): SettingsLeaveFragment? = SettingsLeaveFragment()
    }
}

/** Delete my account: the server deletes the member's account (ActionCallbackRunner 25), then the session ends (DispatchAction's last case). */
class SettingsDeleteAccountFragment : TitledSettingsFragment(R.string.title_settings_delete_account) {
    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(ButtonComponent(ButtonModel().apply {
            setComponentStyle(WarningTextButtonStyle())
            setButtonText(MNString.fromStringRes(R.string.delete_my_account))
            setOnClickHandler {
                markBusy()
                NetworkPresenter.deleteAccount(this@SettingsDeleteAccountFragment,
                    ActionCallbackRunner(25, MNConsumer<Any> { DispatchAction(this@SettingsDeleteAccountFragment, this, 29).run() }), ModelCallback(this, 9))
            }
        }))
    }

    companion object {
        fun create() = SettingsDeleteAccountFragment()
    }
}

class MigrationAuthorizationPopup : TitledSettingsFragment(R.string.title_migration_authorization) {
    companion object {
        fun create() = MigrationAuthorizationPopup()
    }

    /** Whether the import needs the emailed verification code before it is finalized. */
    val verificationRequired = MutableLiveData<Boolean>()
}

/** The member's account: its sign-in security, and leaving the network or deleting the account. */
class SettingsAccountFragment : TitledSettingsFragment(R.string.title_settings_account) {
    override fun onSetupComponents() {
        super.onSetupComponents()
        // The sign-in email, saved by ActionDispatcher 22 (a bad one is refused with an error).
        val email = LegacyEditComponent(LegacyEditModel().setHintText(getString(R.string.settings_account_email)).apply { inputText = User.current().email ?: "" })
        addBodyComponent(email)
        addSimpleButton(false, R.string.settings_account_save_email, MNConsumer { button ->
            button.markBusy(); ActionDispatcher(this, 22).accept(email.inputText, MNConsumer<Boolean> { button.markBusy(false) }) })
        // Loads the member again from the server (CallbackDispatcher 27).
        addButton(MNString.fromStringRes(R.string.settings_account_sync), CallbackDispatcher(this, 27))
        addButton(MNString.fromStringRes(R.string.title_settings_mfa), SettingsClickConsumer(18))
        addButton(MNString.fromStringRes(R.string.title_settings_leave), SettingsClickConsumer(21))
        addButton(MNString.fromStringRes(R.string.delete_my_account), SettingsClickConsumer(22))
    }
}
/** The member's own settings (the drawer's personal settings): Invite (for a member who may invite, as in Settings), then one row per screen, each opened by SettingsButtonClickHandler. */
class SettingsPersonalFragment : TitledSettingsFragment(R.string.title_settings_personal) {
    override fun onSetupComponents() {
        super.onSetupComponents()
        if (User.current().canNetworkInvite()) addButton(MNString.fromStringRes(R.string.title_settings_invite), SettingsButtonClickHandler(19))
        listOf(R.string.title_settings_account, R.string.profile_edit_title, R.string.title_settings_private_responses, R.string.settings_title_notifications,
            R.string.title_settings_appearance, R.string.title_settings_chat, R.string.title_settings_info)
            .forEachIndexed { i, title -> addButton(MNString.fromStringRes(title), SettingsButtonClickHandler(22 + i)) }
    }
}
/** How the app looks: whether GIFs play by themselves (CallbackDispatcher 28 saves the toggle). */
class SettingsAppearanceFragment : TitledSettingsFragment(R.string.title_settings_appearance) {
    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(SettingsSwitchComponent(SettingsSwitchModel(getString(R.string.settings_gif_autoplay))
            .setToggled(User.current().gifAutoplay).setOnToggleHandler(CallbackDispatcher(this, 28))))
    }
}
class SettingsChatFragment : TitledSettingsFragment(R.string.title_settings_chat)
/** Feedback and info: the network's terms (when it has its own), the app's terms of use and its privacy policy. */
class SettingsInfoFragment : TitledSettingsFragment(R.string.title_settings_info) {
    override fun onSetupComponents() {
        super.onSetupComponents()
        addButton(MNString.fromStringRes(R.string.report_problem), SettingsButtonClickHandler(3))
        if (Network.current().externalTermsUrl.isNotBlank()) addButton(MNString.fromStringRes(R.string.settings_network_terms), SettingsClickConsumer(26))
        addButton(MNString.fromStringRes(R.string.settings_terms_of_use), SettingsClickConsumer(27))
        addButton(MNString.fromStringRes(R.string.settings_privacy_policy), SettingsClickConsumer(28))
    }
}
class SettingsPrivateResponsesFragment : BaseComposeSettingsFragment(R.string.title_settings_private_responses) {
    /** Who sees the member's private answers. */
    @Composable
    override fun Body() {
        LazyColumn { item(content = `ComposableSingletons$PrivateResponsesScreenKt`.`lambda-1`) }
    }

    companion object
}
class MFASettingsFragment : TitledSettingsFragment(R.string.title_settings_mfa) {
    val viewModel: MFASettingsFragmentModel by viewModels()

    override fun onSetupComponents() {
        super.onSetupComponents()
        if (User.current().mfaEnabled) addSimpleButton(true, R.string.settings_mfa_reset, MNConsumer { DeferredValue(this, 7)() })
        else addSimpleButton(false, R.string.settings_mfa_set_up, MNConsumer { viewModel.onSetupMFA() })
    }

    /** Back from a finished setup (MultiInitializer 19), the screen offers Reset. */
    override fun onUpdateFragmentView(intent: Intent) = refresh()
}
/** The member's purchases and subscriptions, a row for each list (SettingsButtonClickHandler 8-18). */
class SettingsPurchasesFragment : TitledSettingsFragment(R.string.title_settings_purchases_and_subscriptions) {
    override fun onSetupComponents() {
        super.onSetupComponents()
        listOf(R.string.title_settings_active_subscriptions to 13, R.string.title_settings_upcoming_charges to 11,
            R.string.title_settings_pending_bundle_purchases to 8, R.string.title_settings_installment_purchases to 14,
            R.string.title_settings_one_time_purchases to 15, R.string.title_settings_free_purchases to 16,
            R.string.title_settings_token_gated_purchases to 18, R.string.title_settings_imported_subscriptions to 12,
            R.string.title_settings_past_subscriptions to 9, R.string.title_settings_other_purchases to 17)
            .forEach { (title, action) -> addButton(MNString.fromStringRes(title), SettingsButtonClickHandler(action)) }
    }
}
/** The outside accounts joined to the member's: Zoom and web3 wallets. */
class SettingsConnectedAccountsFragment : TitledSettingsFragment(R.string.title_settings_connected_accounts) {
    override fun onSetupComponents() {
        super.onSetupComponents()
        addButton(MNString.fromStringRes(R.string.settings_manage_zoom), SettingsClickConsumer(19))
        addButton(MNString.fromStringRes(R.string.title_wallet_management), SettingsClickConsumer(20))
    }
}
class SettingsCustomFieldsFragment : TitledSettingsFragment(R.string.title_settings_custom_fields)
class SettingsAddressFragment : TitledSettingsFragment(R.string.title_settings_address)
class SettingsPrivacyFragment : TitledSettingsFragment(R.string.title_settings_privacy)
/** Whether members may chat with this one privately; IndexedAction 9 saves the toggle. */
class SettingsPrivateChatFragment : TitledSettingsFragment(R.string.title_settings_private_chat) {
    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(SettingsSwitchComponent(SettingsSwitchModel(getString(R.string.settings_private_chat_enabled))
            .setToggled(User.current().privateChatEnabled).setOnToggleHandler(MNConsumer { User.current().privateChatEnabled = it.toggled; IndexedAction(9).run() })))
    }
}

class SettingsNotificationsFragment : TitledSettingsFragment(R.string.settings_title_notifications) {
    companion object {
        @JvmStatic fun create() = SettingsNotificationsFragment()
    }

    /** The email frequency choices, hidden while email updates are off. */
    var emailUpdatesComponent: ContainerComponent? = null

    /** The delivery settings as the server last took them, put back when a save is refused. */
    private var saved = HashMap<String, Boolean>()

    /** Email updates, how often they come (each choice's key goes to the handler), and push; the handler saves each change. */
    override fun onSetupComponents() {
        super.onSetupComponents()
        val settings = User.current().notificationSettings.also { saved = HashMap(it) }
        addSwitch(R.string.settings_notifications_email, settings["email"] == true, NotificationToggleHandler(this, 0))
        val keys = listOf("email_freq:digest", "email_freq:activity")
        val frequency = listOf(R.string.settings_email_digest, R.string.settings_email_activity).mapIndexed { i, title ->
            CheckBoxComponent(CheckBoxModel().setText(getString(title)).setStyle(CheckBoxModel.Style.RADIO).setChecked((i == 0) == (settings["email_digest"] == true)))
        }
        CheckboxGroup(frequency).setToggleHandler(MNBiConsumer<CheckboxGroup, CheckBoxComponent> { group, box ->
            NotificationToggleHandler(this, 1).accept(box.model, keys[group.checkboxes.indexOf(box)])
            refreshSettings()
        })
        emailUpdatesComponent = ContainerComponent.create().apply { frequency.forEach { addChild(it) }; model.toggleGone(settings["email"] != true) }
        addBodyComponent(emailUpdatesComponent!!)
        addSwitch(R.string.settings_notifications_push, settings["push"] == true, NotificationToggleHandler(this, 2))
        addButton(MNString.fromStringRes(R.string.settings_notifications_see_more), SettingsButtonClickHandler(2))
    }

    private fun addSwitch(@StringRes title: Int, on: Boolean, handler: NotificationToggleHandler) =
        addBodyComponent(SettingsSwitchCardComponent(SettingsSwitchCardModel(getString(title)).setToggled(on).setOnToggleHandler(handler)))

    /** Saves the changed delivery settings; the screen stops being busy when the server answers, and a failed save's changes are dropped (SettingsButtonClickHandler 0), the screen shows the saved settings again (the one made again by a turn too) and its error shows (SettingsClickConsumer 11). */
    fun refreshSettings() = User.current().commitChanges(null, { saved = HashMap(User.current().notificationSettings); setBusy(false) },
        { User.current().notificationSettings = HashMap(saved); SettingsButtonClickHandler(0).accept(it); SettingsClickConsumer(11).accept(it); (FragmentNavigator.shownFragment() as? SettingsNotificationsFragment)?.refresh() })

    fun setBusy(busy: Boolean) { if (busy) LoadingDialog.showDark() else LoadingDialog.close() }
}
