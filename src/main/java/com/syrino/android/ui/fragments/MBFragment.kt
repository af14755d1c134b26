package com.syrino.android.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ArrayRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Base of the app's screens: shown through [FragmentNavigator], reads its arguments safely and
 * refreshes with what a closed screen returned ([onUpdateFragmentView]).
 */
open class MBFragment : Fragment(), SubscriptionHandler {

    /** Tag of the screen that was current when this one was shown. */
    var parentTag: String = ""

    /** Shown as a popup over the screen below. */
    open fun isPopupNavigation(): Boolean = false

    /** Left out of the back stack once another screen is shown over it. */
    open var isSkipOnBack: Boolean = false

    private var pendingUpdate: Intent? = null

    override val viewContext: Context get() = requireContext()

    fun show() = FragmentNavigator.showFragment(this)

    fun hasArgumentSafe(key: String): Boolean = arguments?.containsKey(key) == true

    /** The argument under [key], or [default] when it is missing or of another type. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getArgumentSafe(key: String, default: T): T = (arguments?.get(key) as? T) ?: default

    fun hasAnnotation(annotation: Class<out Annotation>): Boolean = javaClass.isAnnotationPresent(annotation)

    fun resolveString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    fun resolveDimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

    /** Refreshes the screen with a returned intent (and the posted results) once it is resumed. */
    fun updateViewWhenReady(intent: Intent = Intent()) {
        pendingUpdate = intent
        if (isResumed) flushUpdate()
    }

    /** Called with what a closed screen returned; the screen refreshes from it. */
    open fun onUpdateFragmentView(intent: Intent) {}

    override fun onResume() {
        super.onResume()
        flushUpdate()
    }

    private fun flushUpdate() {
        val intent = pendingUpdate ?: return
        pendingUpdate = null
        onUpdateFragmentView(intent.putExtras(results).also { results.clear() })
    }

    companion object {
        private val results = Bundle()

        /** Posts a result under [key]; the next screen update receives it as an extra. */
        @JvmStatic
        fun postResult(key: String, value: Boolean?) {
            if (value == null) results.remove(key) else results.putBoolean(key, value)
        }
    }

    /** Closes this screen: its popup, or back to the screen below. */
    fun zoomOut() = FragmentNavigator.handleBackPressed()

    fun resolveStringArray(@ArrayRes id: Int): Array<String> = resources.getStringArray(id)
}
