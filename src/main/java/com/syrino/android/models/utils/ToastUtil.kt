/*
 * Every show overload funnels into showStyle and then show, which hops to the UI thread to pick a
 * presentation. With no started main activity in the foreground the message becomes a long Toast;
 * otherwise it becomes a PopupWindow bar at the top of that activity. popupWindow holds the one
 * bar that is showing. A new bar dismisses the old one, and each bar goes away after SHOWN_MS or
 * when tapped.
 */
package com.syrino.android.models.utils

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication

/**
 * Short messages: a coloured bar at the top of the main screen (tapping it runs its action), or a
 * system Toast while the app has no screen in front.
 */
object ToastUtil {

    /**
     * The bar's own timer, 3.5 seconds. The Toast path uses LENGTH_LONG instead.
     */
    const val SHOWN_MS = 3500L

    /** The message bar now showing, if any. */
    @JvmStatic
    var popupWindow: PopupWindow? = null
        /**
         * Only showBar sets this, and a bar's dismiss listener clears it.
         */
        private set

    /**
     * Strings are resolved with the application context, so callers need no Context.
     */
    private fun text(@StringRes res: Int) = MBApplication.context.getString(res)

    private fun text(message: MNString) = message.get(MBApplication.context)

    @JvmStatic fun showDefault(@StringRes res: Int) = showStyle(text(res), "default")
    @JvmStatic fun showDefault(message: String) = showStyle(message, "default")
    @JvmStatic fun showDefault(message: MNString) = showStyle(message, "default")
    @JvmStatic fun showError(@StringRes res: Int) = showStyle(text(res), "error")
    @JvmStatic fun showError(message: MNString) = showStyle(message, "error")
    @JvmStatic fun showError(message: String) = showStyle(message, "error")
    /**
     * A CommandError without a message shows the generic error text.
     */
    @JvmStatic fun showError(error: CommandError) = showStyle(error.message ?: text(R.string.core_error_generic), "error")
    @JvmStatic fun showSuccess(@StringRes res: Int) = showStyle(text(res), "success")
    @JvmStatic fun showSuccess(message: MNString) = showStyle(message, "success")
    @JvmStatic fun showNeutral(@StringRes res: Int) = showStyle(text(res), "neutral")
    @JvmStatic fun showNeutral(message: MNString) = showStyle(message, "neutral")
    @JvmStatic fun showNeutral(message: String) = showStyle(message, "neutral")
    @JvmStatic fun showWarning(@StringRes res: Int) = showStyle(text(res), "warning")
    @JvmStatic fun showWarning(message: MNString) = showStyle(message, "warning")

    @JvmStatic
    @JvmOverloads
    fun showStyle(message: MNString, style: String, onClick: MNAction? = null) = showStyle(text(message), style, onClick)

    /** [style] is one of "error", "success", "warning", "neutral"; anything else is the default. */
    @JvmStatic
    @JvmOverloads
    fun showStyle(message: String, style: String, onClick: MNAction? = null) {
        // Matching is exact, so "Error" or an unknown style gets the default colour.
        val background = when (style) {
            "error" -> R.color.core_toast_error
            "success" -> R.color.core_toast_success
            "warning" -> R.color.core_toast_warning
            "neutral" -> R.color.core_toast_neutral
            else -> R.color.core_toast_default
        }
        // Styled messages always use white text; showCustom is the way to choose another text
        // colour.
        show(message, MNColor.white, MNColor.fromColorRes(background), onClick)
    }

    @JvmStatic
    fun showCustom(message: String, textColor: MNColor, backgroundColor: MNColor, onClick: MNAction?) =
        show(message, textColor, backgroundColor, onClick)

    /**
     * Callers may be on any thread. The activity and foreground checks run on the UI thread at the
     * moment of showing.
     */
    private fun show(message: String, textColor: MNColor, backgroundColor: MNColor, onClick: MNAction?) = AppUtil.runOnUiThread {
        val activity = MBApplication.mainActivity
        // Under another of the app's screens (the live broadcast), a bar on the main screen would not be seen.
        if (activity == null || !MBApplication.isForeground || !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) Toast.makeText(MBApplication.context, message, Toast.LENGTH_LONG).show()
        else showBar(activity, message, textColor, backgroundColor, onClick)
    }

    /**
     * The previous bar is dismissed first, so no more than one bar is ever on screen.
     */
    private fun showBar(activity: Activity, message: String, textColor: MNColor, backgroundColor: MNColor, onClick: MNAction?) {
        popupWindow?.dismiss()
        // The padding is 16dp in pixels; at a density of 2.0 that gives 32 px on each side.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val view = TextView(activity).apply {
            text = message
            setTextColor(textColor.get(activity))
            setBackgroundColor(backgroundColor.get(activity))
            setPadding(padding, padding, padding, padding)
        }
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A tap dismisses the bar and then runs the action.
        view.setOnClickListener {
            window.dismiss()
            MNCallback.safeInvoke(onClick)
        }
        // The identity check means the dismissal of an older bar, after a newer one has replaced
        // it, never clears the newer bar's reference.
        window.setOnDismissListener { if (popupWindow === window) popupWindow = null }
        window.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
        popupWindow = window
        // The timer is posted on the bar's view. If the bar was already tapped away or replaced,
        // this dismiss does nothing.
        view.postDelayed({ window.dismiss() }, SHOWN_MS)
    }
}
