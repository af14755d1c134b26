package com.syrino.android.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator

/**
 * The full-screen popup that popup screens are shown in, one at a time: while it is open, further
 * screens are pushed inside it, and back pops them before it closes.
 */
class FullScreenContainerDialog : BaseContainerDialog() {

    private var root: Fragment? = null
    private var rootTag: String? = null
    /** The popup shown when this one opened (the main screen's, under the live broadcast's): the one shown again once this closes. */
    private var below: FullScreenContainerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again with the activity (a rotation): this is the popup shown now, over the one shown
        // when it opened (the popup it replaces, gone, gave that one back).
        if (savedInstanceState != null) { below = instance; instance = this }
        setStyle(STYLE_NO_TITLE, R.style.Theme_Syrino)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as ComponentDialog).apply {
            onBackPressedDispatcher.addCallback(this@FullScreenContainerDialog) { FragmentNavigator.handleBackPressed() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val first = root ?: return
        if (childFragmentManager.findFragmentById(R.id.core_dialog_container) == null)
            childFragmentManager.beginTransaction().replace(R.id.core_dialog_container, first, rootTag).commit()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (instance === this) instance = below?.takeIf { it.isAdded }
        super.onDismiss(dialog)
        dismissListeners.forEach { it.onDismiss(dialog) }
    }

    /** Removes the popup's title bar; this popup has none. */
    fun removeTitleComponent() {}

    companion object {
        private var instance: FullScreenContainerDialog? = null

        /** Opens the popup with [fragment] as its first screen. */
        @JvmStatic
        fun open(manager: FragmentManager, fragment: Fragment, tag: String) {
            instance = FullScreenContainerDialog().also {
                it.root = fragment
                it.rootTag = tag
                it.below = instance
                it.show(manager, "FullScreenContainerDialog")
            }
        }

        @JvmStatic
        fun getInstance(): FullScreenContainerDialog? = instance

        @JvmStatic
        fun isShowing(): Boolean = instance != null

        /** Whether back would pop a screen inside the popup rather than close it. */
        @JvmStatic
        fun hasBackstack(): Boolean = instance?.takeIf { it.isAdded }?.childFragmentManager?.backStackEntryCount.let { it != null && it > 0 }

        /** Closes the popup unless closing is disabled. */
        @JvmStatic
        fun dismissIfShowing() {
            if (instance?.isCancelable == true) forceDismissIfShowing()
        }

        @JvmStatic
        fun forceDismissIfShowing() {
            instance?.let {
                instance = it.below?.takeIf { below -> below.isAdded }
                it.dismissAllowingStateLoss()
            }
        }
    }

    private val dismissListeners = ArrayList<DialogInterface.OnDismissListener>()

    /** [listener] is told when this popup closes. */
    fun addOnDismissListener(listener: DialogInterface.OnDismissListener) { dismissListeners += listener }
}
