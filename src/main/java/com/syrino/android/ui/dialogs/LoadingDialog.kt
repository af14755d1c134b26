package com.syrino.android.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication

/** The app-wide busy spinner over the main screen, which blocks input until closed. */
object LoadingDialog {

    private var dialog: Dialog? = null

    /** Shows the spinner on a dark veil (once, however often it is called). */
    @JvmStatic
    fun showDark() = AppUtil.runOnUiThread {
        val activity = MBApplication.mainActivity
        // One shown over an activity since made again (a turn) went with it: the new one gets its own.
        if ((dialog?.isShowing != true || dialog?.ownerActivity !== activity) && activity != null && !activity.isFinishing) {
            dialog = Dialog(activity).apply {
                setOwnerActivity(activity)
                setContentView(ProgressBar(activity))
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setDimAmount(0.6f)
                show()
            }
        }
    }

    @JvmStatic
    fun close() = AppUtil.runOnUiThread {
        dialog?.dismiss()
        dialog = null
    }
}
