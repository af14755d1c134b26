/*
 * Runs one of many callback behaviours chosen by the integer kind: acceptThrows casts its argument
 * to the type that kind expects, then reacts. Most kinds take a CommandError and close the loading
 * dialog before showing it in a dialog or toast. A few only log the error, kind 1 opens the
 * locked-content screen for a space, and kind 22 hands a string to the URL handler. The caller
 * must pass a value matching the kind, since every branch casts with as.
 */
package app.feed.actions

import android.view.animation.Animation
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Because kind is the only state, a serialized and restored instance still takes the same branch.
 */
class CallbackConsumer(@JvmField val kind: Int) : MNConsumer<Any?>,
    Serializable {

    /**
     * Every branch casts t with as, so a null or wrongly typed argument throws from the cast
     * before any dialog or toast code runs.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {
        when (kind) {
            // Kinds 0, 6, 15, 20, 24, 25, 26, 28 and the else branch only cast t, so their sole
            // possible effect is the exception a wrong type raises.
            0 -> (t as Animation)
            1 -> {
                val space = t as SolmeBex
                LoadingDialog.close()
                FragmentNavigator.showFragment(LockedContentFragment.newInstance(space))
            }
            2 -> {
                val error = t as CommandError
                // Kinds 2, 3, 4, 8, 9, 13, 14, 17, 18 and 19 all close the loading dialog first
                // and then show the error in a dialog.
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            3 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            4 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            5 -> {
                val error = t as CommandError
                // Kinds 5, 7, 11 and 12 also close the loading dialog but report the error as a
                // toast instead.
                LoadingDialog.close()
                ToastUtil.showError(error)
            }
            6 -> (t as String)
            7 -> {
                val error = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(error)
            }
            8 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            9 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            10 -> {
                val error = t as CommandError
                // Kinds 10 and 16 only log a warning; the loading dialog stays open and the user
                // sees nothing.
                Timber.w("Could not follow user: " + error.message)
            }
            11 -> {
                val error = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(error)
            }
            12 -> {
                val error = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(error)
            }
            13 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            14 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            15 -> (t as MoreMenuResult)
            16 -> {
                val error = t as CommandError
                Timber.w("Could not unfollow user: " + error.message)
            }
            17 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            18 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            19 -> {
                val error = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            20 -> (t as CommandError)
            21 -> {
                val error = t as CommandError
                // Kinds 21, 23 and 27 show the error dialog without closing the loading dialog.
                DialogUtil.showError(error)
            }
            22 -> {
                val url = t as String
                UrlUtil.handleUrl(url)
            }
            23 -> {
                val error = t as CommandError
                DialogUtil.showError(error)
            }
            24 -> (t as NavigationButtonModel)
            25 -> (t as NavigationButtonModel)
            26 -> (t as MoreMenuResult)
            27 -> {
                val error = t as CommandError
                DialogUtil.showError(error)
            }
            28 -> (t as CommandError)
            else -> (t as CommandError)
        }
    }
}
