package com.syrino.android.app.managers

import android.content.Context
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/** App-wide session moves: switching network, and ending the app on a state it cannot go on from. */
object App {

    /**
     * Loads the network [networkId], makes it current (remembered for the next start) and shows its
     * main screen; [onDone] then gets the network's data. A failure is shown.
     */
    @JvmStatic
    fun switchToNetwork(owner: Any?, networkId: Long, onDone: MNConsumer<Any?>?) = User.current().id.let { member ->
        NetworkPresenter.getNetwork(owner, networkId, true, MNConsumer { data ->
            // Loaded after a Log out, the network was the signed-out member's: it doesn't open (nor is kept for the next start).
            if (User.current().id != member) return@MNConsumer
            MBApplication.context.getSharedPreferences(MainActivity.SESSION_PREFS, Context.MODE_PRIVATE)
                .edit().putLong(MainActivity.NETWORK_ID, networkId).apply()
            AppSession.previousNetwork = Network.current()
            Network.setCurrent(Network.intermediate(false))
            NotificationManager.clear()
            Conversations.setSearchTerm("")
            showMainScreen()
            onDone?.accept(data)
        }, MNConsumer { DialogUtil.showError(it) }) }

    /** The current network's main screen: the Compose one with the home navigation while MOBILE_HOME_NAV is on, else the tabbed one. */
    @JvmStatic
    fun showMainScreen() {
        // Asked for while the app is in the background (a switch answered then: popping the screens throws): held until it shows again.
        if (MBApplication.mainActivity?.supportFragmentManager?.isStateSaved == true) { FragmentNavigator.pendingActions.add { showMainScreen() }; return }
        // The main screen shown so far was another network's, or the launch flow shows: the new one takes their place (and the screens
        // opened over them), not a place above them, as Log out clears the other way; the launch flow is over.
        MBApplication.mainActivity?.supportFragmentManager?.run {
            popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            (findFragmentById(R.id.fragment_container) as? MBFragment)?.isSkipOnBack = true
        }
        ExternalOnboarding.navigator.beginCompletion()
        FragmentNavigator.showFragment(if (TransitionalFeatureFlag.MOBILE_HOME_NAV.isEnabled()) MainFragment() else LegacyMainFragment())
        MBApplication.mainActivity?.showDrawer()
        // Once the session has its member (again, after a Log out): the member's realtime connection.
        Realtime.start()
    }

    /** Ends the session: the member and the session's network are forgotten, and the signed-out launch flow shows (splash, then the chooser). */
    @JvmStatic
    fun signOut(owner: Any?) {
        User.signOut()
        Realtime.stop()
        // The member's notifications and chat search go with them: the next session loads its own.
        NotificationManager.clear()
        Conversations.setSearchTerm("")
        MBApplication.context.getSharedPreferences(MainActivity.SESSION_PREFS, Context.MODE_PRIVATE).edit().clear().apply()
        // The session's network goes too, as before sign-in: an answer asked for it and come after (a space, its about popup ...) is dropped as after a switch.
        Network.setCurrent(NetworkImpl())
        // The signed-in screens go: the launch flow takes their place.
        MBApplication.mainActivity?.supportFragmentManager?.run {
            popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            (findFragmentById(R.id.fragment_container) as? MBFragment)?.isSkipOnBack = true
        }
        MBApplication.mainActivity?.findViewById<DrawerLayout>(R.id.main_drawer)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
    }

    /** Signs in the member with [email], who is then the session's member; [onDone] gets how it ended (the server's refusal as its error). */
    @JvmStatic
    fun signIn(owner: Any?, email: String, onDone: MNConsumer<AppSessionResult>) =
        NetworkPresenter.send(owner, "POST", "sessions", mapOf("email" to email), User::class.java, MNConsumer<User> { User.signIn(it); onDone.accept(AppSessionResult.success()) },
            MNConsumer { onDone.accept(AppSessionResult(it)) })

    /** Ends the app after a failure it cannot recover from. */
    @JvmStatic
    fun beginTerminalFailure() {
        Timber.e("Terminal failure: closing the app")
        MBApplication.mainActivity?.finishAffinity()
    }

    /** Ends the session as [signOut] does, then [onDone] runs. */
    @JvmStatic
    fun signOut(owner: Any?, onDone: MNAction?) {
        signOut(owner)
        MNCallback.safeInvoke(onDone)
    }
}
