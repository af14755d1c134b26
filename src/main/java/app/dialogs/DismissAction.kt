package app.dialogs

import android.content.DialogInterface
import java.io.Serializable

/** Tells [callback] that the popup it waits on was closed ([kind] 2: the full-screen popup); the dialog is its argument. */
class DismissAction(val callback: (Any?) -> Unit, val kind: Int) : DialogInterface.OnDismissListener, Serializable {
    override fun onDismiss(dialog: DialogInterface?) = callback(dialog)
}
